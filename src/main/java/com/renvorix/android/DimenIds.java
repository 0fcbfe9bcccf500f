/*
 * Pairs each named dimension with a fixed int resource identifier, grouped roughly by the screen
 * element it sizes. Most fields have constant initializers, so the Java compiler copies their
 * numbers into every class that reads them, and a changed number reaches those classes only after
 * they are recompiled. The five blank finals are set in the static block at the end instead; they
 * are not constant expressions, so a read goes through this class, triggers its initialization
 * first, and cannot appear as a switch case label. Because the numbers are written out by hand,
 * each stays right only while it matches its dimension's ID in the packaged resources.
 */
package com.renvorix.android;

/**
 * Dimension resource IDs.
 */
public final class DimenIds {

	/**
	 * Source order and numeric order differ here: right is 2131296312 and left 2131296311, top is
	 * 2131296314 and bottom 2131296313, so check for gaps or clashes by sorting the values rather
	 * than by reading down the file.
	 */
	public static final int list_card_padding_right = 2131296312;
	public static final int list_card_padding_left = 2131296311;
	public static final int list_card_padding_top = 2131296314;
	public static final int list_card_padding_bottom = 2131296313;

	/**
	 * The grid set continues straight after the list set, 2131296315 to 2131296318, with the same
	 * left-before-right and bottom-before-top numbering.
	 */
	public static final int grid_card_padding_right = 2131296316;
	public static final int grid_card_padding_left = 2131296315;
	public static final int grid_card_padding_top = 2131296318;
	public static final int grid_card_padding_bottom = 2131296317;

	public static final int indicator_right_padding = 2131296319;
	public static final int indicator_corner_radius = 2131296320;
	public static final int indicator_internal_padding = 2131296321;

	public static final int header_footer_left_right_padding = 2131296322;
	public static final int header_footer_top_bottom_padding = 2131296323;

	public static final int logo_width = 2131296324;
	public static final int logo_margin_top = 2131296325;
	public static final int logo_margin_left = 2131296326;

	public static final int twitter_icon_size = 2131296327;

	public static final int sign_in_height = 2131296328;

	public static final int sign_in_margin_bottom = 2131296329;
	public static final int sign_in_margin_right = 2131296330;

	public static final int sign_in_padding_left = 2131296331;
	public static final int sign_in_padding_right = 2131296332;

	public static final int sign_in_text_margin_left = 2131296333;

	public static final int actionbar_height = 2131296334;
	public static final int searchbar_height = 2131296335;
	public static final int searchbar_button_width = 2131296336;
	public static final int searchbar_button_height = 2131296337;
	public static final int searchbar_button_padding = 2131296338;
	public static final int searchoptions_horizontal_padding = 2131296339;
	public static final int searchoptions_vertical_padding = 2131296340;
	public static final int follow_button_padding = 2131296341;
	public static final int dropdown_item_padding = 2131296342;

	/**
	 * Left blank and set to 2131296343 in the static block, filling the gap between
	 * dropdown_item_padding at 2131296342 and slideout_title_padding_top at 2131296344; adding an
	 * initializer here as well would not compile, since a final may be assigned only once.
	 */
	public static final int slideout_handle_size;
	public static final int slideout_title_padding_top = 2131296344;
	public static final int slideout_title_horizontal_padding = 2131296345;
	public static final int slideout_item_horizontal_padding = 2131296346;
	public static final int slideout_item_text_height = 2131296347;
	public static final int slideout_menu_padding_top = 2131296348;

	/**
	 * Receives 2131296349 in the static block, one below messagecontext_item_margin at 2131296350,
	 * which is declared much further down; related numbers are scattered through the file.
	 */
	public static final int messagepager_margin;

	public static final int titlestrip_height = 2131296353;
	/**
	 * titlestrip_height above is a constant copied into callers, while this neighbour, 2131296352,
	 * is read from this class at run time, so the two react differently when their numbers change.
	 */
	public static final int titlestrip_spacing;

	public static final int user_padding = 2131296354;

