package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * A location's woeid and name, the same pair TrendPlace carries.
 */
public class TrendsWoeidResponse$Location implements Serializable {
	private static final long serialVersionUID = -5783692640108271143L;
	public long woeid;
	public String name;
}
