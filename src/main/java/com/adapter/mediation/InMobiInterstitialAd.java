/*
 * Loads an InMobi interstitial for a mediation ad. load() creates the interstitial from the
 * context as an Activity and the app id taken from the bundle. It then attaches a listener
 * wrapping this adapter, and only after that requests an ad. The listener setter is found by
 * reflection once per class, and any failure to attach it is ignored silently.
 */
package com.adapter.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adapter.sdk.data.model.AdConfig;
import com.adapter.sdk.data.model.event.stats.tracking.AdTracker;
import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdRequest;

import java.lang.reflect.Method;

public class InMobiInterstitialAd extends BaseAdAdapter {

  private static final String TAG               = InMobiInterstitialAd.class.getSimpleName();
  /**
   * Resolved once at class initialization. Stays null if neither setter spelling exists.
   */
  private static final Method setListenerMethod = findListenerSetter();

  private IMAdInterstitial    interstitial;
  private IMAdInterstitialListener listener;
  private final String        appId;

  public InMobiInterstitialAd(final Context context, final AdConfig config, final AdCreative creative, final AdTracker tracker, final Bundle bundle) {
    super(context, config, creative, tracker);
    appId = bundle.getString("com.flurry.inmobi.MY_APP_ID");
  }

  @Override
  public void load() {
    // The context must be an Activity, or the cast throws ClassCastException.
    interstitial = new IMAdInterstitial((Activity)getContext(), appId);
    listener = new InMobiInterstitialListenerAdapter(this);
    // Runs before loadNewAd so that callbacks from this request reach the listener.
    registerListener(interstitial, listener);
    final IMAdRequest request = new IMAdRequest();
    interstitial.loadNewAd(request);
  }

  private void registerListener(final IMAdInterstitial interstitial_, final IMAdInterstitialListener listener_) {
    // When the setter is missing or invocation throws, no listener is attached and the load still
    // proceeds.
    try {
      if (interstitial_ == null || setListenerMethod == null) {

      } else {
        setListenerMethod.invoke(interstitial_, listener_);
      }
    } catch (final Exception err) {

    }
  }

  // Looks up the listener setter under either of its spellings.
  private static Method findListenerSetter() {
    // getMethods includes inherited public methods. The first method whose name matches is
    // returned.
    final Method[] methods = IMAdInterstitial.class.getMethods();
    for (int i = 0, count = methods.length; i < count; i++) {
      final Method method = methods[i];
      final String name = method.getName();
      if (name.equals("setIMAdInterstitialListener") || name.equals("setImAdInterstitialListener")) { return method; }
    }
    return null;
  }

}
