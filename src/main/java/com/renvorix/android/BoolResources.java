package com.renvorix.android;

/**
 * Bool resource ids. 2131230720 is 0x7F080000: aapt gives bools type 0x08 in this build, and the
 * entries are the ones it assigned beside the libraries' bools.
 */
public final class BoolResources
{
	/**
	 * Entries 5 to 7 of type 0x08 (2131230725 − 2131230720 = 5); 0 to 4 are other bools.
	 */
	public static final int default_fullscreen = 2131230725;
	public static final int default_enable_notifications = 2131230726;
	public static final int default_enable_caching = 2131230727;
}
