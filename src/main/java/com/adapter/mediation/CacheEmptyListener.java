/*
 * Keeps the request cache topped up: when a change leaves fewer than two units for a space, it
 * schedules a fetch. The fetch is sized as a bottom banner in the registered banner view's
 * container if one exists, otherwise as fullscreen with no container.
 */
package com.adapter.mediation;

import android.util.Log;

import java.util.List;

import com.adapter.ads.AdSize;
import com.adapter.ads.internal.core.AdConfig;

public class CacheEmptyListener
  implements AdCacheListener
{
  private static final String logTag = CacheEmptyListener.class.getSimpleName();

  public synchronized void requestAdIfCacheEmpty(String adSpaceName, List adUnits)
  {
    AdLog.log(Log.DEBUG, logTag, "Starting ad request from EnsureCacheNotEmpty size: " + (adUnits != null ? Integer.toString(adUnits.size()) : ""));
    BannerAdView adView = AdConfig.getInstance().getAdSpaceManager().getAdView(adSpaceName);
    if (adView != null)
      AdConfig.getInstance().getAdSpaceManager().scheduleFetch(adSpaceName, adView.getViewGroup(), AdSize.BANNER_BOTTOM, false);
    else
      AdConfig.getInstance().getAdSpaceManager().scheduleFetch(adSpaceName, null, AdSize.FULLSCREEN, false);
  }

  @Override
  public void onCacheChanged(String adSpaceName, int first, int remaining, List adUnits)
  {
    // Example: 1 or 0 remaining triggers a fetch, while 2 does not.
    if (remaining < 2)
      requestAdIfCacheEmpty(adSpaceName, adUnits);
  }
}