	/**
	 * Receives 2131296355, the value between user_padding at 2131296354 and message_padding at
	 * 2131296356.
	 */
	public static final int circle_stroke_width;
	public static final int message_padding = 2131296356;

	public static final int thumbnails_height = 2131296357;

	/**
	 * The numbers jump here: thumbnails_height just above is 2131296357, and the values in between
	 * belong to fields declared further down, such as mute_button_size at 2131296358.
	 */
	public static final int buttonbar_size = 2131296379;
	public static final int buttonbar_padding = 2131296380;

	public static final int messagecontext_item_margin = 2131296350;
	public static final int messagecontext_image_margin_right = 2131296351;

	public static final int list_padding = 2131296381;
	public static final int list_divider_height = 2131296382;
	public static final int list_collapsed_height = 2131296383;
	public static final int list_item_padding = 2131296384;
	public static final int list_item_small_padding = 2131296385;
	public static final int list_item_extra_padding = 2131296386;
	/**
	 * Declared above list_feed_remove_size yet numbered one higher, 2131296388 against 2131296387.
	 */
	public static final int list_item_spacing = 2131296388;

	public static final int list_feed_remove_size = 2131296387;

	/**
	 * Blank final set to 2131296389 in the static block, directly before collage_divider_height at
	 * 2131296390.
	 */
	public static final int collage_margin;
	public static final int collage_divider_height = 2131296390;

	public static final int list_loader_padding = 2131296391;
	public static final int list_loader_margin_left = 2131296392;

	public static final int shadow_size = 2131296393;
	public static final int separator_size = 2131296394;

	public static final int item_stroke_size = 2131296395;
	public static final int dialog_icon_size = 2131296396;
	public static final int dialog_button_height = 2131296397;
	/**
	 * about_margin_bottom, 2131296399, is declared before about_dialog_padding even though its
	 * number is one higher.
	 */
	public static final int about_margin_bottom = 2131296399;
	public static final int about_dialog_padding = 2131296398;

	public static final int ad_height = 2131296405;

	/**
	 * The text sizes run downward one apart, from huge_text at 2131296404 to tiny_text at
	 * 2131296400, just below ad_height at 2131296405.
	 */
	public static final int huge_text = 2131296404;
	public static final int large_text = 2131296403;
	public static final int medium_text = 2131296402;
	public static final int small_text = 2131296401;
	public static final int tiny_text = 2131296400;

	public static final int profile_image_size = 2131296372;
	public static final int small_profile_image_size = 2131296373;
	public static final int tiny_profile_image_size = 2131296374;

	public static final int thumbnail_width = 2131296376;
	public static final int thumbnail_height = 2131296377;
	public static final int thumbnail_margin = 2131296378;

	public static final int message_context_pin_size = 2131296375;

	public static final int progress_size = 2131296369;
	public static final int small_progress_size = 2131296370;
	public static final int small_progress_margin = 2131296371;

	/**
	 * card_button_margin is declared last of these four but carries the lowest number, 2131296365,
	 * one above card_margin, which is declared separately further down at 2131296364.
	 */
	public static final int card_user_item_margin = 2131296366;
	public static final int card_user_location_margin_top = 2131296367;
	public static final int card_user_separator_margin_top = 2131296368;
	public static final int card_button_margin = 2131296365;

	public static final int seekbar_vertical_margin = 2131296362;
	public static final int selected_value_margin_top = 2131296361;
	public static final int mute_button_size = 2131296358;
	public static final int mute_button_margin = 2131296359;
	public static final int mute_button_padding = 2131296360;
	public static final int seekbar_horizontal_padding = 2131296363;

	/**
	 * The card_ group starts at 2131296273, and in each margin quartet the right margin carries a
	 * higher number than the bottom one, for example 2131296278 for right against 2131296277 for
	 * bottom.
	 */
	public static final int card_base_empty_height = 2131296273;
	public static final int card_background_default_radius = 2131296274;
	public static final int card_main_layout_view_margin_top = 2131296275;
	public static final int card_main_layout_view_margin_left = 2131296276;
	public static final int card_main_layout_view_margin_right = 2131296278;
	public static final int card_main_layout_view_margin_bottom = 2131296277;

