package com.bogdwellers.http;

import java.util.Map;

/**
 * Strategy interface for converting a param map into some similar {@link String}-based
 * representation.
 */
public interface ParamEncoder {
	/**
	 * The result becomes the POST body in HttpStreamOpener.openWithEncoder.
	 */
	public String encode(Map params);
}
