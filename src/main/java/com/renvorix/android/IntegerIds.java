/*
 * Pairs named integer resources with fixed int resource identifiers. Four fields carry constant
 * initializers and are copied into callers by the compiler; the other seventeen are blank finals
 * set in the static block, read from this class at run time and unusable as switch case labels.
 * Together the twenty-one fields cover each number from 2131361792 to 2131361812 exactly once.
 */
package com.renvorix.android;

/**
 * Integer resource IDs.
 */
public final class IntegerIds {

	public static final int google_play_services_version = 2131361793;
	public static final int max_summary_size;
	public static final int list_card_undobar_hide_delay = 2131361794;
	public static final int location_interval;
	public static final int location_distance;
	public static final int feed_refresh_distance;
	public static final int cache_trim_delay;
	public static final int service_trim_trigger_delay;
	public static final int service_update_trigger_delay;
	/**
	 * service_update_trigger_delay_boot is a constant, 2131361801, while its neighbour
	 * service_update_trigger_delay is a blank final set to 2131361800, so only the former is
	 * copied into the classes that read it.
	 */
	public static final int service_update_trigger_delay_boot = 2131361801;
	public static final int service_update_repeat_interval;
	public static final int default_row_height;
	public static final int default_row_height_ceiling;
	public static final int default_row_height_floor;
	public static final int default_maximum_age_history;
	public static final int default_maximum_age_history_ceiling;
	public static final int default_maximum_age_history_floor;
	public static final int default_maximum_cache_size;
	public static final int default_maximum_cache_size_ceiling;
	public static final int default_maximum_cache_size_floor;

	public static final int abc_max_action_buttons = 2131361792;

	static {
		// Each default, ceiling and floor trio takes three consecutive numbers, for example
		// default_row_height 2131361804, its ceiling 2131361805 and its floor 2131361806; no line
		// here reads another field, so assignment order has no effect.
		cache_trim_delay = 2131361798;
		default_maximum_age_history = 2131361807;
		default_maximum_age_history_ceiling = 2131361808;
		default_maximum_age_history_floor = 2131361809;
		default_maximum_cache_size = 2131361810;
		default_maximum_cache_size_ceiling = 2131361811;
		default_maximum_cache_size_floor = 2131361812;
		default_row_height = 2131361804;
		default_row_height_ceiling = 2131361805;
		default_row_height_floor = 2131361806;
		feed_refresh_distance = 2131361797;
		location_distance = 2131361796;
		location_interval = 2131361795;
		max_summary_size = 2131361803;
		service_trim_trigger_delay = 2131361799;
		service_update_repeat_interval = 2131361802;
		service_update_trigger_delay = 2131361800;
	}
}
