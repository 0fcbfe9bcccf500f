package com.jumptap.adtag;

/**
 * Stand-in for the Jumptap SDK's ad view listener; its implementers declare no callbacks, so neither does this.
 */
public interface JtAdViewListener {
}
