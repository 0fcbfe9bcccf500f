/*
 * Holds named int constants, and OAuthActivity finds its WebView with webview. The six blank
 * finals main, search, webview, query, selected_value and seekbar are assigned in the static
 * block, so they are read at run time rather than copied into callers.
 */
package com.bogdwellers.android;

public final class ViewIds
{
	public static final int buy_now = 2131099687;
	public static final int buy_with_google = 2131099686;
	public static final int buyButton = 2131099682;
	public static final int classic = 2131099689;
	public static final int container = 2131099756;
	public static final int grayscale = 2131099690;
	/**
	 * holo_dark and holo_light are consecutive at 2131099677 and 2131099678, followed by
	 * production, sandbox and strict_sandbox at 679 to 681.
	 */
	public static final int holo_dark = 2131099677;
	public static final int holo_light = 2131099678;
	public static final int hybrid = 2131099676;
	public static final int match_parent = 2131099684;
	public static final int monochrome = 2131099691;
	public static final int none = 2131099664;
	public static final int normal = 2131099648;
	public static final int production = 2131099679;
	public static final int sandbox = 2131099680;
	public static final int satellite = 2131099674;
	public static final int selectionDetails = 2131099683;
	public static final int strict_sandbox = 2131099681;
	public static final int terrain = 2131099675;
	public static final int weeks = 2131099843;
	public static final int wrap_content = 2131099685;

	/**
	 * day_1 to day_7 are consecutive, 2131099862 to 2131099868, right after week_no at 2131099861,
	 * so day_n equals day_1 plus n minus 1; day_4, for instance, is 2131099865.
	 */
	public static final int day_1 = 2131099862;
	public static final int day_2 = 2131099863;
	public static final int day_3 = 2131099864;
	public static final int day_4 = 2131099865;
	public static final int day_5 = 2131099866;
	public static final int day_6 = 2131099867;
	public static final int day_7 = 2131099868;
	public static final int week_no = 2131099861;
	public static final int slidedout_cover = 2131099859;
	public static final int slideout_placeholder = 2131099858;
	public static final int search_icon = 2131099857;
	public static final int search_image = 2131099860;
	public static final int cancel = 2131099711;
	public static final int indicator = 2131099713;
	public static final int main;
	public static final int search;
	/**
	 * Must match the view id inside the layout that OAuthActivity inflates from
	 * LayoutIds.authorize, or findViewById returns null there.
	 */
	public static final int webview;
	public static final int refresh = 2131099710;
	public static final int book_now = 2131099688;
	
	public static final int query;
	public static final int edit_text = 2131099844;
	public static final int seekbar_selector = 2131099845;
	
	public static final int checkbox = 2131099738;
	public static final int description = 2131099795;
	
	/**
	 * selected_value and seekbar are adjacent, 2131099807 and 2131099808.
	 */
	public static final int selected_value;
	public static final int seekbar;
	
	// Assigned at class initialization so the values are not inlined as compile-time constants
	static {
		main = 2131099712;
		search = 2131099709;
		webview = 2131099707;
		query = 2131099852;
		selected_value = 2131099807;
		seekbar = 2131099808;
	}
}
