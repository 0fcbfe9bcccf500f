/*
 * Holds the settings for one ad space request. The id and replace flag are fixed at construction,
 * and the optional targeting fields stay null or false until set. The session manager reads the
 * targeting fields when an ad space starts, the request queue registry reads the replace flag, and
 * the controller reads the debug flag when it creates its project session.
 */
package com.google.ads.mediation.flurry.impl;

import android.location.Location;

import java.util.Set;

public final class AdSpaceConfig {
    private final String adSpaceId;
    private boolean replaceExisting;

    private Integer age;
    private AdGender gender;
    private Location location;
    /**
     * Elements are cast to String when they are joined into the user preference value, so any
     * other element type fails when the ad space starts.
     */
    private Set userPreferences;
    private boolean testAdsEnabled;
    private boolean debugEnabled;

    public AdSpaceConfig(String adSpaceId, boolean replaceExisting) {
        this.adSpaceId = adSpaceId;
        this.replaceExisting = replaceExisting;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public boolean isReplaceExisting() {
        return replaceExisting;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public AdGender getGender() {
        return gender;
    }

    public void setGender(AdGender gender) {
        this.gender = gender;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setUserPreferences(Set userPreferences) {
        this.userPreferences = userPreferences;
    }

    public Set getUserPreferences() {
        return userPreferences;
    }

    public boolean isTestAdsEnabled() {
        return testAdsEnabled;
    }

    public void setTestAdsEnabled(boolean testAdsEnabled) {
        this.testAdsEnabled = testAdsEnabled;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
