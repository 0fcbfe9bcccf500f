/*
 * Maps layout names to int resource ids, held as public static final constants with no methods or
 * state. Each value is a compile-time constant, so javac copies it into any class that reads it,
 * and a changed number here only reaches those classes once they are recompiled. The 97 values are
 * distinct, so they can serve as switch case labels, where a repeated value would fail to compile.
 */
package com.renvorix.android;

public final class LayoutIds
{
	/**
	 * This is the lowest value, and each later constant is one more than the one above it. So an
	 * id equals 2130903040 plus its distance from this line: activity_account is 23 places down
	 * and holds 2130903063.
	 */
	public static final int abc_action_bar_decor = 2130903040;
	public static final int abc_action_bar_decor_include = 2130903041;
	public static final int abc_action_bar_decor_overlay = 2130903042;
	public static final int abc_action_bar_home = 2130903043;
	public static final int abc_action_bar_tab = 2130903044;
	public static final int abc_action_bar_tabbar = 2130903045;
	public static final int abc_action_bar_title_item = 2130903046;
	public static final int abc_action_bar_view_list_nav_layout = 2130903047;
	public static final int abc_action_menu_item_layout = 2130903048;
	public static final int abc_action_menu_layout = 2130903049;
	public static final int abc_action_mode_bar = 2130903050;
	public static final int abc_action_mode_close_item = 2130903051;
	public static final int abc_activity_chooser_view = 2130903052;
	public static final int abc_activity_chooser_view_include = 2130903053;
	public static final int abc_activity_chooser_view_list_item = 2130903054;
	public static final int abc_expanded_menu_layout = 2130903055;
	public static final int abc_list_menu_item_checkbox = 2130903056;
	public static final int abc_list_menu_item_icon = 2130903057;
	public static final int abc_list_menu_item_layout = 2130903058;
	public static final int abc_list_menu_item_radio = 2130903059;
	public static final int abc_popup_menu_item_layout = 2130903060;
	public static final int abc_search_dropdown_item_icons_2line = 2130903061;
	public static final int abc_search_view = 2130903062;
	public static final int activity_account = 2130903063;
	public static final int activity_dragsort_list = 2130903064;
	public static final int activity_image = 2130903065;
	public static final int activity_intro = 2130903066;
	public static final int activity_list = 2130903067;
	public static final int activity_map = 2130903068;
	public static final int activity_message_collage = 2130903069;
	public static final int activity_message_pager = 2130903070;
	public static final int activity_refreshable_list = 2130903071;
	public static final int activity_summary_pager = 2130903072;
	/**
	 * activity_summary_pager2 sits one above activity_summary_pager (2130903073 versus 2130903072)
	 * and is a separate value, not an alias.
	 */
	public static final int activity_summary_pager2 = 2130903073;
	public static final int activity_user = 2130903074;
	public static final int authorize = 2130903075;
	public static final int base_header_layout = 2130903076;
	public static final int base_shadow_layout = 2130903077;
	public static final int base_thumbnail_layout = 2130903078;
	public static final int card_base_layout = 2130903079;
	public static final int card_layout = 2130903080;
	public static final int card_message_collage = 2130903081;
	public static final int card_overlay_layout = 2130903082;
	public static final int card_thumbnail_layout = 2130903083;
	public static final int card_thumbnail_overlay_layout = 2130903084;
	public static final int card_undo_layout = 2130903085;
	public static final int card_user = 2130903086;
	public static final int collage_loader = 2130903087;
	public static final int container_activity = 2130903088;
	public static final int dialog_about = 2130903089;
	public static final int dialog_ask_rating = 2130903090;
	public static final int dialog_seekbar_selector = 2130903091;
	public static final int fragment_map_controls = 2130903092;
	public static final int fragment_menu = 2130903093;
	public static final int fragment_menu2 = 2130903094;
	public static final int fragment_message = 2130903095;
	public static final int fragment_message_collage = 2130903096;
	public static final int fragment_twitter_status_controls = 2130903097;
	public static final int fragment_video = 2130903098;
	public static final int inner_base_expand = 2130903099;
	public static final int inner_base_header = 2130903100;
	public static final int inner_base_main = 2130903101;
	/**
	 * item is 62 places below abc_action_bar_decor, so it holds 2130903040 + 62 = 2130903102. A
	 * constant inserted mid-list without shifting the rest would break this one-step run.
	 */
	public static final int item = 2130903102;
	public static final int item_account = 2130903103;
	public static final int item_history = 2130903104;
	public static final int item_house_ad = 2130903105;
	public static final int item_list = 2130903106;
	public static final int item_loader = 2130903107;
	public static final int item_menu_group = 2130903108;
	public static final int item_message_feed = 2130903109;
	public static final int item_searchbar_dropdown = 2130903110;
	public static final int item_slideout = 2130903111;
	public static final int item_slideout_image = 2130903112;
	public static final int item_slideout_title = 2130903113;
	public static final int item_user = 2130903114;
	public static final int list_card_layout = 2130903115;
	public static final int list_card_thumbnail_layout = 2130903116;
	public static final int list_card_undo_message = 2130903117;
	public static final int main = 2130903118;
	public static final int month = 2130903119;
	public static final int option = 2130903120;
	public static final int option_checkbox = 2130903121;
	public static final int option_edittext = 2130903122;
	public static final int option_list = 2130903123;
	public static final int option_seekbar = 2130903124;
	public static final int pull_to_refresh_header_horizontal = 2130903125;
	public static final int pull_to_refresh_header_vertical = 2130903126;
	public static final int search_bar = 2130903127;
	public static final int search_options = 2130903128;
	/**
	 * searchbar and search_bar are different constants, two apart (2130903129 versus 2130903127).
	 * Picking the wrong spelling still compiles and yields a different id.
	 */
	public static final int searchbar = 2130903129;
	public static final int seekbar_selector = 2130903130;
	public static final int slideout = 2130903131;
	public static final int slideout_switcher = 2130903132;
	public static final int smart_search_button = 2130903133;
	public static final int support_simple_spinner_dropdown_item = 2130903134;
	public static final int thumbnail = 2130903135;
	/**
	 * The highest value, 2130903136, closes the run of 97 ids that starts at 2130903040.
	 */
	public static final int week = 2130903136;
}
