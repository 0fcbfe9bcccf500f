/*
 * Holds named int constants. OAuthActivity.onCreate passes authorize to setContentView, so that
 * value must name the layout containing the view looked up with ViewIds.webview.
 */
package com.bogdwellers.android;

public final class LayoutIds {

	/**
	 * Blank final, assigned once in the static block, so readers fetch it at run time instead of
	 * inlining it.
	 */
	public static final int authorize;
	public static final int container_activity = 2130903088;
	public static final int main = 2130903118;
	public static final int month = 2130903119;
	public static final int option = 2130903120;
	public static final int option_checkbox = 2130903121;
	public static final int option_edittext = 2130903122;
	public static final int option_list = 2130903123;
	public static final int option_seekbar = 2130903124;
	public static final int searchbar = 2130903129;
	public static final int seekbar_selector = 2130903130;
	public static final int slideout = 2130903131;
	public static final int smart_search_button = 2130903133;
	public static final int week = 2130903136;

	// Assigned at class initialization so the value is not inlined as a compile-time constant
	static {
		authorize = 2130903075;
	}
}
