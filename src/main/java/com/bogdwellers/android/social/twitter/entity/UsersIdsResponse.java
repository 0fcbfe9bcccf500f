/*
 * Serializable page of account ids with paging cursors. The next cursor is held as both a long and
 * a string, the previous one only as strings.
 */
package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class UsersIdsResponse implements Serializable {
	private static final long serialVersionUID = 8483847522470752233L;
	public long[] ids;
	public long next_cursor;
	public String next_cursor_str;
	public String previous_cursor;
	public String previous_cursor_str;
}
