package com.bogdwellers.android.social.entity;

/**
 * Marks a class as part of the social model; it declares no methods.
 */
public interface SocialEntity {
}
