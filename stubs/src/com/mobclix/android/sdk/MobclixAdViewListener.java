package com.mobclix.android.sdk;

/**
 * Stand-in for the Mobclix SDK's ad view listener; its implementers declare no callbacks, so neither does this.
 */
public interface MobclixAdViewListener {
}
