/*
 * Runs one network fetch for a space. runTask requests units, adds them to the request cache and
 * sets the request limit. onTaskDone continues to prepareAd only if the space is still in REQUEST,
 * so a space reset meanwhile by removeAd or a failure is left alone.
 */
package com.adapter.mediation;

import android.util.Log;
import android.view.ViewGroup;

import com.adapter.ads.AdSize;

import java.util.List;

class FetchAdTask extends AdTask
{
  final AdSpaceManager manager;
  private final String adSpaceName;
  private final ViewGroup viewGroup;
  private final AdSize adSize;
  private final boolean fullscreen;

  public FetchAdTask(AdSpaceManager manager, String adSpaceName, ViewGroup viewGroup, AdSize adSize, boolean fullscreen)
  {
    this.manager = manager;
    this.adSpaceName = adSpaceName;
    this.viewGroup = viewGroup;
    this.adSize = adSize;
    this.fullscreen = fullscreen;
  }

  @Override
  public void runTask()
  {
    // Read once so the request's screen size and the cache filing use the same orientation.
    int orientation = DeviceScreen.getOrientation();
    List adUnits = this.manager.requestAdUnits(this.adSpaceName, this.viewGroup, this.adSize, this.fullscreen, orientation);
    this.manager.addToRequestCache(adUnits, orientation);
    this.manager.setRequestLimit(this.adSpaceName);
    AdLog.log(Log.DEBUG, AdSpaceManager.logTag, "fetchAdTaskExecute :setting cache request limit count");
  }

  @Override
  public void onTaskDone()
  {
    AdSpaceState adSpaceState = this.manager.getAdSpaceState(this.adSpaceName);
    boolean requested = false;
    synchronized (adSpaceState)
    {
      if (AdState.REQUEST.equals(adSpaceState.getState()))
        requested = true;
    }
    if (requested)
      this.manager.prepareAd(this.adSpaceName);
  }
}
