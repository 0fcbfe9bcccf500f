package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's ad server client: there is no ad server here, so no response comes back and
 * ad spaces are served only from ad units already cached.
 */
class AdRequestSender {
	Object send(Object request, String url, Class requestType, Class responseType) {
		return null;
	}
}
