package com.bogdwellers.oauth;

import com.bogdwellers.pair.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Performs HMAC-SHA1 signing of OAuth 1.0 requests.
 */
public class OAuthSigner {
	
	/** The OAuth header parameters (ones that always go into Authorization header) */
	private Map oauthParams;
	/** Flag that controls whether the normalized request URL is sent as realm with the Authorization header. */
	private boolean realmEnabled;
	/** Query parameters included into the signature base string */
	private List extraParams;
	/** Further parameters included into the signature base string */
	private List additionalParams;
	/** Data from POST body transferred to parameter list for signing. */
	private List bodyParams;
	private String consumerSecret;
	private String tokenSecret;
	/** Hash of the key string the mac was last initialized with */
	private int keyHash;
	/**
	 * The mac starts without a key; refreshKey must run before every doFinal.
	 */
	private Mac mac;
	
	public OAuthSigner() {
		this(null, null);
	}
	
	public OAuthSigner(final String consumerSecret, final String tokenSecret) {
		this.consumerSecret = consumerSecret;
		this.tokenSecret = tokenSecret;
		this.oauthParams = new HashMap();
		// By default the normalized request URL is sent as realm.
		this.realmEnabled = true;
		try {
			// A missing HmacSHA1 provider makes construction fail, not the first signature.
			this.mac = Mac.getInstance("HmacSHA1");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * Simple setter for oauth parameter.
	 */
	public void putParam(final String key, final String value) {
		oauthParams.put(key, value);
	}
	
	/**
	 * @param secret
	 *            consumer secret to generate signing key
	 */
	public void setConsumerSecret(final String secret) {
		this.consumerSecret = secret;
	}
	
	/**
	 * Token secret is left out of the signing key when this value is null.
	 * 
	 * @param secret
	 *            token secret to generate signing key
	 */
	public void setTokenSecret(final String secret) {
		this.tokenSecret = secret;
	}
	
	/**
	 * URL-decodes the query string and uses its parameters as extraParams.
	 */
	public void setEncodedParams(String encodedParams) {
		try {
			// The stored names and values are decoded; normalizeParams encodes them again for
			// signing.
			// The query is split first, so an encoded "&" or "=" stays inside its name or value.
			final List params = new ArrayList();
			for (final Iterator it = OAuthUtils.parseParams(encodedParams).iterator(); it.hasNext(); ) {
				final NameValuePair pair = (NameValuePair)it.next();
				params.add(new NameValuePair(URLDecoder.decode(pair.getName(), "UTF8"), URLDecoder.decode(pair.getStringValue(), "UTF8")));
			}
			setExtraParams(params);
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Controls additional "non-oauth parameters" that become a part of
	 * "oauth signature base string".
	 */
	public void setExtraParams(final List params) {
		this.extraParams = params;
	}
	
	/**
	 * Sets bodyParams to a list transferred from <code>bodyParams</code>.
	 */
	public void setBodyParams(final Map bodyParams) {
		// Replaces any earlier body params; every key and value must be a String.
		this.bodyParams = new ArrayList();
		for(final Iterator it = bodyParams.entrySet().iterator(); it.hasNext(); ) {
			final Map.Entry entry = (Map.Entry)it.next();
			this.bodyParams.add(new NameValuePair((String)entry.getKey(), (String)entry.getValue()));
		}
	}
	
	/**
	 * Sets the Authorization header of the connection.
	 * 
	 * @param conn
	 *            connection with request method and URL already set.
	 */
	public void signRequest(final HttpURLConnection conn) {
		// setRequestProperty replaces an earlier Authorization header instead of adding a second
		// one; it must run before the connection connects.
		conn.setRequestProperty("Authorization", authorizationFor(conn));
	}
	
	/**
	 * Builds Authorization header without touching the passed connection.
	 */
	public String authorizationFor(final HttpURLConnection conn) {
		return buildAuthHeader(conn.getRequestMethod(), conn.getURL());
	}
	
	/**
	 * Signs the request and returns the Authorization header value.
	 */
	public String buildAuthHeader(final String method, final URL requestUrl) {
		final URL normalized = OAuthUtils.normalizeUrl(requestUrl);
		// A signer used again leaves its last signature out and takes a fresh nonce and timestamp.
		if (oauthParams.remove("oauth_signature") != null) {
			putParam("oauth_nonce", OAuthUtils.nonce());
			putParam("oauth_timestamp", OAuthUtils.timestamp());
		}
		String signature = computeSignature(method, normalized, requestUrl.getQuery());
		// The signature becomes one more oauth parameter in the header.
		putParam("oauth_signature", signature);
		// The realm, when enabled, is the normalized URL, which has no query.
		return OAuthUtils.buildAuthHeader(realmEnabled ? normalized.toExternalForm() : null, oauthParams.entrySet());
	}
	
	/**
	 * Computes the Base64-encoded HMAC-SHA1 signature of the signature base string.
	 */
	private String computeSignature(final String method, final URL normalizedUrl, final String queryFragment) {
		// The URL query is used only when no extra params were set, and only for this call.
		final List setParams = extraParams;
		if (extraParams == null && queryFragment != null) {
			setEncodedParams(queryFragment);
		}
		final List allForSignature = new ArrayList();
		// The order of adding does not matter because normalizeParams sorts the combined list.
		allForSignature.addAll(oauthParams.entrySet());
		if (extraParams != null) {
			allForSignature.addAll(extraParams);
		}
		if (bodyParams != null) {
			allForSignature.addAll(bodyParams);
		}
		if (additionalParams != null) {
			allForSignature.addAll(additionalParams);
		}
		String params = OAuthUtils.normalizeParams(allForSignature);
		extraParams = setParams;
		// Base string: method & encoded URL & encoded params, e.g. params "a=1&b=2" become
		// "a%3D1%26b%3D2".
		String baseString = OAuthUtils.percentEncode(method) + "&" + OAuthUtils.percentEncode(normalizedUrl.toExternalForm()) + "&" + OAuthUtils.percentEncode(params);
		refreshKey();
		byte[] signBytes = mac.doFinal(baseString.getBytes());
		// Base64 of the 20-byte HMAC-SHA1 digest.
		return new String(Base64.getEncoder().encode(signBytes));
	}
	
	private void refreshKey() {
		// The key is the encoded consumer secret and the encoded token secret joined by "&", e.g.
		// "cs&ts", or "cs&" with no token secret.
		String kstr = OAuthUtils.joinEncoded(consumerSecret, tokenSecret);
		int hash = kstr.hashCode();
		// Re-initialization is skipped while the key string's hash code stays the same.
		if (keyHash != hash) {
			SecretKeySpec skey = new SecretKeySpec(kstr.getBytes(), "HmacSHA1");
			try {
				mac.init(skey);
			} catch (InvalidKeyException ex) {
				throw new RuntimeException(ex.getMessage(), ex);
			}
			// The hash is stored only after init succeeds, so a failed init is tried again on the
			// next signature.
			keyHash = hash;
		}
	}
	
	/**
	 * Creates OAuthSigner without tokenSecret, so it's Request Phase signer by
	 * default.
	 */
	public static final OAuthSigner forConsumer(final String consumerKey, final String consumerSecret) {
		final OAuthSigner signer = new OAuthSigner();
		// A null consumer key leaves oauth_consumer_key out of the header.
		if (consumerKey != null) {
			signer.putParam("oauth_consumer_key", consumerKey);
		}
		// The nonce and timestamp are set when the signer is created; each later signature from
		// this signer takes fresh ones.
		signer.putParam("oauth_nonce", OAuthUtils.nonce());
		signer.putParam("oauth_timestamp", OAuthUtils.timestamp());
		signer.putParam("oauth_signature_method", "HMAC-SHA1");
		signer.putParam("oauth_version", "1.0");
		signer.setConsumerSecret(consumerSecret);
		return signer;
	}
	
	/**
	 * Creates OAuthSigner conveniently.
	 */
	public static final OAuthSigner fromCredentials(final OAuthCredentials credentials) {
		final OAuthSigner signer = forConsumer(credentials.getConsumerKey(), credentials.getConsumerSecret());
		String token = credentials.getToken();
		if (token != null) {
			signer.putParam("oauth_token", token);
			// The token secret is set only together with a token; without a token the key has an
			// empty token part.
			signer.setTokenSecret(credentials.getTokenSecret());
		}
		String callback = credentials.getCallback();
		if (callback != null) {
			signer.putParam("oauth_callback", callback);
		}
		String verifier = credentials.getVerifier();
		if (verifier != null) {
			signer.putParam("oauth_verifier", verifier);
		}
		return signer;
	}
	
}
