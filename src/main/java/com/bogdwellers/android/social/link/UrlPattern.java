/*
 * Pairs a compiled regular expression with the index of the group that holds the link id.
 */
package com.bogdwellers.android.social.link;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlPattern {
	private Pattern pattern;
	private int group;
	
	public UrlPattern(Pattern pattern, int group) {
		this.pattern = pattern;
		this.group = group;
	}
	
	public Matcher matcher(String text) {
		return pattern.matcher(text);
	}
	
	/**
	 * The group index is set per pattern, so patterns with a different number of leading groups
	 * can still give the id.
	 */
	public String extractGroup(Matcher m) {
		return m.group(group);
	}
}