	public static final int card_header_outer_view_margin_top = 2131296279;
	public static final int card_header_outer_view_margin_left = 2131296280;
	public static final int card_header_outer_view_margin_right = 2131296282;
	public static final int card_header_outer_view_margin_bottom = 2131296281;

	public static final int card_header_button_padding_left = 2131296283;
	public static final int card_header_button_padding_right = 2131296284;
	public static final int card_header_button_padding_bottom = 2131296285;
	public static final int card_header_button_padding_top = 2131296286;

	public static final int card_header_button_margin_right = 2131296287;
	public static final int card_header_button_overflow_margin_right = 2131296288;

	public static final int card_header_simple_title_margin_left = 2131296289;
	public static final int card_header_simple_title_margin_top = 2131296290;
	public static final int card_header_simple_title_text_size = 2131296291;
	public static final int card_header_simple_title_margin_right = 2131296292;
	public static final int card_header_simple_title_margin_bottom = 2131296293;

	public static final int card_content_outer_view_margin_top = 2131296294;
	public static final int card_content_outer_view_margin_left = 2131296295;
	public static final int card_content_outer_view_margin_right = 2131296297;
	public static final int card_content_outer_view_margin_bottom = 2131296296;

	public static final int card_main_simple_title_margin_left = 2131296298;
	public static final int card_main_simple_title_margin_top = 2131296299;

	public static final int card_shadow_height = 2131296300;

	public static final int card_shadow_view_margin_top = 2131296301;
	public static final int card_shadow_view_margin_left = 2131296302;
	public static final int card_shadow_view_margin_right = 2131296304;
	public static final int card_shadow_view_margin_bottom = 2131296303;

	public static final int card_thumbnail_width = 2131296305;
	public static final int card_thumbnail_height = 2131296306;

	public static final int card_expand_layout_padding = 2131296307;
	public static final int card_expand_simple_title_paddingLeft = 2131296308;
	public static final int card_expand_simple_title_paddingRight = 2131296309;
	public static final int card_expand_simple_title_text_size = 2131296310;

	/**
	 * Numbered 2131296364, among the seekbar and card_user values rather than within the card_
	 * block above, which ends at 2131296310.
	 */
	public static final int card_margin = 2131296364;

	/**
	 * These take the lowest numbers in the class, from 2131296256 up to
	 * abc_dropdownitem_icon_width at 2131296272, the value just before card_base_empty_height at
	 * 2131296273.
	 */
	public static final int abc_config_prefDialogWidth = 2131296256;
	public static final int abc_action_bar_stacked_tab_max_width = 2131296257;

	public static final int abc_action_bar_default_height = 2131296258;
	public static final int abc_action_bar_icon_vertical_padding = 2131296259;
	public static final int abc_action_bar_title_text_size = 2131296260;
	public static final int abc_action_bar_subtitle_text_size = 2131296261;
	public static final int abc_action_bar_subtitle_top_margin = 2131296262;
	public static final int abc_action_bar_subtitle_bottom_margin = 2131296263;
	public static final int abc_action_button_min_width = 2131296264;
	public static final int abc_action_bar_stacked_max_height = 2131296265;
	public static final int abc_action_bar_progress_bar_size = 2131296266;
	public static final int abc_panel_menu_list_width = 2131296267;
	public static final int abc_search_view_text_min_width = 2131296268;
	public static final int abc_search_view_preferred_width = 2131296269;
	public static final int abc_dropdownitem_text_padding_left = 2131296270;
	public static final int abc_dropdownitem_text_padding_right = 2131296271;
	public static final int abc_dropdownitem_icon_width = 2131296272;

	static {
		// Java requires each of the five blank finals to be assigned exactly once before
		// initialization completes, so removing or repeating an assignment fails compilation; no
		// line here reads another field, so their order has no effect.
		circle_stroke_width = 2131296355;
		collage_margin = 2131296389;
		messagepager_margin = 2131296349;
		slideout_handle_size = 2131296343;
		titlestrip_spacing = 2131296352;
	}
}
