/*
 * Finds links with regular expressions and hands each captured id to addMedia, which subclasses
 * implement to build the media.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UNetwork;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;

public abstract class PatternLinkProvider extends LinkProvider {
	protected ImageVariant[] variants;
	
	public PatternLinkProvider(UNetwork network, String domain, UrlPattern[] patterns, ImageVariant[] variants) {
		super(network, domain, patterns);
		this.variants = variants;
	}
	
	@Override
	public int process(String text, Serializable owner, List list) {
		int counter = 0;
		// Patterns run one after another over the whole text, and every match counts. A link
		// repeated in the text, or matched by two patterns, is therefore added more than once.
		for(UrlPattern pattern : patterns) {
			Matcher m = pattern.matcher(text);
			while(m.find())
				try {
					// The count only goes up after addMedia returns, so a match that throws
					// IllegalStateException adds nothing to the total.
					addMedia(pattern.extractGroup(m), text, owner, list);
					counter++;
				} catch(IllegalStateException e) {
					// ignore
				}
		}
		
		return counter;
	}
	
	public abstract void addMedia(String id, String text, Serializable owner, List list);
}
