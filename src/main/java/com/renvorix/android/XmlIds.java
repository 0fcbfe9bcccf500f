/*
 * Holds xml resource ids as int constants; the four values run consecutively from 2131034112.
 */
package com.renvorix.android;

public final class XmlIds
{
	public static final int authenticator = 2131034112;
	public static final int main_tracker = 2131034113;
	public static final int preferences = 2131034114;
	public static final int searchable = 2131034115;
}
