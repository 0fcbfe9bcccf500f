/*
 * Pairs view, menu item and attribute-value names with fixed int resource identifiers, with
 * numbers running upward from 2131099648. Fields with constant initializers are copied into the
 * classes that read them and can serve as switch case labels; the many blank finals are set in the
 * static block at the end, read from this class at run time, and cannot be case labels. Several
 * names differ only slightly yet carry different numbers, so a lookup must use the exact field
 * meant, and each number must keep matching its ID in the packaged resources.
 */
package com.renvorix.android;

/**
 * View resource IDs.
 */
public final class ViewIds {

	/**
	 * The first of many blank finals; background_image receives 2131099757 in the static block, so
	 * code that tests for it cannot use it as a switch case label and has to compare with an if
	 * statement.
	 */
	public static final int background_image;
	public static final int favorites_container;
	public static final int timeline_container;
	public static final int ad;
	public static final int save;
	public static final int refresh;
	/**
	 * search, at 2131099709, is a constant and can label a switch case, while refresh just above,
	 * 2131099710, is blank and cannot, although the two numbers are adjacent.
	 */
	public static final int search = 2131099709;
	public static final int main = 2131099712;

	public static final int slideout_container = 2131099714;
	/**
	 * seekbar_selector receives 2131099845 and is distinct from seekbar at 2131099808; neither can
	 * stand in for the other.
	 */
	public static final int seekbar_selector;

	public static final int logo = 2131099758;

	public static final int sign_in;
	public static final int container;

	public static final int title_strip;

	public static final int controls;

	public static final int controls_container;
	/**
	 * flip is numbered 2131099705 and rotate 2131099704, one lower though declared after it.
	 */
	public static final int flip = 2131099705;
	public static final int rotate = 2131099704;
	public static final int refresh_list;
	public static final int pager;
	public static final int user_card;
	public static final int timeline_card;
	public static final int favorites_card;
	public static final int menu;
	public static final int scroll_container = 2131099770;
	public static final int drawer_layout = 2131099768;

	/**
	 * The card_ view IDs form one unbroken run from card_header_inner_frame at 2131099774 to
	 * card_thumbnail_layout at 2131099788, declared out of order; for example the shadow view at
	 * 2131099779 sits one below the thumbnail image at 2131099780.
	 */
	public static final int card_thumbnail_image = 2131099780;
	public static final int card_shadow_view = 2131099779;

	public static final int card_header_button_frame = 2131099775;
	public static final int card_header_button_overflow = 2131099776;
	public static final int card_header_button_expand = 2131099777;

	public static final int card_header_inner_frame = 2131099774;
	public static final int card_header_button_other = 2131099778;
	public static final int card_header_layout = 2131099784;
	public static final int card_content_expand_layout = 2131099785;
	public static final int card_main_content_layout = 2131099781;
	public static final int card_main_layout = 2131099783;
	public static final int card_shadow_layout = 2131099782;
	public static final int card_overlap = 2131099786;
	public static final int card_thumb_and_content_layout = 2131099787;
	public static final int card_thumbnail_layout = 2131099788;

	/**
	 * Two separate undo bar sets exist: undobar, its message and its button at 2131099789 to
	 * 2131099791, and the list_card_ set below at 2131099840 to 2131099842; lookups must not mix
	 * them.
	 */
	public static final int undobar = 2131099789;
	public static final int undobar_button = 2131099791;
	public static final int undobar_message = 2131099790;

	public static final int webview = 2131099707;
	public static final int scrollview = 2131099708;

	public static final int search_bar = 2131099742;
	public static final int overlay;
	public static final int user = 2131099815;
	public static final int message;
	public static final int message_collage;
	public static final int message_container;
	public static final int message_context;
	public static final int map;
	public static final int map_container;
	public static final int map_controls;
	/**
	 * These IDs run from fl_inner at 2131099846 through 2131099849, and pull_to_refresh_sub_text,
	 * declared much further down, takes the next number, 2131099850.
	 */
	public static final int pull_to_refresh_progress = 2131099848;
	public static final int pull_to_refresh_text = 2131099849;
	public static final int pull_to_refresh_image = 2131099847;
	public static final int fl_inner = 2131099846;
	public static final int list_card_undobar = 2131099840;
	public static final int list_card_undobar_message = 2131099841;
	public static final int list_card_undobar_button = 2131099842;
	public static final int list_cardId = 2131099839;
	public static final int edit_text = 2131099844;
	public static final int item = 2131099834;
	/**
	 * The three inner simple titles take 2131099831 to 2131099833 in expand, header, main order,
	 * apart from the card_ run above despite the shared prefix.
	 */
	public static final int card_expand_inner_simple_title = 2131099831;
	public static final int card_header_inner_simple_title = 2131099832;
	public static final int card_main_inner_simple_title = 2131099833;
	public static final int search_options;
	public static final int thumbnails;
	public static final int thumbnails_container;
	/**
	 * seekbar is 2131099808 and selected_value one lower at 2131099807, the reverse of their
	 * declaration order.
	 */
	public static final int seekbar = 2131099808;
	public static final int selected_value = 2131099807;
	public static final int progress_spinner = 2131099804;
	public static final int separator = 2131099797;
	public static final int buttons = 2131099798;
	public static final int geo;
	public static final int date;
	public static final int follow;
	public static final int friends;
	public static final int followers;
	public static final int friends_count;
	public static final int followers_count;
	public static final int version;
	public static final int about;
	public static final int enable_geo;
	public static final int radius;
	public static final int collage;
	public static final int image;
	/**
	 * These are resource identifiers, match_parent at 2131099684 and wrap_content at 2131099685,
	 * not the negative size values the platform's layout parameters use, so neither may be passed
	 * where a width or height is expected.
	 */
	public static final int wrap_content = 2131099685;

