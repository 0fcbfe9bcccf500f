/*
 * Holds menu resource ids as int compile-time constants. The seven values run consecutively from
 * 2131623936 in listed order.
 */
package com.renvorix.android;

public final class MenuIds
{
	public static final int account_context = 2131623936;
	public static final int collage_card_menu = 2131623937;
	public static final int collage_menu = 2131623938;
	public static final int history_context_menu = 2131623939;
	public static final int map_menu = 2131623940;
	public static final int pagersummary_menu = 2131623941;
	public static final int savedsearches_context_menu = 2131623942;
}
