/*
 * Parses a bundled home timeline JSON resource into Tweet objects with ObjectResponseHandler and
 * checks how Tweet.convert and User.convert map them to UMessage, ULink and UUser. The tests cover
 * link order and image versions, retweets, tweets without links, conversions on several threads at
 * once, user equality in a HashSet, a round trip through an Android Parcel, and the HTML that
 * TwitterUtils.linkifyTweet builds from a tweet's entities. Each test calls timeline() again, so
 * it works on freshly parsed objects.
 */
package com.bogdwellers.android.social.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UNetwork;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.entity.UVideo;
import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.android.social.twitter.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Twitter's JSON as the providers parse it, turned into the social model.
 */
@RunWith(RobolectricTestRunner.class)
public class TweetConversionTest {

	/**
	 * Reads the resource again on every call and hands parse a status of 200 and "OK"; the body
	 * comes back as a Tweet array.
	 */
	static Tweet[] timeline() throws Exception {
		return (Tweet[]) new ObjectResponseHandler(Tweet[].class)
				.parse(TweetConversionTest.class.getResourceAsStream("/social/home_timeline.json"), 200, "OK").getBody();
	}

	/**
	 * Collects the URL of each version of the image, in the order getVersions returns them.
	 */
	static String[] urls(UImage image) {
		String[] urls = new String[image.getVersions().length];
		for (int i = 0; i < urls.length; i++)
			urls[i] = image.getVersions()[i].getUrl();
		return urls;
	}

	@Test
	public void timelineTweetsBecomeMessagesWithTheirLinksAuthorsAndPlaces() throws Exception {
		Tweet[] tweets = timeline();
		UMessage m = Tweet.convert(tweets[0], LinkProvider.providers);
		assertEquals("210462857140252672", m.getId());
		// The text begins with an emoji that takes two chars in Java (a surrogate pair), and its
		// ampersand stays unescaped.
		assertEquals("\uD83D\uDE00 Fish & chips #food @bob https://t.co/AbC1 https://t.co/XyZ2", m.getText());
		assertEquals(1219842525000L, m.getCreated());
		// A delta of 0 demands the exact double.
		assertEquals(52.52, m.getPoint().getLatitude(), 0);
		assertEquals(13.405, m.getPoint().getLongitude(), 0);
		assertEquals("alice", m.getUser().getScreenName());
		// URL links come before media links
		ULink[] links = m.getLinks();
		assertEquals(2, links.length);
		// The first link must be a UVideo with its video id and three thumbnails, default, mq and
		// hq, in that order.
		UVideo video = (UVideo) links[0];
		assertEquals(new UNetwork("YouTube"), video.getNetwork());
		assertEquals("dQw4w9WgXcQ", video.getVideoId());
		assertEquals(Arrays.asList("https://img.youtube.com/vi/dQw4w9WgXcQ/default.jpg",
				"https://img.youtube.com/vi/dQw4w9WgXcQ/mqdefault.jpg", "https://img.youtube.com/vi/dQw4w9WgXcQ/hqdefault.jpg"),
				Arrays.asList(urls(video)));
		UImage picture = (UImage) links[1];
		// The picture keeps the media entity it was built from as its source.
		assertTrue(picture.getSource() instanceof Tweet.Entities.Media);
		assertEquals(Arrays.asList("https://pbs.twimg.com/media/BmYtK4cCIAAc9yX.jpg:thumb",
				"https://pbs.twimg.com/media/BmYtK4cCIAAc9yX.jpg:small", "https://pbs.twimg.com/media/BmYtK4cCIAAc9yX.jpg:medium",
				"https://pbs.twimg.com/media/BmYtK4cCIAAc9yX.jpg:large"), Arrays.asList(urls(picture)));

		// a retweet is shown with the original author and the links of the retweet's entities
		UMessage rt = Tweet.convert(tweets[1], LinkProvider.providers);
		// The retweet must show the same screen name as the first tweet's author, and the third
		// version of its Instagram link ends in size=l.
		assertEquals("alice", rt.getUser().getScreenName());
		assertEquals("https://instagram.com/p/AbCd-E_f/media/?size=l", urls((UImage) rt.getLinks()[0])[2]);
	}

	@Test
	public void tweetsWithoutEntitiesOrProvidersStillGetLinkArrays() throws Exception {
		Tweet[] tweets = timeline();
		// A tweet without links still gets an array, of length 0, so getLinks().length needs no
		// null check.
		assertEquals(0, Tweet.convert(tweets[2], LinkProvider.providers).getLinks().length);
		// produce() and convert(Tweet) run the registered providers
		assertEquals(2, tweets[0].produce().getLinks().length);
	}