	/**
	 * home is this package's own identifier, 2131099668, a different number from the platform's
	 * built-in home ID, so a check against one does not match the other.
	 */
	public static final int home = 2131099668;

	public static final int homeAsUp = 2131099653;
	public static final int useLogo = 2131099651;
	public static final int showHome = 2131099652;
	public static final int showTitle = 2131099654;

	public static final int indicator = 2131099713;
	public static final int gridview = 2131099706;

	/**
	 * beginning, middle and end count up from 2131099665 to 2131099667 although they are declared
	 * end first.
	 */
	public static final int end = 2131099667;
	public static final int middle = 2131099666;
	public static final int beginning = 2131099665;

	/**
	 * The action bar IDs run from action_bar_root at 2131099719 to action_mode_close_button at
	 * 2131099729, while action_menu_presenter sits far lower at 2131099671.
	 */
	public static final int action_bar = 2131099721;
	public static final int action_bar_container = 2131099720;
	public static final int action_context_bar = 2131099722;
	public static final int action_bar_title = 2131099727;
	public static final int action_bar_subtitle = 2131099728;
	public static final int action_bar_root = 2131099719;
	public static final int action_menu_presenter = 2131099671;
	public static final int split_action_bar = 2131099723;
	public static final int action_bar_overlay_layout = 2131099724;
	public static final int top_action_bar = 2131099725;
	public static final int action_mode_close_button = 2131099729;
	public static final int up = 2131099726;
	public static final int edit_query = 2131099741;
	public static final int search_close_btn = 2131099749;
	public static final int search_edit_frame = 2131099745;
	public static final int search_plate = 2131099747;
	public static final int submit_area = 2131099750;
	public static final int search_button = 2131099744;
	public static final int search_mag_icon = 2131099746;
	public static final int search_src_text = 2131099748;
	public static final int title;
	public static final int text;
	public static final int cancel = 2131099711;
	public static final int view_message;

	public static final int view_pictures;
	/**
	 * remove_account at 2131099870, add_account at 2131099753 and remove at 2131099874 are three
	 * unrelated numbers; only the exact field matches the intended view.
	 */
	public static final int remove_account = 2131099870;
	public static final int add_account = 2131099753;
	public static final int preferences;
	public static final int count = 2131099838;
	public static final int week_no = 2131099861;
	public static final int weeks = 2131099843;
	/**
	 * day_1 to day_7 hold the consecutive numbers 2131099862 to 2131099868, directly after week_no
	 * at 2131099861, so day_n equals day_1 plus n minus 1 for as long as that numbering is kept.
	 */
	public static final int day_1 = 2131099862;
	public static final int day_2 = 2131099863;
	public static final int day_3 = 2131099864;
	public static final int day_4 = 2131099865;
	public static final int day_5 = 2131099866;
	public static final int day_6 = 2131099867;
	public static final int day_7 = 2131099868;
	public static final int search_image = 2131099860;
	public static final int frame;
	public static final int manage;
	public static final int plus;
	public static final int remove;
	public static final int slidedout_cover = 2131099859;
	public static final int slideout_placeholder = 2131099858;
	public static final int search_icon = 2131099857;

	/**
	 * Every field from profile_image to mute is a blank final; their numbers, such as
	 * profile_image at 2131099792 and mute at 2131099830, appear only in the static block.
	 */
	public static final int profile_image;
	public static final int name;
	public static final int screen_name;
	public static final int description;
	public static final int location;
	public static final int links;
	public static final int user_name;
	public static final int time_description;
	public static final int published;
	public static final int favorite;
	public static final int retweet;
	public static final int share;
	public static final int next_part;
	public static final int view_image;
	public static final int video;
	public static final int mute;

	public static final int save_search;

	public static final int checkbox;

	public static final int by_user;

	public static final int options;
	public static final int system_language_only;
	public static final int query = 2131099852;

	public static final int pull_to_refresh_sub_text = 2131099850;


	/**
	 * These IDs, together with fields such as image at 2131099732 and title at 2131099736 that are
	 * set in the static block, fill every number from 2131099730 to 2131099752.
	 */
	public static final int activity_chooser_view_content = 2131099730;
	public static final int default_activity_button = 2131099733;
	public static final int expand_activities_button = 2131099731;
	public static final int list_item = 2131099734;
	public static final int icon = 2131099735;
	public static final int radio = 2131099740;
	public static final int shortcut = 2131099739;
	public static final int search_badge = 2131099743;

	public static final int expanded_menu = 2131099737;

