/*
 * Serializable data holder for a list's metadata: slug, names, description, mode, subscriber and
 * member counts, and the owning User.
 */
package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class List implements Serializable {
	/**
	 * Keep fixed, or List objects serialized earlier will fail to deserialize.
	 */
	private static final long serialVersionUID = 6263200342110780991L;
	public String slug;
	public String name;
	public String created_at;
	public String uri;
	public int subscriber_count;
	public long id;
	public String id_str;
	public int member_count;
	public String mode;
	public String full_name;
	public String description;
	public User user;
	public boolean following;
}
