package com.renvorix.android;

/**
 * Drawable resource ids, type 0x02. spinner_76_holo has the number com.bogdwellers.android.DrawableIds
 * gives it; the others follow the library's highest id (2130837696 is 0x7F0200C0), in name order.
 */
public final class DrawableIds
{
	/**
	 * First id after the library's highest: 2130837696 + 1 = 2130837697 (0x7F0200C1).
	 */
	public static final int arrow_right = 2130837697;
	public static final int favorite = 2130837698;
	public static final int favorite_enabled = 2130837699;
	public static final int ic_launcher = 2130837700;
	public static final int ic_stat_notify = 2130837701;
	public static final int image_unavailable = 2130837702;
	public static final int images = 2130837703;
	public static final int map_item = 2130837704;
	public static final int pin = 2130837705;
	public static final int pin_enabled = 2130837706;
	public static final int placeholder = 2130837707;
	public static final int retweet = 2130837708;
	public static final int retweet_enabled = 2130837709;
	public static final int search = 2130837710;
	/**
	 * Out of name order: it must equal the library's id, 2130837694 (0x7F0200BE), two below its
	 * highest.
	 */
	public static final int spinner_76_holo = 2130837694;
	public static final int user = 2130837711;
	public static final int vine_mute = 2130837712;
	public static final int vine_sound = 2130837713;
}
