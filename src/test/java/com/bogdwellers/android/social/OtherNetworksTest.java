/*
 * Reads saved Topsy, Panoramio and Instagram JSON from test resources through
 * ObjectResponseHandler and checks how each entity converts into the shared UMessage and UImage
 * model. The checks cover unescaped text, times turned from seconds into milliseconds, user
 * details, and the image versions with their URLs. A Panoramio entry whose file URL carries no
 * photo id is expected to convert to null.
 */
package com.bogdwellers.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.instagram.entity.MediaObject;
import com.bogdwellers.android.social.link.InstagramProvider;
import com.bogdwellers.android.social.panoramio.entity.DataResponse;
import com.bogdwellers.android.social.topsy.entity.ImageItem;
import com.bogdwellers.android.social.topsy.entity.ImageSearchResponse;
import com.bogdwellers.android.social.topsy.entity.Item;
import com.bogdwellers.android.social.topsy.entity.SearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Topsy, Panoramio and Instagram JSON read into their entity classes and converted.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherNetworksTest {

	/**
	 * Parses the classpath resource under /social as a 200 OK response into the given class and
	 * returns its body.
	 */
	static Object read(String name, Class type) throws Exception {
		return new ObjectResponseHandler(type)
				.parse(OtherNetworksTest.class.getResourceAsStream("/social/" + name), 200, "OK").getBody();
	}

	@Test
	public void topsyImageItemsBecomeMessagesWithUnescapedTextAndTheirPictureLinks() throws Exception {
		ImageSearchResponse r = (ImageSearchResponse) read("topsy_images.json", ImageSearchResponse.class);
		UMessage m = ImageItem.convert(r.response.list[0]);
		assertEquals("98765", m.getId());
		// The text comes back with its HTML entities turned into characters, "&" and "<" among
		// them.
		assertEquals("Tom & Jerry <3", m.getText());
		// A time of 1300000000 seconds becomes 1300000000000 milliseconds.
		assertEquals(1300000000000L, m.getCreated());
		assertEquals("bob", m.getUser().getScreenName());
		// Index 2 of the profile image versions is the "_bigger" picture.
		assertEquals("http://a0.twimg.com/profile_images/5/bob_bigger.png", m.getUser().getProfileImage().getVersions()[2].getUrl());
		// The link's index 3 version is the full-size picture.
		assertEquals("https://twitpic.com/show/full/abc123", ((UImage) m.getLinks()[0]).getVersions()[3].getUrl());
	}

	@Test
	public void topsyItemTimesAreSecondsLikeImageItems() throws Exception {
		SearchResponse r = (SearchResponse) read("topsy_search.json", SearchResponse.class);
		UMessage m = Item.convert(r.response.list[0]);
		assertEquals(1300000100000L, m.getCreated());
		// A message without pictures gets an empty links array, not null.
		assertEquals(0, m.getLinks().length);
	}

	@Test
	public void panoramioPhotosBecomeImagesInSixSizes() throws Exception {
		DataResponse r = (DataResponse) read("panoramio.json", DataResponse.class);
		UImage image = DataResponse.Photo.convert(r.photos[0]);
		// Six sizes, ordered from mini_square at index 0 to large at index 5.
		assertEquals(6, image.getVersions().length);
		assertEquals("http://static.panoramio.com/photos/mini_square/12345.jpg", image.getVersions()[0].getUrl());
		assertEquals("http://static.panoramio.com/photos/large/12345.jpg", image.getVersions()[5].getUrl());
		// The image's own URL is the photo page, not a file.
		assertEquals("http://www.panoramio.com/photo/12345", image.getUrl());
		// a file URL without a photo id gives no image
		assertNull(DataResponse.Photo.convert(r.photos[1]));
	}

	@Test
	public void instagramMediaBecomesAMessageWithItsPictureVersions() throws Exception {
		MediaObject media = (MediaObject) read("instagram_media.json", MediaObject.class);
		assertEquals(200, media.meta.code);
		assertEquals("Bob", media.data.likes.data[0].full_name);
		UMessage m = media.produce();
		assertEquals("3", m.getId());
		assertEquals("My cat", m.getText());
		// Instagram's time of 1279315783 seconds becomes 1279315783000 milliseconds.
		assertEquals(1279315783000L, m.getCreated());
		assertEquals("ann", m.getUser().getScreenName());
		// The user is tagged with the Instagram network constant.
		assertEquals(InstagramProvider.network, m.getUser().getNetwork());
		UImage.Version[] versions = ((UImage) m.getLinks()[0]).getVersions();
		// The media item gives exactly one link, its picture, with three versions.
		assertEquals(1, m.getLinks().length);
		assertEquals("http://images.instagram.com/media/1_5.jpg", versions[0].getUrl());
		assertEquals("http://images.instagram.com/media/1_6.jpg", versions[1].getUrl());
		assertEquals("http://images.instagram.com/media/1_7.jpg", versions[2].getUrl());
		// with their sizes: a 300 pixel view takes the 306 pixel low resolution
		assertEquals(versions[1], ImageVersions.closestVersion(versions, new UImage.Quality(300, 300, false)));
	}
}
