/*
 * Serializable record of a saved search: its query, name, id, list position and creation time
 * string.
 */
package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class SavedSearch implements Serializable {
	private static final long serialVersionUID = 2452284978775434460L;
	public String created_at;
	public String query;
	public long id;
	public int position;
	public String name;
}
