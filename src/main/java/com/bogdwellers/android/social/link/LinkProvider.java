/*
 * Base for every link recogniser and holder of the shared list of them. processAll runs each
 * provider in a list over one piece of text. Each provider appends the media it finds to the
 * caller's list and returns how many it added.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UNetwork;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class LinkProvider {
	/**
	 * The filling order decides the order in which media from different providers lands in the
	 * output list when this list is passed to processAll. The list is public and can be changed.
	 */
	public static final List<LinkProvider> providers = new ArrayList<LinkProvider>();
	static {
		providers.add(new YouTubeProvider());
		providers.add(new VineProvider());
		providers.add(new TwitterPictureProvider());
		providers.add(new InstagramProvider());
		providers.add(new TwitPicProvider());
		providers.add(new YfrogProvider());
		providers.add(new MobyPictureProvider());
		providers.add(new FlickrProvider());
		providers.add(new ImgurProvider());
		providers.add(new TwitrPixProvider());
		providers.add(new ImglyProvider());
		providers.add(new PikchurProvider());
	}
	
	protected UNetwork network;
	protected String domain;
	protected UrlPattern[] patterns;
	
	public LinkProvider(UNetwork network, String domain, UrlPattern[] patterns) {
		this.network = network;
		this.domain = domain;
		this.patterns = patterns;
	}
	
	public String getDomain() {
		return domain;
	}
	
	public abstract int process(String text, Serializable owner, List list);
	
	/**
	 * The count is the sum of each provider's own count. For example, text holding one youtu.be
	 * link and one twitpic link gives 2, with the video added before the image because
	 * YouTubeProvider comes first.
	 */
	public static final int processAll(String text, Serializable owner, List list, List<LinkProvider> providers) {
		int counter = 0;
		for(LinkProvider provider : providers)
			counter += provider.process(text, owner, list);
		
		return counter;
	}
}
