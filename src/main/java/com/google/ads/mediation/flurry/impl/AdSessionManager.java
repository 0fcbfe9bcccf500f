/*
 * Process-wide singleton that drives the Flurry SDK for every ad space. Project sessions are
 * counted per Android context: the first project for a context starts a FlurryAgent session and
 * the last one to stop ends it. Ad space listeners are kept per ad space id; the single low-level
 * Flurry listener is installed when the first one registers and removed after the last leaves, and
 * it routes SDK events back through getListener. The ad space methods push each request's
 * targeting settings to the SDK and then fetch, display or remove the ad.
 */
package com.google.ads.mediation.flurry.impl;

import android.content.Context;
import android.location.Location;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdSessionManager {
    static final String TAG = AdSessionManager.class.getSimpleName();
    private static final AdSessionManager INSTANCE = new AdSessionManager();

    /**
     * Maps each context to the project key of its running session; it is kept in step with
     * projectSessions and guarded by the same lock.
     */
    private final Map projectKeys;
    /**
     * Maps each context to the projects sharing its session; an entry exists only while its list
     * is non-empty.
     */
    private final Map projectSessions;
    /**
     * Maps each ad space id to its one listener; the low-level listener reads it on every SDK
     * event.
     */
    private final Map adSpaceListeners;
    private final FlurryAdListener lowLevelListener;

    public static AdSessionManager getInstance() {
        return INSTANCE;
    }

    private AdSessionManager() {
        this.projectKeys = new HashMap();
        this.projectSessions = new HashMap();
        this.adSpaceListeners = new HashMap();
        this.lowLevelListener = new LowLevelAdListener(this);
    }

    public void startProject(FlurryProjectInfo project) throws AdSessionException {
        AdLogger.debug(TAG, "start ad project session");

        synchronized (this.projectSessions) {
            List projects = (List)this.projectSessions.get(project.getContext());

            if (projects != null) {
                AdLogger.debug(TAG, "FlurryAgent session already exists for given context");

                // A context runs only one FlurryAgent session, so a project with another key is
                // rejected. For example, with key A running, a request for key B throws, while key
                // A again just joins the list.
                if (!project.getKey().equals(this.projectKeys.get(project.getContext()))) {
                    AdLogger.warn(TAG, "FlurryAgent session already exists for given context but with different project api key, this case is not supported by FlurryAgentSDK");
                    throw new AdSessionException("ad session for context " + project.getContext() + " is already running with different project api key");
                }

                AdLogger.debug(TAG, "reuse existing FlurryAgent session");
                projects.add(project);
            }
            else {
                AdLogger.debug(TAG, "create new FlurryAgent session ");

                projects = new ArrayList();
                projects.add(project);

                this.projectSessions.put(project.getContext(), projects);
                this.projectKeys.put(project.getContext(), project.getKey());

                // The SDK session starts only for the first project of a context; later projects
                // with the same key reuse it.
                this.startLowLevelSession(project.getContext(), project.getKey(), project.isDebug());
            }
        }
    }

    public void stopProject(FlurryProjectInfo project) {
        AdLogger.debug(TAG, "stop ad project session");

        synchronized (this.projectSessions) {
            List projects = (List)this.projectSessions.get(project.getContext());

            // The session ends only when the removed project was the last in its context's list;
            // stopping an unknown project, or one of several, changes nothing else.
            if (projects != null && projects.remove(project) && projects.size() == 0) {
                this.stopLowLevelSession(project.getContext());

                this.projectKeys.remove(project.getContext());
                this.projectSessions.remove(project.getContext());
            }
        }
    }

    public void registerListener(String adSpaceId, AdSpaceListener listener) throws AdListenerException {
        AdLogger.debug(TAG, "register ad space notification listener");

        synchronized (this.adSpaceListeners) {
            if (this.adSpaceListeners.containsKey(adSpaceId)) {
                AdLogger.warn(TAG, "FlurryAgent session already has listener for for given ad space, this case is not supported by FlurryAgentSDK");
                throw new AdListenerException("ad listener for adSpace " + adSpaceId + " is already registered");
            }

            this.adSpaceListeners.put(adSpaceId, listener);

            // Only the first registration installs the shared SDK listener, because one low-level
            // listener serves all ad spaces.
            if (1 == this.adSpaceListeners.size()) {
                this.setLowLevelListener();
            }
        }
    }

    public void unregisterListener(String adSpaceId, AdSpaceListener listener) {
        AdLogger.debug(TAG, "unregister ad space notification listener");

        synchronized (this.adSpaceListeners) {
            // Removal requires the same listener instance, so an old owner cannot drop a listener
            // that another caller registered later for the same ad space.
            if (listener == this.adSpaceListeners.get(adSpaceId) && this.adSpaceListeners.remove(adSpaceId) != null) {
                if (this.adSpaceListeners.size() == 0) {
                    this.unsetLowLevelListener();
                }
            }
        }
    }

    public AdSpaceListener getListener(String adSpaceId) {
        synchronized (this.adSpaceListeners) {
            return (AdSpaceListener)this.adSpaceListeners.get(adSpaceId);
        }
    }

    public void startAdSpace(AdSpaceContext adSpace) {
        AdLogger.debug(TAG, "start ad space session");

        // Targeting goes through static SDK setters before the fetch, so each ad space start
        // overwrites the settings left by the one before it.
        this.configureSession(adSpace.getConfig());
        this.startAdLoading(adSpace.getContext(), adSpace.getConfig().getAdSpaceId(), adSpace.getContainer());
    }

    public void stopAdSpace(AdSpaceContext adSpace) {
        AdLogger.debug(TAG, "stop ad space session");
        this.stopAdLoading(adSpace.getContext(), adSpace.getConfig().getAdSpaceId(), adSpace.getContainer());
    }

    public void showAdSpace(AdSpaceContext adSpace) {
        AdLogger.debug(TAG, "show ad space session");
        this.displayAd(adSpace.getContext(), adSpace.getConfig().getAdSpaceId(), adSpace.getContainer());
    }

    public void hideAdSpace(AdSpaceContext adSpace) {
        AdLogger.debug(TAG, "hide ad space session");
        this.hideAd(adSpace.getContext(), adSpace.getConfig().getAdSpaceId(), adSpace.getContainer());
    }

    private void startLowLevelSession(Context context, String apiKey, boolean debug) {
        AdLogger.debug(TAG, "start low level FlurryAgent session");

        AdLogger.debug(TAG, "FlurryAgent SDK version: " + FlurryAgent.getAgentVersion());
        FlurryAgent.setLogEnabled(debug);
        FlurryAgent.onStartSession(context, apiKey);

        FlurryAds.initializeAds(context);
    }

    private void stopLowLevelSession(Context context) {
        AdLogger.debug(TAG, "stop low level FlurryAgent session");

        FlurryAgent.onEndSession(context);
        FlurryAgent.setLogEnabled(false);
    }

    private void configureSession(AdSpaceConfig config) {
        AdLogger.debug(TAG, "configure low level FlurryAgent session");

        if (config != null) {
            // A null age is sent as 0; a null gender falls into the same -1 case as UNKNOWN.
            FlurryAgent.setAge(config.getAge() != null ? config.getAge().intValue() : 0);
            // gender as byte: 0 female, 1 male, -1 otherwise
            FlurryAgent.setGender((byte)(config.getGender() != null ? (
                AdGender.FEMALE == config.getGender() ? 0 : AdGender.MALE == config.getGender() ? 1 : -1) : -1));

            Location location = config.getLocation();

            if (location != null) {
                // The coordinates are narrowed from double to float, the types this SDK call
                // takes.
                FlurryAds.setLocation((float)location.getLatitude(), (float)location.getLongitude());
            }

            Map userDataMap = new HashMap();

            // Preferences are joined with a space after each one, in the set's iteration order, so
            // {"sports", "music"} yields for example "sports music " with a trailing space. With
            // no preferences the map stays empty but is still passed to the SDK.
            if (config.getUserPreferences() != null && config.getUserPreferences().size() != 0) {
                StringBuilder data = new StringBuilder();

                for (Iterator p = config.getUserPreferences().iterator(); p.hasNext(); data.append(" ")) {
                    data.append((String)p.next());
                }

                userDataMap.put("UserPreference", data.toString());
            }

            FlurryAds.setUserCookies(userDataMap);
            FlurryAds.enableTestAds(config.isTestAdsEnabled());
        }
    }

    private void startAdLoading(Context context, String adSpaceId, ViewGroup container) {
        AdLogger.debug(TAG, "start low level FlurryAgent ad loading");
        // Every fetch asks for the bottom banner size, whatever kind of ad space is being loaded.
        FlurryAds.fetchAd(context, adSpaceId, container, FlurryAdSize.BANNER_BOTTOM);
    }

    private void stopAdLoading(Context context, String adSpaceId, ViewGroup container) {
        // Only logs; nothing is sent to the SDK, so a fetch already started is not cancelled.
        AdLogger.debug(TAG, "stop low level FlurryAgent ad loading: NOT implemented by FlurryAgent SDK");
    }

    private void displayAd(Context context, String adSpaceId, ViewGroup container) {
        AdLogger.debug(TAG, "display low level FlurryAgent ad");
        FlurryAds.displayAd(context, adSpaceId, container);
    }

    private void hideAd(Context context, String adSpaceId, ViewGroup container) {
        AdLogger.debug(TAG, "hide low level FlurryAgent ad");
        FlurryAds.removeAd(context, adSpaceId, container);
    }

    private void setLowLevelListener() {
        AdLogger.debug(TAG, "set low level FlurryAgent listener");
        FlurryAds.setAdListener(this.lowLevelListener);
    }

    private void unsetLowLevelListener() {
        AdLogger.debug(TAG, "unset low level FlurryAgent listener, set it to null");
        // Passing null detaches the shared listener once no ad space is registered.
        FlurryAds.setAdListener(null);
    }
}
