/*
 * Coordinates fetching, preparing and showing ads per named ad space, moving each space's
 * AdSpaceState through NONE, REQUEST, PREPARE, PRERENDER and READY. fetchAd claims an idle space.
 * It then either prepares straight from the request cache or schedules a FetchAdTask, which fills
 * the cache and calls prepareAd back. prepareAd turns one cached unit into a controller, and
 * startPrerender either schedules a PrerenderTask or marks the space ready at once. displayAd
 * consumes a READY controller and resets the space to NONE. Stage changes happen while holding
 * that space's state object, and result callbacks are posted to the UI thread.
 */
package com.adapter.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import com.adapter.ads.AdListener;
import com.adapter.ads.AdSize;
import com.adapter.ads.AdType;
import com.adapter.ads.SdkVersion;
import com.adapter.ads.internal.core.AdConfig;
import com.adapter.ads.internal.core.data.protocol.model.AdFrame;
import com.adapter.ads.internal.core.data.protocol.model.AdRequest;
import com.adapter.ads.internal.core.data.protocol.model.AdResponse;
import com.adapter.ads.internal.core.data.protocol.model.AdSpaceLayout;
import com.adapter.ads.internal.core.data.protocol.model.AdTracker;
import com.adapter.ads.internal.core.data.protocol.model.AdViewContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdSpaceManager {
  /**
   * Package-visible so FetchAdTask and PrerenderTask log under the same tag.
   */
  static final String logTag = AdSpaceManager.class.getSimpleName();
  final AdConfig adCore;
  /**
   * Holds the banner views, looked up by ad-space name and by context.
   */
  private final AdViewRegistry adViewRegistry;
  private AdUnitCache requestCache;
  private final AdRequestSender adRequestSender;
  /**
   * Tasks are keyed by ad-space name; prerender tasks use the name plus ":prerender", so their key
   * differs from the fetch key of the same space.
   */
  private final AdTaskRunner taskRunner;
  /**
   * Raw map from ad-space name to AdSpaceState, read and written only inside the synchronized
   * getAdSpaceState.
   */
  private final Map adSpaceStates;

  /**
   * Creates the state on first use, already NONE from its constructor's reset. Synchronizing on
   * the manager makes two threads asking for the same name get the same object, which callers then
   * lock for per-space stage changes. A null name is stored like any other, since HashMap accepts
   * a null key.
   */
  final synchronized AdSpaceState getAdSpaceState(String adSpaceName)
  {
    AdSpaceState adSpaceState = (AdSpaceState)this.adSpaceStates.get(adSpaceName);
    if (adSpaceState == null)
    {
      adSpaceState = new AdSpaceState();
      this.adSpaceStates.put(adSpaceName, adSpaceState);
    }
    return adSpaceState;
  }

  public AdSpaceManager(AdConfig config)
  {
    this.adCore = config;
    this.adViewRegistry = new AdViewRegistry();
    this.requestCache = new AdUnitCache();
    this.adRequestSender = new AdRequestSender();
    this.taskRunner = new AdTaskRunner("FlurryAds");
    this.adSpaceStates = new HashMap();
  }

  /**
   * Schedules only when the runner reports 0 for this name; any other value makes the call a
   * no-op, so repeated triggers from fetchAd and CacheEmptyListener add no second task while it is
   * nonzero.
   */
  public void scheduleFetch(String adSpaceName, ViewGroup viewGroup, AdSize adSize, boolean fullscreen)
  {
    long taskTime = this.taskRunner.getTaskTime(adSpaceName);
    if (taskTime == 0L)
    {
      FetchAdTask fetchAdTask = new FetchAdTask(this, adSpaceName, viewGroup, adSize, fullscreen);
      this.taskRunner.schedule(adSpaceName, fetchAdTask);
    }
  }

  /**
   * Only a NONE space is claimed; a space in REQUEST, PREPARE or PRERENDER makes the call return
   * with no callback. The stage is claimed under the lock, but the network check and scheduling
   * run outside it. displayWhenReady is kept so displayPendingAd can show the ad once it is ready.
   */
  public void fetchAd(Context context, String adSpaceName, ViewGroup viewGroup, AdSize adSize, boolean displayWhenReady)
  {
    // A ready ad is announced again, without storing the new context, view group or display flag.
    if (isAdReady(adSpaceName))
    {
      notifyAdReceived(adSpaceName);
      return;
    }
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    boolean idle;
    synchronized (adSpaceState)
    {
      idle = AdState.NONE.equals(adSpaceState.getState());
      if (idle)
      {
        adSpaceState.setState(AdState.REQUEST);
        adSpaceState.setContext(context);
        adSpaceState.setViewGroup(viewGroup);
        adSpaceState.setDisplayWhenReady(displayWhenReady);
      }
    }
    if (idle)
    {
      // notifyAdFailed resets the space to NONE, so a later fetchAd can retry.
      if (!NetworkMonitor.getInstance().isNetworkAvailable())
      {
        AdLog.log(Log.WARN, logTag, "There is no network connectivity (ad will not fetch)");
        notifyAdFailed(adSpaceName);
        return;
      }
      // Cached units skip the network, and prepareAd then runs on the calling thread.
      if (isRequestCached(adSpaceName))
      {
        prepareAd(adSpaceName);
        return;
      }
      // fullscreen is false here, so buildAdRequest sends the ad-space name rather than the
      // fullscreen flag.
      scheduleFetch(adSpaceName, viewGroup, adSize, false);
    }
  }

  /**
   * Takes the controller under the lock but leaves the space READY while network, argument and
   * listener checks run. It then re-checks READY before resetting, so a removeAd or another
   * display in between becomes a render failure rather than a second display. Returns true only
   * when the ad was shown.
   */
  public boolean displayAd(Context context, String adSpaceName, ViewGroup viewGroup)
  {
    AdController controller = null;
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    boolean shouldDisplay = false;
    synchronized (adSpaceState)
    {
      if (AdState.READY.equals(adSpaceState.getState()))
        controller = adSpaceState.getAd();
    }
    if (controller == null)
    {
      notifyRenderFailed(adSpaceName);
      return false;
    }
    if (!NetworkMonitor.getInstance().isNetworkAvailable())
    {
      AdLog.log(Log.WARN, logTag, "There is no network connectivity (ad will not display)");
      notifyRenderFailed(adSpaceName);
      return false;
    }
    // A null context or view group fails the render but keeps the space READY, so a later call
    // with valid arguments can still show the ad; the network failure above does the same.
    if ((context == null) || (viewGroup == null))
    {
      notifyRenderFailed(adSpaceName);
      return false;
    }
    AdTracker adUnit = controller.getAdUnit();
    // Any controller other than BannerAdController is reported to the listener as a takeover.
    AdType adType = AdType.WEB_TAKEOVER;
    if ((controller instanceof BannerAdController))
      adType = AdType.WEB_BANNER;
    AdListener listener = this.adCore.getAdListener();
    if (listener != null)
    {
      try
      {
        shouldDisplay = listener.shouldDisplayAd(adSpaceName, adType);
      }
      catch (Throwable throwable)
      {
        // A listener that throws counts as a refusal.
        AdLog.logThrowable(Log.ERROR, logTag, "AdListener.shouldDisplayAd", throwable);
        shouldDisplay = false;
      }
      // A refusal returns false with no render-failed callback and leaves the space READY.
      if (!shouldDisplay)
        return false;
    }
    synchronized (adSpaceState)
    {
      // The state may have changed while the listener was consulted
      if (!AdState.READY.equals(adSpaceState.getState()))
      {
        notifyRenderFailed(adSpaceName);
        return false;
      }
      // Resetting before display hands the controller to this call alone and returns the space to
      // NONE, so the next fetchAd starts a new fetch.
      adSpaceState.reset();
    }
    // Tracking uses the unit captured above, since reset has already cleared the controller from
    // the state.
    this.adCore.trackAdDisplay(context, adUnit, controller);
    controller.display(context, viewGroup);
    notifyRendered(adSpaceName);
    return true;
  }

  /**
   * Resets the space whatever its stage, so a pending FetchAdTask finds it out of REQUEST and
   * skips prepareAd. It then releases, detaches and unregisters the banner view for the name, if
   * one is registered.
   */
  public void removeAd(Context context, String adSpaceName)
  {
    AdLog.log(Log.DEBUG, logTag, "removeAd(context = " + context + ", adSpaceName = " + adSpaceName + ")");
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    synchronized (adSpaceState)
    {
      adSpaceState.reset();
    }
    BannerAdView adView = this.adViewRegistry.getAdView(adSpaceName);
    if (adView != null)
    {
      adView.release();
      // A view with no parent is only released and unregistered.
      ViewGroup parent = adView.getViewGroup();
      if (parent != null)
      {
        adView.removeAllViews();
        parent.removeView(adView);
      }
      this.adViewRegistry.removeAdView(adView);
    }
  }

  public boolean isAdReady(String adSpaceName)
  {
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    synchronized (adSpaceState)
    {
      return AdState.READY.equals(adSpaceState.getState());
    }
  }

  /**
   * Read without the lock. Because reset keeps the HTML, this returns the last prerender result
   * for the space, which a failed download sets to null.
   */
  public String getPrerenderedHtml(String adSpaceName)
  {
    return getAdSpaceState(adSpaceName).getPrerenderedHtml();
  }

  /**
   * Moves REQUEST to PREPARE. From any other stage, or once the weakly held context has been
   * collected, context stays null and notifyAdFailed resets the space and reports failure.
   */
  final void prepareAd(String adSpaceName)
  {
    Context context = null;
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    synchronized (adSpaceState)
    {
      if (AdState.REQUEST.equals(adSpaceState.getState()))
      {
        adSpaceState.setState(AdState.PREPARE);
        context = adSpaceState.getContext();
      }
    }
    if (context == null)
    {
      notifyAdFailed(adSpaceName);
      return;
    }
    if (AdConfig.isDisabled())
    {
      notifyAdFailed(adSpaceName);
      return;
    }
    // A null unit from the request cache is counted as a cache miss and fails the fetch; otherwise
    // a hit is counted.
    AdTracker adUnit = getCachedAd(adSpaceName);
    if (adUnit == null)
    {
      this.adCore.reportCacheMiss();
      notifyAdFailed(adSpaceName);
      return;
    }
    this.adCore.reportCacheHit();
    synchronized (adSpaceState)
    {
      // Stored under the lock because startPrerender reads the controller back from the state
      // rather than receiving it.
      adSpaceState.setAd(this.adCore.createAdController(context, adUnit));
    }
    startPrerender(adSpaceName);
  }

  /**
   * Moves PREPARE to PRERENDER and decides, from the first ad frame only, whether content must be
   * downloaded before the ad counts as received.
   */
  private void startPrerender(String adSpaceName)
  {
    AdController controller = null;
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    synchronized (adSpaceState)
    {
      if (AdState.PREPARE.equals(adSpaceState.getState()))
      {
        adSpaceState.setState(AdState.PRERENDER);
        controller = adSpaceState.getAd();
      }
    }
    if (controller == null)
    {
      notifyAdFailed(adSpaceName);
      return;
    }
    AdTracker adUnit = controller.getAdUnit();
    List frames = adUnit.getAdFrames();
    if ((frames == null) || (frames.isEmpty()))
    {
      notifyAdFailed(adSpaceName);
      return;
    }
    AdFrame frame = (AdFrame)frames.get(0);
    // Binding type 1 needs its content downloaded before the ad counts as received
    if (frame.getBindingType().intValue() == 1)
    {
      // PrerenderTask fetches the display URL, and its onTaskDone or onTaskFailed later ends the
      // fetch with notifyAdReceived or notifyAdFailed.
      PrerenderTask prerenderTask = new PrerenderTask(this, adSpaceName, adUnit, frame.getDisplayUrl().toString());
      this.taskRunner.schedule(adSpaceName + ":prerender", prerenderTask);
    }
    else
    {
      // Any other binding type is ready at once, and displayPendingAd shows it if fetchAd asked
      // for display when ready.
      notifyAdReceived(adSpaceName);
      displayPendingAd(adSpaceName);
    }
  }

  /**
   * Posts a renderFailed event for the ad's first frame to the UI thread. It expects at least one
   * frame, which startPrerender checks before scheduling the PrerenderTask that calls this.
   */
  void scheduleRenderFailedEvent(final String adSpaceName, final AdTracker ad)
  {
    UiThreadRunner.getInstance().post(new SafeRunnable()
    {
      @Override
      public void safeRun()
      {
        String adGuid = ((AdFrame)ad.getAdFrames().get(0)).getAdGuid().toString();
        AdEventTarget eventTarget = AdEventTargets.create(adCore, adGuid);
        fireEvent(adSpaceName, "renderFailed", Collections.emptyMap(), ad, eventTarget, 0, 0);
      }
    });
  }

  /**
   * Unlike notifyAdFailed, this leaves the space's stage unchanged; the callback is posted only
   * when a listener is set at call time.
   */
  private void notifyRenderFailed(final String adSpaceName)
  {
    final AdListener listener = this.adCore.getAdListener();
    if (listener != null)
      UiThreadRunner.getInstance().post(new SafeRunnable()
      {
        @Override
        public void safeRun()
        {
          listener.onRenderFailed(adSpaceName);
        }
      });
  }

  private void notifyRendered(final String adSpaceName)
  {
    final AdListener listener = this.adCore.getAdListener();
    if (listener != null)
      UiThreadRunner.getInstance().post(new SafeRunnable()
      {
        @Override
        public void safeRun()
        {
          listener.onRendered(adSpaceName);
        }
      });
  }

  /**
   * Sets READY from whatever stage the space is in, and does so before the callback is posted.
   */
  final void notifyAdReceived(final String adSpaceName)
  {
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    synchronized (adSpaceState)
    {
      adSpaceState.setState(AdState.READY);
    }
    final AdListener listener = this.adCore.getAdListener();
    if (listener != null)
      UiThreadRunner.getInstance().post(new SafeRunnable()
      {
        @Override
        public void safeRun()
        {
          listener.spaceDidReceiveAd(adSpaceName);
        }
      });
  }

  /**
   * reset clears the stage, context, view group, controller and display flag before the callback
   * is posted, leaving the space free for the next fetchAd.
   */
  final void notifyAdFailed(final String adSpaceName)
  {
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    synchronized (adSpaceState)
    {
      adSpaceState.reset();
    }
    final AdListener listener = this.adCore.getAdListener();
    if (listener != null)
      UiThreadRunner.getInstance().post(new SafeRunnable()
      {
        @Override
        public void safeRun()
        {
          listener.spaceDidFailToReceiveAd(adSpaceName);
        }
      });
  }

  /**
   * The flag is read immediately, but context and view group are read from their weak references
   * only when the UI thread runs the task; if either is gone, displayAd reports a render failure.
   */
  final void displayPendingAd(final String adSpaceName)
  {
    final AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    if (adSpaceState.isDisplayWhenReady())
      UiThreadRunner.getInstance().post(new SafeRunnable()
      {
        @Override
        public void safeRun()
        {
          displayAd(adSpaceState.getContext(), adSpaceName, adSpaceState.getViewGroup());
        }
      });
  }

  /**
   * Releases, detaches and unregisters each banner view the registry lists for the context,
   * returning true when at least one was removed. Unlike removeAd, it leaves the spaces'
   * AdSpaceState untouched.
   */
  public boolean removeAdsForContext(Context context)
  {
    int removed = 0;
    Iterator iterator = this.adViewRegistry.getAdViews(context).iterator();
    while (iterator.hasNext())
    {
      BannerAdView adView = (BannerAdView)iterator.next();
      adView.release();
      adView.removeAllViews();
      ViewGroup parent = adView.getViewGroup();
      if (parent != null)
        parent.removeView(adView);
      this.adViewRegistry.removeAdView(adView);
      removed++;
    }
    return removed > 0;
  }

  public BannerAdView createAdView(AdConfig config, Context context, ViewGroup viewGroup, String adSpaceName)
  {
    return this.adViewRegistry.createAdView(config, context, viewGroup, adSpaceName);
  }

  public BannerAdView getAdView(String adSpaceName)
  {
    return this.adViewRegistry.getAdView(adSpaceName);
  }

  /**
   * orientation is the value the request was sized with, passed through unchanged.
   */
  void addToRequestCache(List adUnits, int orientation)
  {
    this.requestCache.addAdUnits(adUnits, orientation);
  }

  private boolean isRequestCached(String adSpaceName)
  {
    return this.requestCache.hasAdUnits(adSpaceName);
  }

  public void clearRequestCache()
  {
    this.requestCache.clear();
  }

  public void removeRequest(String adSpaceName)
  {
    this.requestCache.removeRequest(adSpaceName);
  }

  void addRequestCount(String adSpaceName, int count)
  {
    this.requestCache.addRequestCount(adSpaceName, count);
  }

  void addRequestEntry(String adSpaceName, String entry)
  {
    this.requestCache.addRequestEntry(adSpaceName, entry);
  }

  AdTracker getCachedAd(String adSpaceName)
  {
    return this.requestCache.pollAdUnit(adSpaceName);
  }

  public List getCachedAds(String adSpaceName, int first, int second)
  {
    return this.requestCache.getAdUnits(adSpaceName, first, second);
  }

  public AdUnitCache getRequestCache()
  {
    return this.requestCache;
  }

  public void setRequestLimit(String adSpaceName)
  {
    this.requestCache.setRequestLimit(adSpaceName);
    AdLog.log(Log.DEBUG, logTag, "fetchAdTaskExecute :setting cache request limit count");
  }

  /**
   * Called from FetchAdTask.runTask. It counts a request in session stats even when offline, and
   * answers an empty list for no network, a null response, server errors or a response without
   * units. With an empty ad-space name the missing-units check is skipped, so the response's list
   * is returned as it came.
   */
  List requestAdUnits(String adSpaceName, ViewGroup viewGroup, AdSize adSize, boolean fullscreen, int orientation)
  {
    List adUnits = Collections.emptyList();
    this.adCore.getSessionStats().onAdRequest();

    if (!NetworkMonitor.getInstance().isNetworkAvailable())
    {
      AdLog.log(Log.WARN, logTag, "There is no network connectivity (cannot request ads)");
      adUnits = Collections.emptyList();
    }
    else {
      // Screen size follows the given orientation, the same one the units will be cached under.
      Pair screenSize = DeviceScreen.getScreenSizeDp(orientation);
      int screenWidth = ((Integer)screenSize.first).intValue();
      int screenHeight = ((Integer)screenSize.second).intValue();
      Pair viewSize = DeviceScreen.getDefaultAdSizeDp();
      int viewWidth = ((Integer)viewSize.first).intValue();
      int viewHeight = ((Integer)viewSize.second).intValue();

      // Only banner sizes use the container's own size, converted from px to dp. Each dimension is
      // taken only when above 0, so a container not yet laid out keeps the default for that
      // dimension.
      if ((AdSize.BANNER_BOTTOM.equals(adSize)) || (AdSize.BANNER_TOP.equals(adSize))) {
        if ((viewGroup != null) && (viewGroup.getHeight() > 0)) {
          viewHeight = DeviceScreen.pxToDp(viewGroup.getHeight());
        }
        if ((viewGroup != null) && (viewGroup.getWidth() > 0)) {
          viewWidth = DeviceScreen.pxToDp(viewGroup.getWidth());
        }
      }
      AdRequest request = buildAdRequest(adSpaceName, adSize, fullscreen, viewWidth, viewHeight, screenWidth, screenHeight);
      AdResponse response = (AdResponse)this.adRequestSender.send(request, this.adCore.getAdServerUrl(), AdRequest.class, AdResponse.class);
      if (response == null)
      {
        adUnits = Collections.emptyList();
        return adUnits;
      }

      AdLog.log(Log.DEBUG, logTag, "Got ad response: " + response);

      // Any reported error discards the whole response, including any units it carries.
      if (response.getErrors().size() > 0)
      {
        AdLog.logError(logTag, "Ad server responded with the following error(s):");
        Iterator errorIterator = response.getErrors().iterator();
        while (errorIterator.hasNext())
        {
          CharSequence error = (CharSequence)errorIterator.next();
          AdLog.logError(logTag, error.toString());
        }
        adUnits = Collections.emptyList();
      } else if ((!TextUtils.isEmpty(adSpaceName)) && ((response.getAdUnits() == null) || (response.getAdUnits().size() == 0))) {
        adUnits = Collections.emptyList();
        AdLog.logError(logTag, "Ad server responded but sent no ad units.");
      }
      else
      {
        adUnits = response.getAdUnits();
      }
    }
    return adUnits;
  }

  /**
   * The builder always sets an empty ad-space name. A fullscreen request keeps it empty and sets
   * the fullscreen flag instead, while any other request gets the real name. Test mode is always
   * off, and the layout format and targeting override are added only when present.
   */
  private AdRequest buildAdRequest(String adSpaceName, AdSize adSize, boolean fullscreen, int viewWidth, int viewHeight, int screenWidth, int screenHeight)
  {
    List reportedAdIds = this.adCore.getReportedAdIds();
    List frequencyCaps = this.adCore.getFrequencyCaps();
    ArrayList viewerTags = new ArrayList();
    // In viewer mode the tags carry a fixed marker followed by the viewer id; otherwise the list
    // is sent empty.
    if (this.adCore.isViewerMode())
    {
      viewerTags.add("FLURRY_VIEWER");
      viewerTags.add(this.adCore.getViewerId());
    }
    AdRequest request = AdRequest.newBuilder().setApiKey(this.adCore.getApiKey()).setAdSpaceName("").setSessionId(this.adCore.getSessionId()).setReportedAdIds(reportedAdIds).setLocation(this.adCore.getLocation()).setDeviceIds(this.adCore.getDeviceIds()).setAgentVersion(Integer.toString(SdkVersion.getVersionCode())).setBindings(this.adCore.getBindings()).setAdViewContainer(AdViewContainer.newBuilder().setScreenHeight(screenHeight).setScreenWidth(screenWidth).setViewHeight(viewHeight).setViewWidth(viewWidth).setDensity(DeviceScreen.getDensity()).build()).setOsVersion(this.adCore.getOsVersion()).setDevicePlatform(this.adCore.getDevicePlatform()).setKeywords(this.adCore.getKeywords()).setTimezone(this.adCore.getTimezone()).setTestMode(false).setNetworkStatus(this.adCore.getNetworkInfo().getStatus()).setFrequencyCaps(frequencyCaps).setLocale(Locale.getDefault().getLanguage()).setViewerTags(viewerTags).build();
    if (fullscreen)
    {
      request.setFullscreen(Boolean.valueOf(fullscreen));
    }
    else {
      request.setAdSpaceName(adSpaceName);
    }
    if (adSize != null) {
      request.setAdSpaceLayout(AdSpaceLayout.newBuilder().setFormat(adSize.getFormat()).build());
    }
    if (this.adCore.hasTargetingOverride()) {
      request.setTargetingOverride(this.adCore.getTargetingOverride());
    }
    AdLog.log(Log.DEBUG, logTag, "Got ad request: " + request);
    return request;
  }

  /**
   * Wraps the event in an AdEvent with the space's current context, which is null once the space
   * has been reset or the context collected. It then hands the event to adCore's event handler.
   */
  private void fireEvent(String adSpaceName, String eventName, Map params, AdTracker ad, AdEventTarget eventTarget, int frameIndex, int sequence)
  {
    AdLog.log(Log.DEBUG, logTag, "fireEvent(event=" + eventName + ",params=" + params + ")");
    AdSpaceState adSpaceState = getAdSpaceState(adSpaceName);
    AdEvent event = new AdEvent(eventName, params, adSpaceState.getContext(), ad, eventTarget, 0);
    this.adCore.handleEvent(event, this.adCore.getEventHandler(), 0);
  }
}
