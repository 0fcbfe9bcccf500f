/*
 * Runs each sample link through LinkProvider.processAll with the full provider list. For each one
 * it checks that exactly one link object comes out, tagged with the expected network, whose first
 * version has the expected URL. A fresh list per row keeps the results of one row from reaching
 * the next.
 */
package com.bogdwellers.android.social.link;

import static org.junit.Assert.assertEquals;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;
import com.bogdwellers.android.social.entity.UVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each registered provider turns its links into an image (a video for YouTube and Vine) whose
 * first version is the smallest rendition of the host.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkProvidersTest {
	/**
	 * Each row is {input link, network name, URL of the first version}; the short and the full
	 * Imgur link must give the same image URL.
	 */
	private static final String[][] cases = {
		{"https://youtu.be/dQw4w9WgXcQ", "YouTube", "https://img.youtube.com/vi/dQw4w9WgXcQ/default.jpg"},
		{"https://vine.co/v/bXidIgMnmHl", "Vine", "https://api.mediaproxy.example/link/vine?id=bXidIgMnmHl"},
		{"http://pbs.twimg.com/media/BmYtK4cCIAAc9yX.jpg", "Twitter Picture", "https://pbs.twimg.com/media/BmYtK4cCIAAc9yX.jpg:thumb"},
		{"http://instagr.am/p/AbCd-E_f/", "Instagram", "https://instagram.com/p/AbCd-E_f/media/?size=t"},
		{"http://twitpic.com/abc123", "TwitPic", "https://twitpic.com/show/mini/abc123"},
		{"http://yfrog.com/h0abcdj", "Yfrog", "https://yfrog.com/h0abcdj:small"},
		{"http://moby.to/ab12cd", "MobyPicture", "http://moby.to/ab12cd:square"},
		{"https://flic.kr/p/8rTjRc", "Flickr", "https://api.mediaproxy.example/link/flickr?id=8rTjRc&encoded=1&size=square"},
		{"http://i.imgur.com/AbCdE12.jpg", "Imgur", "https://i.imgur.com/AbCdE12s.jpg"},
		{"http://imgur.com/AbCdE12", "Imgur", "https://i.imgur.com/AbCdE12s.jpg"},
		{"http://twitrpix.com/abcd", "TwitrPix", "http://img.twitrpix.com/thumb/abcd"},
		{"http://img.ly/abcd", "Imgly", "https://img.ly/show/mini/abcd"},
		{"http://pk.gd/abcd", "Pikchur", "http://img.pikchur.com/pic_abcd_t.jpg"},
	};

	@Test
	public void everyProviderBuildsTheVersionsOfItsLinks() {
		for (String[] c : cases) {
			List list = new ArrayList();
			// The row's link is the assertion message, so a failure names the link that broke, and
			// processAll must report a count of 1.
			assertEquals(c[0], 1, LinkProvider.processAll(c[0], c[0], list, LinkProvider.providers));
			UImage image = (UImage) list.get(0);
			assertEquals(c[0], new UNetwork(c[1]), image.getNetwork());
			assertEquals(c[0], c[2], image.getVersions()[0].getUrl());
			// Only rows for the two video networks may yield a UVideo; every other row must not.
			assertEquals(c[0], c[1].equals("YouTube") || c[1].equals("Vine"), image instanceof UVideo);
		}
	}
}
