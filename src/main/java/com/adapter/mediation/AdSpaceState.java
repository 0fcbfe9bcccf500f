/*
 * Per-space record for AdSpaceManager: the current AdState, the context and view group from
 * fetchAd held weakly, the display-when-ready flag, the prepared controller and the last
 * prerendered HTML. Callers lock the instance when changing the stage.
 */
package com.adapter.mediation;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class AdSpaceState
{
  private AdState state;
  /**
   * Weak references stop the space from keeping a stored context or view group alive; getters
   * return null once collected.
   */
  private WeakReference contextRef = new WeakReference(null);
  private WeakReference viewGroupRef = new WeakReference(null);
  private boolean displayWhenReady;
  private AdController ad;
  private String prerenderedHtml;

  public AdSpaceState()
  {
    reset();
  }

  /**
   * prerenderedHtml is deliberately not cleared here, so it outlives resets.
   */
  public void reset()
  {
    this.state = AdState.NONE;
    this.contextRef.clear();
    this.viewGroupRef.clear();
    this.displayWhenReady = false;
    this.ad = null;
  }

  public void setState(AdState state)
  {
    // null is stored as NONE, so the stage is never null.
    this.state = (state == null ? AdState.NONE : state);
  }

  public AdState getState()
  {
    return this.state;
  }

  public Context getContext()
  {
    return (Context)this.contextRef.get();
  }

  public void setContext(Context context)
  {
    this.contextRef = new WeakReference(context);
  }

  public ViewGroup getViewGroup()
  {
    return (ViewGroup)this.viewGroupRef.get();
  }

  public void setViewGroup(ViewGroup viewGroup)
  {
    this.viewGroupRef = new WeakReference(viewGroup);
  }

  public boolean isDisplayWhenReady()
  {
    return this.displayWhenReady;
  }

  public void setDisplayWhenReady(boolean displayWhenReady)
  {
    this.displayWhenReady = displayWhenReady;
  }

  public AdController getAd()
  {
    return this.ad;
  }

  public void setAd(AdController ad)
  {
    this.ad = ad;
  }

  public String getPrerenderedHtml()
  {
    return this.prerenderedHtml;
  }

  public void setPrerenderedHtml(String prerenderedHtml)
  {
    this.prerenderedHtml = prerenderedHtml;
  }
}