	public static final int search_go_btn = 2131099751;
	public static final int search_voice_btn = 2131099752;

	/**
	 * clickRemove, 2131099692, and click_remove, 2131099754, are different numbers despite the
	 * near-identical names; swapping them silently looks up another resource.
	 */
	public static final int clickRemove = 2131099692;
	public static final int click_remove;
	public static final int flingRemove = 2131099693;
	public static final int progress_fader;

	public static final int action_bar_activity_content = 2131099669;
	public static final int action_menu_divider = 2131099670;
	public static final int progress_circular = 2131099672;
	public static final int progress_horizontal = 2131099673;

	/**
	 * normal holds the lowest number in the class, 2131099648; satellite is the only blank final
	 * in this block, set to 2131099674 between progress_horizontal at 2131099673 and terrain at
	 * 2131099675.
	 */
	public static final int normal = 2131099648;
	public static final int terrain = 2131099675;
	public static final int hybrid = 2131099676;
	public static final int satellite;
	public static final int holo_dark = 2131099677;
	public static final int holo_light = 2131099678;
	public static final int production = 2131099679;
	public static final int sandbox = 2131099680;
	public static final int strict_sandbox = 2131099681;
	public static final int buyButton = 2131099682;
	public static final int selectionDetails = 2131099683;
	public static final int match_parent = 2131099684;
	public static final int buy_with_google = 2131099686;
	public static final int buy_now = 2131099687;
	public static final int book_now = 2131099688;
	public static final int classic = 2131099689;
	public static final int grayscale = 2131099690;
	public static final int monochrome = 2131099691;
	public static final int onDown = 2131099694;
	public static final int onMove = 2131099695;
	public static final int onLongPress = 2131099696;
	public static final int disabled = 2131099697;
	public static final int pullFromStart = 2131099698;
	public static final int pullFromEnd = 2131099699;
	public static final int both = 2131099700;
	public static final int manualOnly = 2131099701;
	public static final int pullDownFromTop = 2131099702;
	public static final int pullUpFromBottom = 2131099703;

	/**
	 * tabMode is 2131099650 and listMode 2131099649, so these flag names are also numbered in a
	 * different order from their declarations.
	 */
	public static final int tabMode = 2131099650;
	public static final int listMode = 2131099649;
	public static final int disableHome = 2131099656;
	public static final int showCustom = 2131099655;
	public static final int never = 2131099657;
	public static final int ifRoom = 2131099658;
	public static final int always = 2131099659;
	public static final int withText = 2131099660;
	public static final int collapseActionView = 2131099661;
	public static final int dialog = 2131099662;
	public static final int dropdown = 2131099663;
	public static final int none = 2131099664;

	static {
		// Java requires every blank final declared above to be assigned exactly once before this
		// block completes, so dropping or duplicating a line fails compilation; the lines are
		// alphabetical, and since none reads another field, reordering them changes nothing.
		about = 2131099805;
		ad = 2131099715;
		background_image = 2131099757;
		by_user = 2131099837;
		checkbox = 2131099738;
		click_remove = 2131099754;
		collage = 2131099821;
		container = 2131099756;
		controls = 2131099809;
		controls_container = 2131099765;
		date = 2131099836;
		description = 2131099795;
		enable_geo = 2131099854;
		favorite = 2131099823;
		favorites_card = 2131099773;
		favorites_container = 2131099718;
		follow = 2131099799;
		followers = 2131099802;
		followers_count = 2131099803;
		frame = 2131099869;
		friends = 2131099800;
		friends_count = 2131099801;
		geo = 2131099819;
		image = 2131099732;
		links = 2131099810;
		location = 2131099796;
		manage = 2131099875;
		map = 2131099761;
		map_container = 2131099760;
		map_controls = 2131099762;
		menu = 2131099769;
		message = 2131099820;
		message_collage = 2131099763;
		message_container = 2131099813;
		message_context = 2131099814;
		mute = 2131099830;
		name = 2131099793;
		next_part = 2131099825;
		options = 2131099851;
		overlay = 2131099829;
		pager = 2131099764;
		plus = 2131099872;
		preferences = 2131099876;
		profile_image = 2131099792;
		progress_fader = 2131099755;
		published = 2131099818;
		radius = 2131099855;
		refresh = 2131099710;
		refresh_list = 2131099766;
		remove = 2131099874;
		retweet = 2131099822;
		satellite = 2131099674;
		save = 2131099716;
		save_search = 2131099873;
		screen_name = 2131099794;
		search_options = 2131099853;
		seekbar_selector = 2131099845;
		share = 2131099824;
		sign_in = 2131099759;
		system_language_only = 2131099856;
		text = 2131099835;
		thumbnails = 2131099812;
		thumbnails_container = 2131099811;
		time_description = 2131099817;
		timeline_card = 2131099772;
		timeline_container = 2131099717;
		title = 2131099736;
		title_strip = 2131099767;
		user_card = 2131099771;
		user_name = 2131099816;
		version = 2131099806;
		video = 2131099828;
		view_image = 2131099827;
		view_message = 2131099826;
		view_pictures = 2131099871;
	}
}
