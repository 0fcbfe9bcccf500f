/*
 * Serializable trend entry with name, url and query. events and promoted_content are untyped
 * Object fields.
 */
package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class Trend implements Serializable {
	private static final long serialVersionUID = 7892409644408050320L;
	public String name;
	public String url;
	public String query;
	public Object events;
	public Object promoted_content;
}
