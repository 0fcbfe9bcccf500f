package com.google.ads.mediation.flurry.impl;

/**
 * Marker type passed as the extra argument of the public listener constructors.
 */
public class ConstructorMarker {
}
