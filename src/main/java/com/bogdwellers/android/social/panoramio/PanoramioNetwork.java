/*
 * Shared UNetwork tag "Panoramio" attached to converted Panoramio images.
 */
package com.bogdwellers.android.social.panoramio;

import com.bogdwellers.android.social.entity.UNetwork;

public class PanoramioNetwork {

	public static final UNetwork network = new UNetwork("Panoramio");

}
