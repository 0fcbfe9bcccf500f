/*
 * Checks OAuthSigner's HMAC-SHA1 signing by comparing the oauth_signature in a built Authorization
 * header with a signature computed here. Each test builds the header with buildAuthHeader and
 * pulls quoted values out of it with param. The test then compares the percent-decoded signature
 * with hmac applied to the expected signature base string. twitterSigner supplies one fixed set of
 * consumer and token credentials, and the key used with them is the consumer secret and token
 * secret joined by '&'.
 */
package com.bogdwellers.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class OAuthSignerTest {
	private static final String STATUS = "Hello Ladies + Gentlemen, a signed OAuth request!";
	private static final String UPDATE_URL = "https://api.twitter.com/1.1/statuses/update.json?include_entities=true";

	/** Twitter's published signing example: the status holds spaces, a '+', a ',' and a '!'. */
	@Test
	public void signsTwittersPublishedExample() throws Exception {
		OAuthSigner signer = twitterSigner();
		// With the nonce and timestamp pinned, the base string, and so the signature, depends only
		// on these inputs, which lets the assertion compare against a fixed literal.
		signer.putParam("oauth_nonce", "kYjzVBB8Y0ZFabxSWbWovY3uYSQ2pTgmZeNu2VS4cg");
		signer.putParam("oauth_timestamp", "1318622958");
		// Body parameters join the base string. The next test's expected string shows status
		// sorted after the oauth_ names and encoded twice, so a space ends up as %2520.
		signer.setBodyParams(Collections.singletonMap("status", STATUS));
		String header = signer.buildAuthHeader("POST", new URL(UPDATE_URL));
		// The header holds the signature percent-encoded, so the '+' and '=' of the Base64 value
		// appear as %2B and %3D.
		assertTrue(header, header.contains("oauth_signature=\"hCtSmYh%2BiHYCEqBWrE7C7hYmtUk%3D\""));
	}

	/** A second request from the same signer is signed by its own query, with a new nonce and no earlier signature. */
	@Test
	public void signsASecondRequestOnItsOwn() throws Exception {
		OAuthSigner signer = twitterSigner();
		// This GET only supplies a nonce to compare against. Its count=5 query must not reach the
		// second request's base string, which the expected string below lacks.
		String first = signer.buildAuthHeader("GET", new URL("https://api.twitter.com/1.1/statuses/home_timeline.json?count=5"));
		signer.setBodyParams(Collections.singletonMap("status", STATUS));
		String header = signer.buildAuthHeader("POST", new URL(UPDATE_URL));
		// Two headers from one signer must not share a nonce.
		assertNotEquals(param(first, "oauth_nonce"), param(header, "oauth_nonce"));
		// Twitter's example base string with this header's nonce and timestamp
		assertEquals(hmac("kAcSOqF21Fu85e7zjz7ZN2U4ZRhfV3WpwPAoE3Z7kBw&LswwdoUaIvS8ltyTt5jkRh4J50vUPVVHtR2YPi5kE",
				"POST&https%3A%2F%2Fapi.twitter.com%2F1.1%2Fstatuses%2Fupdate.json&include_entities%3Dtrue"
				+ "%26oauth_consumer_key%3Dxvz1evFS4wEEPTGEFPHBog%26oauth_nonce%3D" + param(header, "oauth_nonce")
				+ "%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D" + param(header, "oauth_timestamp")
				+ "%26oauth_token%3D370773112-GmHxMAgYyLbNEtIKZeRNFsMKPR9EyMZeS9weJAEb%26oauth_version%3D1.0"
				+ "%26status%3DHello%2520Ladies%2520%252B%2520Gentlemen%252C%2520a%2520signed%2520OAuth%2520request%2521"),
				URLDecoder.decode(param(header, "oauth_signature"), "UTF-8"));
	}

	/** RFC 5849 3.4.1.3: the query is split before decoding, and a name without '=' has an empty value. */
	@Test
	public void signsAQueryWithAnEncodedAmpersandAndANameWithoutValue() throws Exception {
		// With a null token secret the signer keys the HMAC with "cs&". In the query, %26 stays
		// inside q's value, so q is fish&chips, which is encoded again as fish%2526chips. The bare
		// flag becomes flag= and sorts before q.
		String header = new OAuthSigner("cs", null).buildAuthHeader("GET", new URL("https://api.twitter.com/1.1/search/tweets.json?q=fish%26chips&flag"));
		assertEquals(hmac("cs&", "GET&https%3A%2F%2Fapi.twitter.com%2F1.1%2Fsearch%2Ftweets.json&flag%3D%26q%3Dfish%2526chips"),
				URLDecoder.decode(param(header, "oauth_signature"), "UTF-8"));
	}

	/**
	 * Arguments are consumer key, consumer secret, token and token secret. Test two bears this
	 * out: the base string carries the first and third, and the HMAC key joins the second and
	 * fourth.
	 */
	private static OAuthSigner twitterSigner() {
		return OAuthSigner.fromCredentials(new OAuthTokenHolder("xvz1evFS4wEEPTGEFPHBog",
				"kAcSOqF21Fu85e7zjz7ZN2U4ZRhfV3WpwPAoE3Z7kBw", "370773112-GmHxMAgYyLbNEtIKZeRNFsMKPR9EyMZeS9weJAEb",
				"LswwdoUaIvS8ltyTt5jkRh4J50vUPVVHtR2YPi5kE"));
	}

	/**
	 * Uses UTF-8 bytes for both key and text and returns the Base64 of the 20-byte digest, the
	 * form oauth_signature has before it is percent-encoded.
	 */
	private static String hmac(String key, String baseString) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes("UTF-8")));
	}

	/**
	 * Returns the first name="value" in the header, still percent-encoded, and fails the test if
	 * there is none. The name goes into the regex unescaped; the names used here hold only letters
	 * and underscores.
	 */
	private static String param(String header, String name) {
		Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
		assertTrue(header, matcher.find());
		return matcher.group(1);
	}
}
