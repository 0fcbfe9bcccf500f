/*
 * Maps string names to int resource ids as compile-time constants, so javac inlines each value
 * into the classes that read it, and edits here need those classes rebuilt. Values lie between
 * 2131427328 and 2131427586 but are listed by name, not by number, so neighbours in the list are
 * seldom neighbours in value. In numeric order, related names form runs, such as the counting
 * words, the time-unit articles, the day-part phrases and each preference category with its
 * entries.
 */
package com.renvorix.android;

public final class StringIds
{
	public static final int _this = 2131427409;
	public static final int abc_action_bar_home_description = 2131427329;
	public static final int abc_action_bar_up_description = 2131427330;
	public static final int abc_action_menu_overflow_description = 2131427331;
	/**
	 * abc_action_mode_done holds the lowest value here, 2131427328, though it is the fourth name
	 * listed. The abc_ group runs from it up to 2131427340.
	 */
	public static final int abc_action_mode_done = 2131427328;
	public static final int abc_activity_chooser_view_see_all = 2131427338;
	public static final int abc_activitychooserview_choose_application = 2131427337;
	public static final int abc_searchview_description_clear = 2131427334;
	public static final int abc_searchview_description_query = 2131427333;
	public static final int abc_searchview_description_search = 2131427332;
	public static final int abc_searchview_description_submit = 2131427335;
	public static final int abc_searchview_description_voice = 2131427336;
	/**
	 * share_with (2131427340) sits one above share_with_application (2131427339), the reverse of
	 * their listed order.
	 */
	public static final int abc_shareactionprovider_share_with = 2131427340;
	public static final int abc_shareactionprovider_share_with_application = 2131427339;
	public static final int about_ago = 2131427403;
	public static final int afternoon = 2131427416;
	/**
	 * ago and from_now take adjacent values (2131427401, 2131427402), as do about_ago and in_about
	 * (403, 404), later and earlier (405, 406), and last and next (407, 408). So each pair sits
	 * side by side in value although the names are scattered alphabetically.
	 */
	public static final int ago = 2131427401;
	public static final int an = 2131427410;
	public static final int app_name = 2131427367;
	public static final int appstate_filename = 2131427435;
	public static final int century_article = 2131427388;
	public static final int chris = 2131427375;
	/**
	 * The common_google_play_services_ ids fill 2131427341 through 2131427363 in an order
	 * unrelated to their names. For example, enable_title (2131427350), enable_text (351) and
	 * enable_button (352) ascend in that order.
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
	public static final int common_signin_button_text = 2131427364;
	public static final int common_signin_button_text_long = 2131427365;
	public static final int day_article = 2131427383;
	public static final int decade_article = 2131427387;
	public static final int earlier = 2131427406;
	/**
	 * eight is the first counting word listed, but one through ten ascend in counting order from
	 * 2131427390 (one) to 2131427399 (ten). So eight is one + 7 = 2131427397, and none follows at
	 * 2131427400.
	 */
	public static final int eight = 2131427397;
	public static final int evening = 2131427417;
	public static final int five = 2131427394;
	public static final int four = 2131427393;
	/**
	 * free_version_package and pro_version_package are adjacent (2131427432, 2131427433), followed
	 * by history_filename and appstate_filename at 434 and 435.
	 */
	public static final int free_version_package = 2131427432;
	public static final int from_now = 2131427402;
	public static final int hello = 2131427377;
	public static final int history_filename = 2131427434;
	public static final int hour_article = 2131427382;
	public static final int in_about = 2131427404;
	/**
	 * just_now (2131427413) sits right after yesterday (411) and tomorrow (412), and right before
	 * night, morning, afternoon and evening (414 to 417).
	 */
	public static final int just_now = 2131427413;
	public static final int last = 2131427407;
	public static final int last_night = 2131427423;
	public static final int later = 2131427405;
	public static final int list_card_undo_title = 2131427368;
	public static final int millenium_article = 2131427389;
	/**
	 * The *_article ids rise by one per unit, from millisecond_article (2131427379) through
	 * second, minute, hour, day, week, month, year, decade and century to millenium_article
	 * (2131427389). Each is 131025 below the PluralIds entry for the same unit: 2131427379 +
	 * 131025 = 2131558404, which is PluralIds.milliseconds.
	 */
	public static final int millisecond_article = 2131427379;
	public static final int minute_article = 2131427381;
	public static final int month_article = 2131427385;
	public static final int morning = 2131427415;
	public static final int next = 2131427408;
	/**
	 * night comes before morning here (2131427414 versus 415). In the this_, yesterday_ and
	 * tomorrow_ groups, night instead ends each run.
	 */
	public static final int night = 2131427414;
	public static final int nine = 2131427398;
	public static final int none = 2131427400;
	public static final int one = 2131427390;
	/**
	 * The pref_ and prefcat_ ids interleave in value from 2131427438, with each prefcat_ id
	 * followed by the pref_ ids whose names share its topic. For example, prefcat_history is
	 * 2131427446, then pref_enable_history 447, pref_maximum_age_history 448 and
	 * pref_clear_history 449.
	 */
	public static final int pref_clear_history = 2131427449;
	public static final int pref_empty_cache = 2131427453;
	public static final int pref_enable_animated_gif = 2131427456;
	public static final int pref_enable_caching = 2131427451;
	public static final int pref_enable_history = 2131427447;
	public static final int pref_enable_notifications = 2131427445;
	public static final int pref_enable_vine = 2131427455;
	public static final int pref_fullscreen = 2131427442;
	public static final int pref_maximum_age_history = 2131427448;
	public static final int pref_maximum_cache_size = 2131427452;
	public static final int pref_row_height = 2131427443;
	public static final int pref_set_twitter_account = 2131427439;
	public static final int prefcat_app_display = 2131427441;
	public static final int prefcat_caching = 2131427450;
	public static final int prefcat_experimental = 2131427454;
	public static final int prefcat_history = 2131427446;
	public static final int prefcat_notifications = 2131427444;
	public static final int prefcat_search_providers = 2131427440;
	public static final int prefcat_twitter_account = 2131427438;
	public static final int pro_version_package = 2131427433;
	/**
	 * Both pull_to_refresh_ groups order their values pull, release, refreshing: 2131427369 to
	 * 2131427371 without from_bottom, and 2131427372 to 2131427374 with it. The alphabetical
	 * listing instead puts refreshing before release.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 2131427372;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131427374;
	public static final int pull_to_refresh_from_bottom_release_label = 2131427373;
	public static final int pull_to_refresh_pull_label = 2131427369;
	public static final int pull_to_refresh_refreshing_label = 2131427371;
	public static final int pull_to_refresh_release_label = 2131427370;
	public static final int sarah = 2131427376;
	public static final int search = 2131427378;
	public static final int second_article = 2131427380;
	public static final int seven = 2131427396;
	public static final int six = 2131427395;
	public static final int ten = 2131427399;
	/**
	 * text_about, text_about_title and text_about_body take 2131427538, 2131427539 and 2131427540.
	 * So title precedes body in value though body is listed first.
	 */
	public static final int text_about = 2131427538;
	public static final int text_about_body = 2131427540;
	public static final int text_about_title = 2131427539;
	public static final int text_accounts = 2131427457;
	public static final int text_add_to_summary = 2131427498;
	public static final int text_add_user = 2131427458;
	public static final int text_all_pictures = 2131427490;
	public static final int text_app = 2131427489;
	public static final int text_app_display = 2131427552;
	/**
	 * text_ask_rating_title (2131427461) is one below text_ask_rating (2131427462). The rate_now,
	 * rate_later and rate_never ids follow at 2131427463 to 2131427465.
	 */
	public static final int text_ask_rating = 2131427462;
	public static final int text_ask_rating_title = 2131427461;
	public static final int text_by = 2131427521;
	public static final int text_caching_category = 2131427567;
	public static final int text_cancel = 2131427536;
	public static final int text_cant_follow_yourself = 2131427515;
	public static final int text_caution = 2131427583;
	public static final int text_clear = 2131427581;
	/**
	 * text_clear_history (2131427564) and pref_clear_history (2131427449) are distinct values, so
	 * a pref_ id cannot stand in for the text_ id with a similar name. The same holds for
	 * pref_set_twitter_account (2131427439) and text_set_twitter_account (2131427547).
	 */
	public static final int text_clear_history = 2131427564;
	public static final int text_clear_history_summary = 2131427565;
	public static final int text_clear_search_history_body = 2131427566;
	public static final int text_connections = 2131427486;
	public static final int text_context_menu = 2131427532;
	public static final int text_could_not_launch_market = 2131427473;
	public static final int text_could_not_save_picture = 2131427509;
	public static final int text_current_location = 2131427481;
	public static final int text_data_could_not_be_fetched = 2131427503;
	public static final int text_data_returned_empty = 2131427502;
	public static final int text_delete_files = 2131427584;
	public static final int text_deleting = 2131427582;
	public static final int text_discover = 2131427487;
	/**
	 * text_empty_cache_summary (2131427573) sits between text_empty_cache (572) and
	 * text_empty_cache_body (574). Each text_enable_ name is likewise one below its _summary, e.g.
	 * text_enable_cache 2131427568 and its summary 569.
	 */
	public static final int text_empty_cache = 2131427572;
	public static final int text_empty_cache_body = 2131427574;
	public static final int text_empty_cache_summary = 2131427573;
	public static final int text_enable_animated_gif = 2131427578;
	public static final int text_enable_animated_gif_summary = 2131427579;
	public static final int text_enable_cache = 2131427568;
	public static final int text_enable_cache_summary = 2131427569;
	public static final int text_enable_fullscreen = 2131427553;
	public static final int text_enable_fullscreen_summary = 2131427554;
	public static final int text_enable_geo = 2131427467;
	public static final int text_enable_history = 2131427585;
	/**
	 * text_enable_history_summary holds the highest value in the class, 2131427586, one above
	 * text_enable_history, although both sit mid-list.
	 */
	public static final int text_enable_history_summary = 2131427586;
	public static final int text_enable_notifications = 2131427559;
	public static final int text_enable_notifications_summary = 2131427560;
	public static final int text_enable_vine = 2131427576;
	public static final int text_enable_vine_summary = 2131427577;
	public static final int text_error = 2131427535;
	public static final int text_error_action_failed = 2131427504;
	public static final int text_error_completing_authorization = 2131427531;
	public static final int text_error_getting_location = 2131427526;
	public static final int text_error_init_authorization = 2131427530;
	public static final int text_experimental = 2131427575;
	public static final int text_favorites = 2131427482;
	/**
	 * text_follow, text_following and text_followers run 2131427512 to 2131427514. The my_ and
	 * users_ forms keep following before followers (516, 517 and 518, 519), the reverse of their
	 * listed order.
	 */
	public static final int text_follow = 2131427512;
	public static final int text_followers = 2131427514;
	public static final int text_following = 2131427513;
	public static final int text_friends = 2131427478;
	public static final int text_go_pro = 2131427505;
	public static final int text_history = 2131427475;
	public static final int text_history_category = 2131427561;
	public static final int text_interactive_mode = 2131427523;
	public static final int text_interactive_mode_tooltip = 2131427524;
	/**
	 * text_km and text_mi are adjacent (2131427470, 2131427471). So are text_pictures_within_km
	 * and text_pictures_within_mi (2131427491, 2131427492), and the row height cm and in summaries
	 * (2131427556, 2131427557).
	 */
	public static final int text_km = 2131427470;
	public static final int text_lists = 2131427484;
	public static final int text_loading = 2131427500;
	public static final int text_manage = 2131427472;
	public static final int text_map = 2131427480;
	public static final int text_map_not_supported = 2131427525;
	public static final int text_maximum_age_history = 2131427562;
	public static final int text_maximum_age_history_summary = 2131427563;
	public static final int text_maximum_cache_size = 2131427570;
	public static final int text_maximum_cache_size_summary = 2131427571;
	public static final int text_maximum_summary_size = 2131427506;
	public static final int text_meters = 2131427527;
	public static final int text_mi = 2131427471;
	public static final int text_my_favorites = 2131427495;
	public static final int text_my_followers = 2131427517;
	public static final int text_my_following = 2131427516;
	public static final int text_my_pictures = 2131427494;
	public static final int text_my_profile = 2131427477;
	public static final int text_no_places_found = 2131427529;
	public static final int text_no_query = 2131427545;
	public static final int text_no_results_found = 2131427501;
	public static final int text_ok = 2131427534;
	public static final int text_picture_saved_as = 2131427508;
	public static final int text_pictures_nearby = 2131427493;
	public static final int text_pictures_within_km = 2131427491;
	public static final int text_pictures_within_mi = 2131427492;
	public static final int text_personal = 2131427485;
	public static final int text_preferences = 2131427537;
	public static final int text_radius = 2131427468;
	public static final int text_rate_later = 2131427464;
	public static final int text_rate_never = 2131427465;
	public static final int text_rate_now = 2131427463;
	public static final int text_recent = 2131427488;
	public static final int text_refresh = 2131427510;
	public static final int text_remove = 2131427580;
	public static final int text_remove_all = 2131427543;
	public static final int text_remove_from_summary = 2131427499;
	public static final int text_remove_user = 2131427459;
	public static final int text_reset_twitter_account = 2131427551;
	public static final int text_row_height = 2131427555;
	public static final int text_row_height_cm_summary = 2131427556;
	public static final int text_row_height_in_summary = 2131427557;
	public static final int text_satellite = 2131427522;
	public static final int text_save_picture = 2131427507;
	public static final int text_save_search = 2131427542;
	public static final int text_saved_searches = 2131427483;
	public static final int text_search = 2131427528;
	public static final int text_search_pictures = 2131427466;
	public static final int text_search_saved_successfully = 2131427544;
	public static final int text_set_twitter_account = 2131427547;
	public static final int text_set_twitter_account_category = 2131427546;
	public static final int text_set_twitter_account_connected = 2131427549;
	public static final int text_set_twitter_account_summary = 2131427548;
	public static final int text_sign_in = 2131427460;
	public static final int text_signed_in = 2131427550;
	public static final int text_summary = 2131427474;
	public static final int text_system_language_only = 2131427469;
	public static final int text_timeline = 2131427476;
	public static final int text_trends = 2131427479;
	public static final int text_trends_for = 2131427520;
	public static final int text_user = 2131427511;
	public static final int text_users_favorites = 2131427497;
	public static final int text_users_followers = 2131427519;
	public static final int text_users_following = 2131427518;
	public static final int text_users_pictures = 2131427496;
	public static final int text_version = 2131427541;
	public static final int text_view_on_map = 2131427533;
	/**
	 * this_morning, this_afternoon, this_evening and this_night take 2131427418 to 2131427421 in
	 * that order, not in the listed one. yesterday_ (2131427424 to 427) and tomorrow_ (2131427428
	 * to 431) follow the same morning, afternoon, evening, night order.
	 */
	public static final int this_afternoon = 2131427419;
	public static final int this_evening = 2131427420;
	public static final int this_morning = 2131427418;
	public static final int this_night = 2131427421;
	public static final int three = 2131427392;
	public static final int tomorrow = 2131427412;
	public static final int tomorrow_afternoon = 2131427429;
	public static final int tomorrow_evening = 2131427430;
	public static final int tomorrow_morning = 2131427428;
	public static final int tomorrow_night = 2131427431;
	public static final int tonight = 2131427422;
	public static final int twitter_account_id = 2131427436;
	public static final int two = 2131427391;
	public static final int wallet_buy_button_place_holder = 2131427366;
	public static final int week_article = 2131427384;
	public static final int year_article = 2131427386;
	public static final int yesterday = 2131427411;
	public static final int yesterday_afternoon = 2131427425;
	public static final int yesterday_evening = 2131427426;
	public static final int yesterday_morning = 2131427424;
	public static final int yesterday_night = 2131427427;
	/**
	 * youtube_api_key holds only an int id, 2131427437, one above twitter_account_id. No key text
	 * is stored in this class.
	 */
	public static final int youtube_api_key = 2131427437;
}
