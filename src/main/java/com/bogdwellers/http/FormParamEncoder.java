/*
 * Form-encodes a parameter map as UTF-8 name=value pairs joined by "&", the body format the opener
 * sends for POST requests.
 */
package com.bogdwellers.http;

import com.bogdwellers.util.UrlUtils;

import java.util.Map;

class FormParamEncoder implements ParamEncoder {
	@Override
	public String encode(Map params) {
		return UrlUtils.buildEncodedQuery(params, "&", "=", "UTF-8");
	}
}
