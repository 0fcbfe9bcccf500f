package com.renvorix.android.source;

/**
 * The header a feed shows: its title, an optional subtitle and its icon. -1 for the icon size
 * means the drawable's own size.
 */
public class FeedItem {
	public String title;
	public String subtitle;
	public int icon;
	public int iconWidth;
	public int iconHeight;

	/**
	 * For icons shown at their drawable's own size: both sizes are stored as -1.
	 */
	public FeedItem(String title, String subtitle, int icon) {
		this(title, subtitle, icon, -1, -1);
	}

	public FeedItem(String title, String subtitle, int icon, int iconWidth, int iconHeight) {
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}
}
