/*
 * Receives banner and interstitial requests from the mediation host. For each, it builds an
 * AdSpaceConfig from the server parameters and the request's targeting and hands it to a BannerAd
 * or InterstitialAd, which loads into a container view. The adapter keeps the listeners, banner
 * view and ads in fields until destroy clears them, and static accessors read those fields for a
 * given adapter instance. showInterstitial acts only after requestInterstitialAd has created an
 * ad.
 */
package com.google.ads.mediation.flurry;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.MediationBannerAdapter;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialAdapter;
import com.google.ads.mediation.MediationInterstitialListener;
import com.google.ads.mediation.MediationServerParameters;
import com.google.ads.mediation.flurry.impl.AdLogger;
import com.google.ads.mediation.flurry.impl.AdSpaceConfig;
import com.google.ads.mediation.flurry.impl.AdSpaceController;
import com.google.ads.mediation.flurry.impl.BannerAd;
import com.google.ads.mediation.flurry.impl.BannerListenerAdapter;
import com.google.ads.mediation.flurry.impl.ErrorCodeMapper;
import com.google.ads.mediation.flurry.impl.GenderMapper;
import com.google.ads.mediation.flurry.impl.InterstitialAd;
import com.google.ads.mediation.flurry.impl.InterstitialListenerAdapter;

/**
 * Banner and interstitial adapter that the AdMob mediation host creates by class name: each request runs in
 * the Flurry ad space named by the server parameters.
 */
public final class FlurryAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    /**
     * The simple class name. It is used as the log tag and as the tag whose log level turns on
     * debug mode in createConfig.
     */
    private static final String TAG = FlurryAdapter.class.getSimpleName();

    /**
     * Server parameter names: the Flurry project's api key and the ad space to request.
     */
    public static final String PROJECT_API_KEY = "projectApiKey";
    public static final String AD_SPACE_NAME = "adSpaceName";

    /**
     * Both mappers are created once per adapter. The gender mapper serves createConfig, and the
     * error mapper is exposed through getErrorMapper.
     */
    private final ErrorCodeMapper errorMapper = new ErrorCodeMapper();
    private final GenderMapper genderMapper = new GenderMapper();

    /**
     * Set by the matching request call and cleared by destroy.
     */
    private MediationBannerListener bannerListener;
    private MediationInterstitialListener interstitialListener;
    private FrameLayout bannerView;
    /**
     * Held here because the space controllers hold their ads only weakly.
     */
    private BannerAd bannerAd;
    private InterstitialAd interstitialAd;

    public static String getTag() {
        return TAG;
    }

    /**
     * Null before a banner request and after destroy.
     */
    public static MediationBannerListener getBannerListener(FlurryAdapter adapter) {
        return adapter.bannerListener;
    }

    public static MediationInterstitialListener getInterstitialListener(FlurryAdapter adapter) {
        return adapter.interstitialListener;
    }

    public static ErrorCodeMapper getErrorMapper(FlurryAdapter adapter) {
        return adapter.errorMapper;
    }

    /**
     * Null when there is no banner ad; otherwise the controller of the current banner ad.
     */
    public static AdSpaceController getBannerSpaceController(FlurryAdapter adapter) {
        return adapter.bannerAd != null ? adapter.bannerAd.getController() : null;
    }

    public static View getBannerView(FlurryAdapter adapter) {
        return adapter.bannerView;
    }

    @Override
    public void requestBannerAd(MediationBannerListener listener, Activity activity, MediationServerParameters serverParameters, MediationAdRequest request) {
        AdLogger.debug(TAG, "requestBannerAd");

        // The fields are set before load(), so anything reading them through this adapter during
        // loading sees the new listener and view.
        this.bannerListener = listener;
        // Each request makes a new container, which replaces the previous one. It is passed to the
        // banner ad and returned by getBannerView.
        this.bannerView = new FrameLayout(activity);
        this.bannerAd = new BannerAd(activity, serverParameters.get(PROJECT_API_KEY), this.createConfig(serverParameters, request),
            this.bannerView, new BannerListenerAdapter(this, null));
        this.bannerAd.load();
    }

    @Override
    public void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, MediationServerParameters serverParameters, MediationAdRequest request) {
        AdLogger.debug(TAG, "requestInterstitialAd");

        this.interstitialListener = listener;
        // An interstitial covers the activity's content.
        ViewGroup container = (ViewGroup)activity.findViewById(android.R.id.content);
        this.interstitialAd = new InterstitialAd(activity, serverParameters.get(PROJECT_API_KEY), this.createConfig(serverParameters, request),
            container, new InterstitialListenerAdapter(this, null));
        this.interstitialAd.load();
    }

    @Override
    public void showInterstitial() {
        AdLogger.debug(TAG, "showInterstitial");

        // Before any interstitial request, or after destroy, this does nothing.
        if (this.interstitialAd != null) {
            this.interstitialAd.show();
        }
    }

    @Override
    public View getBannerView() {
        return this.bannerView;
    }

    @Override
    public void destroy() {
        AdLogger.debug(TAG, "destroy");

        // The ads are destroyed and set to null, so a second destroy call skips them.
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
            this.bannerAd = null;
        }

        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }

        // Clearing these makes the listener and view accessors return null after destroy.
        this.bannerListener = null;
        this.interstitialListener = null;
        this.bannerView = null;
    }

    /**
     * Copies the ad space name and the request's age, gender, location, keywords and test flag
     * into a new config. Gender goes through GenderMapper.
     */
    private AdSpaceConfig createConfig(MediationServerParameters serverParameters, MediationAdRequest request) {
        AdSpaceConfig config = new AdSpaceConfig(serverParameters.get(AD_SPACE_NAME), false);

        config.setAge(request.getAgeInYears());
        config.setGender(this.genderMapper.toGender(request.getGender()));
        config.setLocation(request.getLocation());
        config.setUserPreferences(request.getKeywords());
        config.setTestAdsEnabled(request.isTesting());
        // Debug mode is on only when DEBUG logging is enabled for TAG on the device.
        config.setDebugEnabled(Log.isLoggable(TAG, Log.DEBUG));

        return config;
    }
}
