/*
 * Holds named int constants in one final class and computes nothing. The only logic is that four
 * spinner fields get their values in the static block rather than at declaration. Fields with an
 * initializer are compile-time constants and get copied into any class that reads them. The four
 * static-block fields are read from this class at run time and cannot serve as switch case labels.
 */
package com.bogdwellers.android;

public final class DrawableIds {
	
	/**
	 * The icon variants occupy the consecutive run 2130837605 through 2130837616, in the order
	 * declared.
	 */
	public static final int common_signin_btn_icon_dark = 2130837605;
	public static final int common_signin_btn_icon_disabled_dark = 2130837606;
	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837607;
	public static final int common_signin_btn_icon_disabled_focus_light = 2130837608;
	public static final int common_signin_btn_icon_disabled_light = 2130837609;
	public static final int common_signin_btn_icon_focus_dark = 2130837610;
	public static final int common_signin_btn_icon_focus_light = 2130837611;
	public static final int common_signin_btn_icon_light = 2130837612;
	public static final int common_signin_btn_icon_normal_dark = 2130837613;
	public static final int common_signin_btn_icon_normal_light = 2130837614;
	public static final int common_signin_btn_icon_pressed_dark = 2130837615;
	public static final int common_signin_btn_icon_pressed_light = 2130837616;
	/**
	 * The text variants continue the same run, 2130837617 through 2130837628.
	 */
	public static final int common_signin_btn_text_dark = 2130837617;
	public static final int common_signin_btn_text_disabled_dark = 2130837618;
	public static final int common_signin_btn_text_disabled_focus_dark = 2130837619;
	public static final int common_signin_btn_text_disabled_focus_light = 2130837620;
	public static final int common_signin_btn_text_disabled_light = 2130837621;
	public static final int common_signin_btn_text_focus_dark = 2130837622;
	public static final int common_signin_btn_text_focus_light = 2130837623;
	public static final int common_signin_btn_text_light = 2130837624;
	public static final int common_signin_btn_text_normal_dark = 2130837625;
	public static final int common_signin_btn_text_normal_light = 2130837626;
	public static final int common_signin_btn_text_pressed_dark = 2130837627;
	public static final int common_signin_btn_text_pressed_light = 2130837628;
	/**
	 * The four plusone values are consecutive, 2130837642 to 2130837645.
	 */
	public static final int ic_plusone_medium_off_client = 2130837642;
	public static final int ic_plusone_small_off_client = 2130837643;
	public static final int ic_plusone_standard_off_client = 2130837644;
	public static final int ic_plusone_tall_off_client = 2130837645;
	public static final int icon = 2130837648;
	/**
	 * The dark and light pair differ by one, 2130837672 and 2130837673.
	 */
	public static final int powered_by_google_dark = 2130837672;
	public static final int powered_by_google_light = 2130837673;
	/**
	 * Declared blank, so Java requires exactly one assignment before class initialization ends,
	 * and the static block supplies it. For each size the three spinner values are consecutive,
	 * for example 2130837685, 2130837686 and 2130837687 for the 16 set.
	 */
	public static final int spinner_16_holo;
	public static final int spinner_16_inner_holo = 2130837686;
	public static final int spinner_16_outer_holo = 2130837687;
	public static final int spinner_20_holo;
	public static final int spinner_20_inner_holo = 2130837689;
	public static final int spinner_20_outer_holo = 2130837690;
	public static final int spinner_48_holo;
	public static final int spinner_48_inner_holo = 2130837692;
	public static final int spinner_48_outer_holo = 2130837693;
	public static final int spinner_76_holo;
	public static final int spinner_76_inner_holo = 2130837695;
	public static final int spinner_76_outer_holo = 2130837696;

	// Assigned at class initialization so the values are not inlined as compile-time constants
	static {
		spinner_16_holo = 2130837685;
		spinner_20_holo = 2130837688;
		spinner_48_holo = 2130837691;
		spinner_76_holo = 2130837694;
	}
}
