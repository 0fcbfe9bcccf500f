package com.google.ads.mediation.flurry.impl;

/**
 * Why an ad space got no ad; ErrorCodeMapper turns these into AdRequest error codes.
 */
public enum AdErrorType {
    INVALID_REQUEST,
    NETWORK_ERROR,
    NO_FILL,
    INTERNAL_ERROR
}
