/*
 * Holds named int constants, one per name, with no methods. Fields given a value at declaration
 * are compile-time constants that readers copy in. The blank finals are set once in the static
 * block and read at run time, which also keeps them out of switch case labels. Related names sit
 * in runs of adjacent values.
 */
package com.bogdwellers.android;

public final class StringIds {

	/**
	 * Blank final, so Java rejects the class unless the static block assigns it exactly once, as
	 * it does for each blank field below.
	 */
	public static final int about_ago;
	public static final int afternoon = 2131427416;
	public static final int an = 2131427410;
	public static final int ago;
	public static final int app_name = 2131427367;
	public static final int century_article;
	public static final int chris = 2131427375;
	/**
	 * The Play services values form the run 2131427341 to 2131427363, but not in declaration
	 * order: notification_ticker is the lowest and update_button the highest.
	 */
	public static final int common_google_play_services_enable_button = 2131427352;
	public static final int common_google_play_services_enable_text = 2131427351;
	public static final int common_google_play_services_enable_title = 2131427350;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131427345;
	public static final int common_google_play_services_install_button = 2131427349;
	public static final int common_google_play_services_install_text_phone = 2131427347;
	public static final int common_google_play_services_install_text_tablet = 2131427348;
	public static final int common_google_play_services_install_title = 2131427346;
	public static final int common_google_play_services_invalid_account_text = 2131427358;
	public static final int common_google_play_services_invalid_account_title = 2131427357;
	public static final int common_google_play_services_needs_enabling_title = 2131427344;
	public static final int common_google_play_services_network_error_text = 2131427356;
	public static final int common_google_play_services_network_error_title = 2131427355;
	public static final int common_google_play_services_notification_needs_installation_title = 2131427342;
	public static final int common_google_play_services_notification_needs_update_title = 2131427343;
	public static final int common_google_play_services_notification_ticker = 2131427341;
	public static final int common_google_play_services_unknown_issue = 2131427359;
	public static final int common_google_play_services_unsupported_date_text = 2131427362;
	public static final int common_google_play_services_unsupported_text = 2131427361;
	public static final int common_google_play_services_unsupported_title = 2131427360;
	public static final int common_google_play_services_update_button = 2131427363;
	public static final int common_google_play_services_update_text = 2131427354;
	public static final int common_google_play_services_update_title = 2131427353;
	/**
	 * The two sign-in texts and the wallet placeholder follow that run at 2131427364, 2131427365
	 * and 2131427366.
	 */
	public static final int common_signin_button_text = 2131427364;
	public static final int common_signin_button_text_long = 2131427365;
	/**
	 * day_article is the only article name with an initializer; the other ten are set in the
	 * static block, so of the eleven only this one can be a case label.
	 */
	public static final int day_article = 2131427383;
	public static final int decade_article;
	public static final int earlier;
	/**
	 * The number words one through ten sit at 2131427390 to 2131427399 in counting order, so eight
	 * is 2131427390 plus 7.
	 */
	public static final int eight = 2131427397;
	public static final int evening = 2131427417;
	public static final int five = 2131427394;
	public static final int four = 2131427393;
	/**
	 * from_now at 2131427402 sits between ago at 2131427401 and about_ago at 2131427403, and all
	 * three are set in the static block.
	 */
	public static final int from_now;
	public static final int hello = 2131427377;
	public static final int hour_article;
	public static final int in_about;
	public static final int just_now;
	public static final int last;
	public static final int last_night = 2131427423;
	public static final int later = 2131427405;
	public static final int millenium_article;
	public static final int millisecond_article;
	public static final int minute_article;
	public static final int month_article;
	/**
	 * The bare parts of the day run night 2131427414, morning 2131427415, afternoon 2131427416,
	 * evening 2131427417.
	 */
	public static final int morning = 2131427415;
	public static final int next;
	public static final int night = 2131427414;
	public static final int nine = 2131427398;
	public static final int none;
	public static final int one = 2131427390;
	public static final int second_article;
	public static final int seven = 2131427396;
	public static final int sarah = 2131427376;
	public static final int six = 2131427395;
	public static final int search;
	public static final int this_afternoon;
	public static final int this_evening;
	public static final int this_morning;
	public static final int this_night;
	public static final int ten = 2131427399;
	public static final int three = 2131427392;
	/**
	 * Leading underscore because this is a Java keyword and cannot be a field name.
	 */
	public static final int _this = 2131427409;
	public static final int tomorrow;
	public static final int tomorrow_afternoon;
	public static final int tomorrow_evening;
	public static final int tomorrow_morning;
	public static final int tomorrow_night;
	public static final int tonight;
	public static final int two = 2131427391;
	public static final int wallet_buy_button_place_holder = 2131427366;
	public static final int week_article;
	public static final int year_article;
	public static final int yesterday;
	public static final int yesterday_afternoon;
	public static final int yesterday_evening;
	public static final int yesterday_morning;
	public static final int yesterday_night;

	// Assigned at class initialization so the values are not inlined as compile-time constants
	static {
		about_ago = 2131427403;
		ago = 2131427401;
		// Article values ascend with the unit: millisecond_article 2131427379, second 380, minute
		// 381, hour 382, then day_article at 383 from its initializer, up to millenium_article at
		// 389.
		century_article = 2131427388;
		decade_article = 2131427387;
		earlier = 2131427406;
		from_now = 2131427402;
		hour_article = 2131427382;
		in_about = 2131427404;
		just_now = 2131427413;
		last = 2131427407;
		millenium_article = 2131427389;
		millisecond_article = 2131427379;
		minute_article = 2131427381;
		month_article = 2131427385;
		next = 2131427408;
		none = 2131427400;
		second_article = 2131427380;
		search = 2131427378;
		// Each day-part set runs morning, afternoon, evening, night in consecutive values: this_
		// at 2131427418 to 421, yesterday_ at 424 to 427, tomorrow_ at 428 to 431.
		this_afternoon = 2131427419;
		this_evening = 2131427420;
		this_morning = 2131427418;
		this_night = 2131427421;
		tomorrow = 2131427412;
		tomorrow_afternoon = 2131427429;
		tomorrow_evening = 2131427430;
		tomorrow_morning = 2131427428;
		tomorrow_night = 2131427431;
		tonight = 2131427422;
		week_article = 2131427384;
		year_article = 2131427386;
		yesterday = 2131427411;
		yesterday_afternoon = 2131427425;
		yesterday_evening = 2131427426;
		yesterday_morning = 2131427424;
		yesterday_night = 2131427427;
	}
}
