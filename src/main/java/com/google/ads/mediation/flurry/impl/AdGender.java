package com.google.ads.mediation.flurry.impl;

/**
 * Gender targeting of an ad space; GenderMapper maps the AdRequest genders onto it.
 */
public enum AdGender {
    FEMALE,
    MALE,
    UNKNOWN
}
