package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi SDK's banner listener; its implementers declare no callbacks, so neither does this.
 */
public interface IMAdListener {
}
