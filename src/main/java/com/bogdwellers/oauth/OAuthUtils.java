package com.bogdwellers.oauth;

import com.bogdwellers.pair.NameValuePair;
import com.bogdwellers.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Various static methods that help with OAuth signing of requests.
 */
public class OAuthUtils {
	
	private static SecureRandom random;
	private static final Comparator entryComparator;
	
	static {
		try {
			// random stays null when SHA1PRNG is unavailable; nonce() needs it.
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException ex) {
			random = null;
		}
		entryComparator = new EntryComparator();
	}
	
	/**
	 * Removes default port and puts protocol and hostname in lower case; query and fragment are dropped.
	 */
	public static final URL normalizeUrl(final URL url) {
		final String prot = url.getProtocol().toLowerCase();
		final String host = url.getHost().toLowerCase();
		final String path = url.getPath();
		int port = url.getPort();
		// The default ports 80 for http and 443 for https are dropped, so an explicit default port
		// and no port give the same URL; -1 means no port.
		if (prot.equals("http") && port == 80 || (prot.equals("https") && port == 443)) {
			port = -1;
		}
		try {
			return new URL(prot, host, port, path);
		} catch (MalformedURLException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Creates a random 16-char alphanumeric string.
	 */
	public static final String nonce() {
		// All calls on the shared generator are serialized on the generator itself.
		synchronized(random) {
			return UrlUtils.randomString(random, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 16);
		}
	}
	
	/**
	 * Returns current time in seconds.
	 */
	public static final String timestamp() {
		// Whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000".
		return String.valueOf(System.currentTimeMillis()/1000L);
	}
	
	/**
	 * URL-encodes the value using UTF-8.
	 */
	public static final String percentEncode(final String s) {
		try {
			// RFC 3986 from URLEncoder's form encoding: a space becomes "%20", "*" becomes "%2A" and
			// "~" stays as is.
			return URLEncoder.encode(s, "UTF8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Encodes all entries of params.
	 */
	public static final List toParamPairs(final Collection params) {
		// Each key and value must be a non-null String, or the cast or the encoding throws.
		final List list = new ArrayList(params.size());
		for (final Iterator it = params.iterator(); it.hasNext(); ) {
			final Map.Entry itemPair = (Map.Entry)it.next();
			list.add(new NameValuePair(percentEncode((String)itemPair.getKey()), percentEncode((String)itemPair.getValue())));
		}
		return list;
	}
	
	/**
	 * Builds the OAuth Authorization header value with encoded entries of params.
	 * @param realm     optional realm, added without encoding
	 */
	public static final String buildAuthHeader(final String realm, final Collection oauthParams) {
		final StringBuilder builder = new StringBuilder();
		builder.append("OAuth");
		builder.append(" ");
		// comma turns true once anything is written, so a separator goes only between items.
		boolean comma = false;
		if (realm != null) {
			builder.append("realm");
			builder.append("=");
			builder.append("\"").append(realm).append("\"");
			comma = true;
		}
		for (final Iterator it = oauthParams.iterator(); it.hasNext(); ) {
			final Map.Entry item = (Map.Entry)it.next();
			if (!comma) {
				comma = true;
			} else {
				builder.append(",");
			}
			// Each pair is written as key="value", e.g. oauth_version="1.0", joined by commas with
			// no spaces.
			builder.append(percentEncode((String)item.getKey()));
			builder.append("=");
			builder.append("\"").append(percentEncode((String)item.getValue())).append("\"");
		}
		return builder.toString();
	}
	
	/**
	 * Encodes and sorts the params and joins them into a single query string.
	 */
	public static final String normalizeParams(final Collection params) {
		final List list = toParamPairs(params);
		// Sorting happens after encoding, so the order is by encoded name, then by encoded value.
		Collections.sort(list, entryComparator);
		final StringBuilder builder = new StringBuilder();
		for(final Iterator it = list.iterator(); it.hasNext(); ) {
			final NameValuePair pair = (NameValuePair)it.next();
			if (builder.length() != 0) {
				builder.append("&");
			}
			builder.append(pair.getName());
			builder.append("=");
			builder.append(pair.getStringValue());
		}
		return builder.toString();
	}
	
	/**
	 * Parses a query string, no auto decoding.
	 */
	public static final List parseParams(final String query) {
		// "a=" and "a" both yield value "", and "&&" yields an empty name with value "".
		final String[] splitParts = query.split("&");
		final List params = new ArrayList();
		for (int i = 0; i < splitParts.length; i++) {
			// Limit 2 keeps any further "=" in the value, e.g. "k=a=b" gives name k and value
			// "a=b".
			final String[] splitPair = splitParts[i].split("=", 2);
			if (splitPair.length == 2) {
				params.add(new NameValuePair(splitPair[0], splitPair[1]));
			} else if (splitPair.length == 1) {
				params.add(new NameValuePair(splitPair[0], ""));
			}
		}
		return params;
	}
	
	/**
	 * Encodes both values and joins them with "&"; a null value is left out.
	 */
	public static final String joinEncoded(final String a, final String b) {
		final StringBuilder builder = new StringBuilder();
		if (a != null) {
			builder.append(percentEncode(a));
		}
		// The "&" is always written, so a null token secret gives a key such as "cs&".
		builder.append("&");
		if (b != null) {
			builder.append(percentEncode(b));
		}
		return builder.toString();
	}
	
}
