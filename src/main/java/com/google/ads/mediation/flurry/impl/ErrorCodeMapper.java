/*
 * Converts the ad space layer's error types into the mediation framework's error codes through a
 * fixed, unmodifiable map built once when the class loads; a type without an entry, or null,
 * yields null.
 */
package com.google.ads.mediation.flurry.impl;

import com.google.ads.AdRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCodeMapper {
    private static final Map errorCodes = createErrorCodeMap();

    public AdRequest.ErrorCode toErrorCode(AdErrorType type) {
        return (AdRequest.ErrorCode)errorCodes.get(type);
    }

    private static Map createErrorCodeMap() {
        Map codes = new HashMap();

        codes.put(AdErrorType.INVALID_REQUEST, AdRequest.ErrorCode.INVALID_REQUEST);
        codes.put(AdErrorType.NETWORK_ERROR, AdRequest.ErrorCode.NETWORK_ERROR);
        codes.put(AdErrorType.NO_FILL, AdRequest.ErrorCode.NO_FILL);
        codes.put(AdErrorType.INTERNAL_ERROR, AdRequest.ErrorCode.INTERNAL_ERROR);

        return Collections.unmodifiableMap(codes);
    }
}
