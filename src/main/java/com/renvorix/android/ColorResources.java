package com.renvorix.android;

/**
 * Color resource ids. 2131492864 is 0x7F0C0000: aapt gives colors type 0x0C in this build, and the
 * entries are the ones it assigned beside the libraries' colors.
 */
public final class ColorResources
{
	/**
	 * Entry 59 (0x3B) of type 0x0C: 2131492923 − 2131492864 = 59; the six run consecutively.
	 */
	public static final int white = 2131492923;
	public static final int black = 2131492924;
	public static final int icon_blue_light = 2131492925;
	public static final int blue_grey1 = 2131492926;
	public static final int dark_back = 2131492927;
	public static final int light_front = 2131492928;
}
