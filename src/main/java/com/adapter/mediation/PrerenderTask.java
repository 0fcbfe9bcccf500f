/*
 * Downloads the HTML at a first frame's display URL for a space in PRERENDER and decides how the
 * fetch ends. runTask stores the result on the space's AdSpaceState. When HTML was obtained,
 * onTaskDone finishes with notifyAdReceived and displayPendingAd. Otherwise onTaskDone, like
 * onTaskFailed, schedules a renderFailed event and resets the space through notifyAdFailed.
 */
package com.adapter.mediation;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

import com.adapter.ads.internal.core.AdConfig;
import com.adapter.ads.internal.core.data.protocol.model.AdTracker;

class PrerenderTask extends AdTask
{
  private String prerenderedHtml;
  final AdSpaceManager manager;
  private final String adSpaceName;
  private final AdTracker ad;
  private final String url;

  public PrerenderTask(AdSpaceManager manager, String adSpaceName, AdTracker ad, String url)
  {
    this.manager = manager;
    this.adSpaceName = adSpaceName;
    this.ad = ad;
    this.url = url;
  }

  @Override
  public void runTask()
  {
    // Disabled prerendering returns before the state update, so the space keeps its previous HTML
    // while onTaskDone, seeing a null field, fails the ad.
    if (!AdConfig.getInstance().isPrerenderEnabled())
      return;
    HttpClient httpClient = null;
    try
    {
      httpClient = HttpClientFactory.create(new BasicHttpParams());
      HttpResponse httpResponse = httpClient.execute(new HttpGet(this.url));
      int statusCode = httpResponse.getStatusLine().getStatusCode();
      AdLog.log(Log.INFO, AdSpaceManager.logTag, "Pre-render: http status code is:" + statusCode);
      // Only status 200 reads the body, decoded as UTF-8; any other status leaves the field null
      // and the ad fails.
      if (statusCode == HttpStatus.SC_OK)
        this.prerenderedHtml = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
    }
    catch (ClientProtocolException clientProtocolException)
    {
      AdLog.log(Log.INFO, AdSpaceManager.logTag, "Error pre-rendering ad: client protocol exception");
    }
    catch (IOException ioException)
    {
      AdLog.log(Log.INFO, AdSpaceManager.logTag, "Error pre-rendering ad: ioexception");
    }
    finally
    {
      // Shutting down the connection manager in finally releases the client's connections after
      // success and after the caught errors alike.
      if (httpClient != null)
        httpClient.getConnectionManager().shutdown();
    }
    // Runs even on failure, so the prerendered HTML may be set to null.
    this.manager.getAdSpaceState(this.adSpaceName).setPrerenderedHtml(this.prerenderedHtml);
  }

  @Override
  public void onTaskDone()
  {
    if (this.prerenderedHtml == null)
      failPrerender();
    else
      finishPrerender();
  }

  @Override
  public void onTaskFailed()
  {
    failPrerender();
  }

  private void finishPrerender()
  {
    this.manager.notifyAdReceived(this.adSpaceName);
    this.manager.displayPendingAd(this.adSpaceName);
  }

  private void failPrerender()
  {
    this.manager.scheduleRenderFailedEvent(this.adSpaceName, this.ad);
    this.manager.notifyAdFailed(this.adSpaceName);
  }
}
