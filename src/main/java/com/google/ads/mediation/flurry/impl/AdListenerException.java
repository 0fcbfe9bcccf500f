package com.google.ads.mediation.flurry.impl;

/**
 * An ad space already has a listener registered.
 */
public class AdListenerException extends Exception {
    public AdListenerException(String message) {
        super(message);
    }
}
