/*
 * Converts the mediation framework's request gender into this layer's gender through a fixed,
 * unmodifiable map; a null or unlisted value yields null.
 */
package com.google.ads.mediation.flurry.impl;

import com.google.ads.AdRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GenderMapper {
    private static final Map genderMap = createGenderMap();

    public AdGender toGender(AdRequest.Gender gender) {
        return (AdGender)genderMap.get(gender);
    }

    private static Map createGenderMap() {
        Map genders = new HashMap();

        genders.put(AdRequest.Gender.FEMALE, AdGender.FEMALE);
        genders.put(AdRequest.Gender.MALE, AdGender.MALE);
        genders.put(AdRequest.Gender.UNKNOWN, AdGender.UNKNOWN);

        return Collections.unmodifiableMap(genders);
    }
}
