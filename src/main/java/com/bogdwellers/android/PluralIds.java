/*
 * Holds named int constants; only kilometers and miles are compile-time constants, and the rest
 * are assigned in the static block.
 */
package com.bogdwellers.android;

public final class PluralIds {

	public static final int centuries;
	public static final int days;
	public static final int decades;
	public static final int hours;
	public static final int kilometers = 2131558402;
	public static final int miles = 2131558403;
	public static final int millenia;
	public static final int milliseconds;
	public static final int minutes;
	public static final int months;
	public static final int seconds;
	public static final int weeks;
	public static final int years;

	// Assigned at class initialization so the values are not inlined as compile-time constants
	static {
		// The static values rise with the unit's span, from milliseconds at 2131558404 through
		// seconds, minutes, hours, days, weeks, months, years, decades and centuries to millenia
		// at 2131558414.
		centuries = 2131558413;
		days = 2131558408;
		decades = 2131558412;
		hours = 2131558407;
		millenia = 2131558414;
		milliseconds = 2131558404;
		minutes = 2131558406;
		months = 2131558410;
		seconds = 2131558405;
		weeks = 2131558409;
		years = 2131558411;
	}
}