	@Test
	public void createdTimesStayRightWhenLoadersConvertInParallel() throws Exception {
		final Tweet[] tweets = timeline();
		// Synchronized, because all four threads add to it at once.
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Thread[] threads = new Thread[4];
		// Four threads share two tweets and each converts its tweet 500 times, recording any
		// creation time other than the expected one and any RuntimeException.
		for (int i = 0; i < threads.length; i++) {
			final Tweet t = tweets[1 + i % 2];
			// Worked: i=0 and i=2 take tweets[1] and expect 1219845600000; i=1 and i=3 take
			// tweets[2] and expect 1219849200000, which is 3600000 ms, an hour, later.
			final long expected = i % 2 == 0 ? 1219845600000L : 1219849200000L;
			threads[i] = new Thread() {
				public void run() {
					for (int n = 0; n < 500; n++)
						try {
							// An empty provider list keeps the loop on the conversion itself, with
							// no link work.
							long created = Tweet.convert(t, Collections.<LinkProvider>emptyList()).getCreated();
							if (created != expected)
								wrong.add(String.valueOf(created));
						} catch (RuntimeException e) {
							wrong.add(e.toString());
						}
				}
			};
			threads[i].start();
		}
		// join waits for every thread, so the list is complete before it is checked.
		for (Thread t : threads)
			t.join();
		// On failure the message gives how many results were wrong and the first one.
		assertTrue(wrong.isEmpty() ? "" : wrong.size() + " wrong, first " + wrong.get(0), wrong.isEmpty());
	}

	@Test
	public void usersBecomeUUsersWithProfileImageSizesAndCompareByNetworkAndId() throws Exception {
		Tweet[] tweets = timeline();
		UUser alice = User.convert(tweets[0].user);
		// The four profile image URLs run from the _mini file through _normal and _bigger to the
		// name with no suffix.
		assertEquals(Arrays.asList("http://pbs.twimg.com/profile_images/1/alice_mini.jpg",
				"http://pbs.twimg.com/profile_images/1/alice_normal.jpg", "http://pbs.twimg.com/profile_images/1/alice_bigger.jpg",
				"http://pbs.twimg.com/profile_images/1/alice.jpg"), Arrays.asList(urls(alice.getProfileImage())));
		assertEquals("Berlin", alice.getPlace().getName());
		// Of the three users, two must be equal, so the HashSet keeps two, one of them the first
		// tweet's author.
		HashSet<UUser> users = new HashSet<UUser>(Arrays.asList(User.convert(new User[] {tweets[0].user,
				tweets[1].retweeted_status.user, tweets[1].user})));
		assertEquals(2, users.size());
		assertTrue(users.contains(alice));
	}

	@Test
	public void messagesTravelThroughParcelsWithTheirLinkTypes() throws Exception {
		UMessage m = Tweet.convert(timeline()[0], LinkProvider.providers);
		Parcel p = Parcel.obtain();
		p.writeParcelable(m, 0);
		// Writing leaves the parcel's position at its end, so it is rewound to 0 before reading;
		// recycle hands the parcel back after the read.
		p.setDataPosition(0);
		UMessage back = (UMessage) p.readParcelable(UMessage.class.getClassLoader());
		p.recycle();
		// Beyond equals, the test checks that the link subtypes, the image versions, the four
		// profile image versions, the source Tweet's id and the point all come back from the
		// parcel.
		assertEquals(m, back);
		assertEquals("dQw4w9WgXcQ", ((UVideo) back.getLinks()[0]).getVideoId());
		assertEquals(Arrays.asList(urls((UImage) m.getLinks()[1])), Arrays.asList(urls((UImage) back.getLinks()[1])));
		assertEquals(m.getUser(), back.getUser());
		assertEquals(4, back.getUser().getProfileImage().getVersions().length);
		assertEquals(210462857140252672L, ((Tweet) back.getSource()).id);
		assertEquals(13.405, back.getPoint().getLongitude(), 0);
	}

	@Test
	public void linkifyTweetAnchorsEntitiesAfterAnEmojiWithoutEscapingTwice() throws Exception {
		// The %s in the first format takes the hashtag and the one in the second takes the user
		// id; the last two arguments are null.
		String html = TwitterUtils.linkifyTweet(timeline()[0], "app://search?q=%s", "app://user?user_id=%s", null, null);
		// The expected HTML escapes the ampersand only once as &amp;, encodes # as %23 in the
		// search link, links the mention by user id, and shows each link trimmed, with an ellipsis
		// where needed, while the href keeps the full URL.
		assertEquals("\uD83D\uDE00 Fish &amp; chips <a href=\"app://search?q=%23food\">#food</a> "
				+ "<a href=\"app://user?user_id=1002\">@bob</a> "
				+ "<a href=\"https://www.youtube.com/watch?v=dQw4w9WgXcQ\">youtube.com/watch?v=dQw4w9\u2026</a> "
				+ "<a href=\"https://twitter.com/alice/status/210462857140252672/photo/1\">pic.twitter.com/XyZ2</a>", html);
	}
}
