package com.google.ads.mediation.flurry.impl;

/**
 * The queued request of one AdSpaceController: at the head of its queue it takes the space's listener slot and
 * starts loading; cancelled, it stops loading and frees the slot.
 */
final class ScheduledAdRequest implements QueuedAdRequest {
    private final AdSpaceController controller;

    ScheduledAdRequest(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void start() {
        // If registering throws, nothing is started and a live callback gets INVALID_REQUEST
        // instead.
        try {
            controller.sessionManager.registerListener(controller.getConfig().getAdSpaceId(), controller.listener);
        } catch (AdListenerException e) {
            AdLogger.error(AdSpaceController.TAG, "failed to register ad space listener", e);

            AdSpaceCallback callback = (AdSpaceCallback)controller.callbackRef.get();
            if (callback != null) {
                callback.onFailedToReceive(controller, AdErrorType.INVALID_REQUEST);
            }

            return;
        }

        // Reached only after registration succeeded, so this space's events find the controller's
        // listener.
        controller.sessionManager.startAdSpace(controller.adSpace);
    }

    @Override
    public void cancel() {
        // Reverse order of start(): the space stops before its listener slot is freed.
        controller.sessionManager.stopAdSpace(controller.adSpace);
        controller.sessionManager.unregisterListener(controller.getConfig().getAdSpaceId(), controller.listener);
    }
}
