/*
 * Keeps one callback queue per ad space id in a process-wide singleton, so requests for the same
 * ad space run one after another. Schedule creates a queue on first use and unschedule discards it
 * once nothing is pending. Both hold the map lock while touching the queue, so creating and
 * discarding a queue cannot interleave.
 */
package com.google.ads.mediation.flurry.impl;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestQueueRegistry {
    private static final AdRequestQueueRegistry INSTANCE = new AdRequestQueueRegistry();

    private final Map queues;

    public static AdRequestQueueRegistry getInstance() {
        return INSTANCE;
    }

    private AdRequestQueueRegistry() {
        this.queues = new HashMap();
    }

    public void schedule(AdSpaceConfig config, QueuedAdRequest request) {
        String adSpaceId = config.getAdSpaceId();

        synchronized (this.queues) {
            CallbackQueue queue = (CallbackQueue)this.queues.get(adSpaceId);

            if (queue == null) {
                queue = new CallbackQueue();
                this.queues.put(adSpaceId, queue);
            }

            // With replace set, every pending request for this ad space is cancelled before the
            // new one is added, so the new request becomes the head and starts at once.
            if (config.isReplaceExisting()) {
                queue.cancelAll();
            }

            queue.enqueue(request);
        }
    }

    public void unschedule(AdSpaceConfig config, QueuedAdRequest request) {
        String adSpaceId = config.getAdSpaceId();

        synchronized (this.queues) {
            CallbackQueue queue = (CallbackQueue)this.queues.get(adSpaceId);

            if (queue != null) {
                queue.remove(request);

                if (queue.getPendingCount() == 0) {
                    this.queues.remove(adSpaceId);
                }
            }
        }
    }
}
