package com.bogdwellers.oauth;

import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Collections;

import org.junit.Test;

public class OAuthSignerTest {
	/** Twitter's published signing example: the status holds spaces, a '+', a ',' and a '!'. */
	@Test
	public void signsTwittersPublishedExample() throws Exception {
		OAuthSigner signer = OAuthSigner.fromCredentials(new OAuthTokenHolder("xvz1evFS4wEEPTGEFPHBog",
				"kAcSOqF21Fu85e7zjz7ZN2U4ZRhfV3WpwPAoE3Z7kBw", "370773112-GmHxMAgYyLbNEtIKZeRNFsMKPR9EyMZeS9weJAEb",
				"LswwdoUaIvS8ltyTt5jkRh4J50vUPVVHtR2YPi5kE"));
		signer.putParam("oauth_nonce", "kYjzVBB8Y0ZFabxSWbWovY3uYSQ2pTgmZeNu2VS4cg");
		signer.putParam("oauth_timestamp", "1318622958");
		signer.setBodyParams(Collections.singletonMap("status", "Hello Ladies + Gentlemen, a signed OAuth request!"));
		String header = signer.buildAuthHeader("POST",
				new URL("https://api.twitter.com/1.1/statuses/update.json?include_entities=true"));
		assertTrue(header, header.contains("oauth_signature=\"hCtSmYh%2BiHYCEqBWrE7C7hYmtUk%3D\""));
	}
}
