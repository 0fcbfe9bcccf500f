package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's ad listener; its callers declare no callbacks, so neither does this.
 */
public interface AdListener {
}
