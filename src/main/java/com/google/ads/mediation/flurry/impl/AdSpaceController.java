/*
 * Runs one ad space for one caller. Starting first opens the project session and then queues this
 * ad space's request, and stopping undoes those two steps in reverse order. A failure to open the
 * session goes to the caller's callback as an error type instead of being thrown. Show and hide
 * hand the ad space to the shared session manager, gated by the visible flag and by which thread
 * last showed.
 */
package com.google.ads.mediation.flurry.impl;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class AdSpaceController {
    static final String TAG = AdSpaceController.class.getSimpleName();

    final AdSpaceContext adSpace;
    final AdSessionManager sessionManager;
    final AdSpaceListener listener;
    /**
     * Held weakly, so this controller does not keep the callback alive; once it has been
     * collected, failure reports are skipped.
     */
    final WeakReference callbackRef;

    private final AdProjectSession project;

    private final AdRequestQueueRegistry scheduler;
    private final QueuedAdRequest scheduledRequest;

    /**
     * True between a successful start and the next stop, which makes both calls idempotent.
     */
    private boolean scheduled;
    boolean visible;

    private Thread showThread;

    public AdSpaceController(Context context, String projectKey, AdSpaceConfig config, ViewGroup container, AdSpaceCallback callback) {
        this.project = new AdProjectSession(context, projectKey, config.isDebugEnabled());
        this.adSpace = new AdSpaceContext(context, config, container);

        this.scheduler = AdRequestQueueRegistry.getInstance();
        this.scheduledRequest = new ScheduledAdRequest(this);

        this.sessionManager = AdSessionManager.getInstance();
        this.listener = new AdSpaceListenerImpl(this);
        this.callbackRef = new WeakReference(callback);
    }

    public AdSpaceConfig getConfig() {
        return adSpace.getConfig();
    }

    public void start() {
        if (!scheduled) {
            AdLogger.debug(TAG, "start");

            try {
                // A session conflict, such as a different project key already running for this
                // context, is reported as an invalid request, and any other failure as an internal
                // error. Either way nothing is scheduled and scheduled stays false, so start can
                // be retried.
                this.project.start();
            } catch (AdSessionException e) {
                AdLogger.error(TAG, "failed to start ad project session", e);

                AdSpaceCallback callback = (AdSpaceCallback)callbackRef.get();
                if (callback != null) {
                    callback.onFailedToReceive(this, AdErrorType.INVALID_REQUEST);
                }

                return;
            } catch (Exception e) {
                AdLogger.error(TAG, "failed to start ad project session", e);

                AdSpaceCallback callback = (AdSpaceCallback)callbackRef.get();
                if (callback != null) {
                    callback.onFailedToReceive(this, AdErrorType.INTERNAL_ERROR);
                }

                return;
            }

            scheduled = true;

            AdLogger.debug(TAG, "schedule ad space: " + this.getConfig().getAdSpaceId());
            this.scheduler.schedule(this.getConfig(), this.scheduledRequest);
        }
    }

    public void stop() {
        if (scheduled) {
            AdLogger.debug(TAG, "unschedule ad space: " + this.getConfig().getAdSpaceId());
            // The request is unscheduled before the project stops, so it leaves the queue while
            // its project session is still open.
            this.scheduler.unschedule(this.getConfig(), this.scheduledRequest);

            scheduled = false;

            AdLogger.debug(TAG, "stop");
            this.project.stop();
        }
    }

    public void show() {
        if (visible) {
            AdLogger.debug(TAG, "show");
            this.showThread = Thread.currentThread();

            this.sessionManager.showAdSpace(this.adSpace);
        }
    }

    public void hide() {
        if (visible) {
            AdLogger.debug(TAG, "hide");

            // Hiding takes effect only on the thread that last called show; calls from any other
            // thread do nothing.
            if (this.showThread == Thread.currentThread()) {
                this.sessionManager.hideAdSpace(this.adSpace);
                this.showThread = null;
            }
        }
    }

}
