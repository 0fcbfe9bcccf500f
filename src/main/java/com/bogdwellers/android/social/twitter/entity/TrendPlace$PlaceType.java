package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Code and name describing what kind of place a TrendPlace is.
 */
public class TrendPlace$PlaceType implements Serializable {
	private static final long serialVersionUID = -6654840631369057936L;
	public String code;
	public String name;
}
