/*
 * Holds plural resource ids as int compile-time constants, listed by name. The 19 values fill
 * 2131558400 through 2131558418 with no repeats. The time units take ascending values by length,
 * from milliseconds (2131558404) to millenia (2131558414).
 */
package com.renvorix.android;

public final class PluralIds
{
	public static final int card_selected_items = 2131558401;
	public static final int centuries = 2131558413;
	public static final int days = 2131558408;
	public static final int decades = 2131558412;
	public static final int hours = 2131558407;
	public static final int kilometers = 2131558402;
	/**
	 * list_card_undo_items holds the lowest value, 2131558400.
	 */
	public static final int list_card_undo_items = 2131558400;
	public static final int miles = 2131558403;
	public static final int millenia = 2131558414;
	public static final int milliseconds = 2131558404;
	public static final int minutes = 2131558406;
	public static final int months = 2131558410;
	public static final int seconds = 2131558405;
	public static final int text_centimeters = 2131558417;
	public static final int text_inches = 2131558418;
	public static final int text_megabytes = 2131558416;
	public static final int text_new_pictures_found = 2131558415;
	public static final int weeks = 2131558409;
	public static final int years = 2131558411;
}
