/*
 * Shows one social message either as its text with an author header, or as one of its embedded
 * links, each link rendered by a child fragment stored in a list that lines up index for index
 * with the message's links. setMessage, or restored state in onCreate, builds that list through
 * loadLinks and addLink, and setMessage must run before the view is created because onCreateView
 * and onViewCreated read the message. showLink swaps the chosen child into the links container,
 * hides the message and tells the old and new children of the switch. YouTube players are kept by
 * weak reference in playerCache so pauseVideos and onSaveInstanceState can reach them. Bitmap
 * store callbacks either update the avatar or are passed on to the children and the thumbnail
 * strip.
 */
package com.renvorix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.SocialEntity;
import com.bogdwellers.android.social.entity.UAudio;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.ULinkFuture;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UNetwork;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.entity.UVideo;
import com.bogdwellers.android.social.link.VineProvider;
import com.bogdwellers.android.social.link.YouTubeProvider;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.android.util.TimeAgoFormatter;
import com.bogdwellers.android.util.VisibilityToggler;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.bogdwellers.util.LocaleFormats;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.renvorix.android.AnimIds;
import com.renvorix.android.ContextHandler;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ToggleListener;
import com.renvorix.android.ValidityCheck;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.MapActivity;
import com.renvorix.android.activity.UserActivity;
import com.renvorix.android.ui.PlaybackStateBundle;
import com.renvorix.android.widget.ThumbnailView;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Displays a message with links.
 */
public class MessageFragment extends Fragment implements View.OnClickListener,
		StoreListener, SocialEntity, ValidityCheck, ToggleListener,
		ContextHandler {
	/**
	 * Format strings passed to the tweet linkifier: %s takes a search term or a user id, so a term
	 * foo becomes the search app URI followed by ?q=foo.
	 */
	private static final String searchUrlFormat = RenvorixUris.searchAppUri.toString() + "?q=%s";
	private static final String userUrlFormat = RenvorixUris.userAppUri.toString() + "?user_id=%s";

	/**
	 * Read by most methods; comes from setMessage or from the saved state restored in onCreate.
	 */
	private UMessage message;
	/**
	 * The application's cached bitmap loader, fetched in onCreate; avatar lookups go through it,
	 * and its tertiary store is the one whose miss marks an image as unavailable.
	 */
	private ThreadedLoader bitmapStore;

	private View thumbnailsContainer;
	/**
	 * Only set when the message has two or more links; otherwise null, which is why showLink
	 * checks thumbnails before using them.
	 */
	private ThumbnailView thumbnails;
	
	private View messageContainer;
	private View userHeader;
	private TextView messageText;
	private TextView userName;
	private TextView publishedText;
	private TextView timeDescription;
	private View geoView;
	private ImageView profileImage;

	/**
	 * Shows and hides the thumbnail container.
	 */
	VisibilityToggler thumbnailsAnimator;
	
	/**
	 * Shows and hides the message container.
	 */
	private VisibilityToggler messageAnimator;
	/**
	 * One child fragment per message link at the same index; built with Arrays.asList over an
	 * array, so its size is fixed and slots are only set, and a slot stays null when a future link
	 * has neither a result nor a fallback.
	 */
	private List fragments;
	/**
	 * Maps each still-unresolved ULinkFuture to the slot it occupies in fragments; created on the
	 * first such link.
	 */
	private Map futureLinks;
	/**
	 * Index of the selected link; clearSelection sets it to -1, which getCurrentFragment treats as
	 * no selection.
	 */
	private int linkPosition;

	// animations
	private int inAnimResId;
	/**
	 * Zero means no animation: showLink animates only when both IDs are nonzero, and onViewCreated
	 * gives messageAnimator a null animation for a zero ID.
	 */
	private int outAnimResId;

	/**
	 * URL of the avatar version last tried; onGet compares incoming keys with it to tell avatar
	 * loads from link and thumbnail loads.
	 */
	private URL avatarUrl;
	private DateFormat dateFormat;

	/**
	 * Stores players and allows easy access for multiple Youtube fragments.
	 */
	Map playerCache;
	
	/**
	 * Created on the first scheduling and reused, so removeCallbacks can cancel a pending hide
	 * before a new one is posted.
	 */
	private Runnable hideThumbnailsTask;
	
	/**
	 * Last value given to onToggled; while true, showing a link schedules the thumbnail strip to
	 * hide.
	 */
	private boolean primary;
	
	/**
	 * The Store callbacks pass untyped keys and values; these four bridges cast them to URL and
	 * Bitmap and forward to the typed overloads further down.
	 */
	@Override
	public void onGet(Store source, Object key, Object value) {
		onGet(source, (URL) key, (Bitmap) value);
	}

	@Override
	public void onPut(Store source, Object key, Object value, Object old) {
		onPut(source, (URL) key, (Bitmap) value,
				(Bitmap) old);
	}

	@Override
	public void onContains(Store source, boolean contained, Object key) {
		onContains(source, contained, (URL) key);
	}

	@Override
	public void onRemove(Store source, Object key, Object value) {
		onRemove(source, (URL) key, (Bitmap) value);
	}

	/**
	 * Sets the message for this fragment.
	 * 
	 * @param message
	 *            the message to set
	 */
	public void setMessage(UMessage message) {
		this.message = message;
		// Rebuilds the child fragments at once, so fragments always matches the new message's
		// links.
		loadLinks();
	}

	/**
	 * Sets the animation to use for fragment transitions.
	 * 
	 * @param resId
	 *            an animation ID, 0 for no animation
	 */
	public void setInAnimResId(int resId) {
		this.inAnimResId = resId;
	}

	/**
	 * Sets the animation to use for fragment transitions.
	 * 
	 * @param resId
	 *            an animation ID, 0 for no animation
	 */
	public void setOutAnimResId(int resId) {
		this.outAnimResId = resId;
	}

	/**
	 * Clears the selection of embedded media and shows the message.
	 */
	public void clearSelection() {
		// The shown child fragment is not removed; only the message is made visible and the
		// selection reset, so getCurrentFragment then returns null.
		messageAnimator.applyVisibility(View.VISIBLE);
		linkPosition = -1;
	}

	/**
	 * Selects the specified link and hides the message.
	 * 
	 * @param position
	 *            the link to select
	 * @param animate
	 *            <code>true</code> to play the transition animation,
	 *            <code>false</code> else.
	 */
	public void selectLink(int position, boolean animate) {
		showLink(position, animate, null);
	}
	
	/**
	 * Selects the specified link and hides the message.
	 * 
	 * @param position
	 *            the link to select
	 * @param animate
	 *            <code>true</code> to play the transition animation,
	 *            <code>false</code> else.
	 * @param savedState
	 *            saved state, or <code>null</code>
	 */
	public void showLink(int position, boolean animate, Bundle savedState) {
		// Bails out when not added or being removed; in both cases no transaction is committed
		// and linkPosition stays unchanged.
		if (!isAdded() || isRemoving())
			return;
		
		// position indexes both fragments and message.getLinks(), which line up one to one.
		final Fragment f = (Fragment) fragments.get(position);
		// init youtube video
		if (f instanceof YouTubePlayerSupportFragment) {
			// extract saved state
			final Bundle playbackState = savedState != null
					? savedState.getBundle(getLinkKey(linkPosition)) : null;

			// Captured for the asynchronous callback below, which cues this id once the player is
			// ready.
			final String videoId = ((UVideo) message.getLinks()[position]).getVideoId();
			final YouTubePlayerSupportFragment youtubeFragment = (YouTubePlayerSupportFragment) f;
			// Initialization finishes later; the player is cached under its fragment so
			// pauseVideos and onSaveInstanceState can reach it, and the weak reference does not
			// keep it alive.
			youtubeFragment.initialize(getResources().getString(StringIds.youtube_api_key),
					new YouTubePlayer.OnInitializedListener() {
						@Override
						public void onInitializationSuccess(YouTubePlayer.Provider provider,
								YouTubePlayer player, boolean wasRestored) {
							playerCache.put(youtubeFragment,
									new WeakReference(player));
							// cueVideo loads the video without playing it; any saved playback
							// state is applied on top afterwards.
							player.cueVideo(videoId);

							if (playbackState != null)
								// restore api state
								PlaybackStateBundle.restoreState(player,
										playbackState);
						}

						@Override
						public void onInitializationFailure(YouTubePlayer.Provider provider,
								YouTubeInitializationResult result) {
						}
					});
		}

		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// The same enter/exit pair is used for both the forward and the back-stack pop
		// transitions.
		if (animate && inAnimResId != 0 && outAnimResId != 0) {
			transaction.setCustomAnimations(inAnimResId, outAnimResId, inAnimResId, outAnimResId);
		}
		// replace drops whatever child fragment sits in the links container, so only one link
		// fragment is attached there at a time.
		transaction.replace(ViewIds.links, f);
		transaction.commit();

		// From here isMessageVisible is false, which is how handle and onViewCreated know a link
		// is showing.
		messageAnimator.applyVisibility(View.GONE);
		if (thumbnails != null) {
			thumbnails.setSelectedPosition(position);
			
			// The strip reappears on every selection; for a primary fragment it then hides again
			// 1500 ms later.
			if (thumbnailsContainer.getVisibility() != View.VISIBLE)
				thumbnailsAnimator.applyVisibility(View.VISIBLE);
			
			if (primary)
				scheduleHideThumbnails();
		}

		// Children hear of a switch only when the new position differs from the old; reselecting
		// the same link sends no toggles, and after clearSelection none are sent either. Children
		// that are not ToggleListeners are skipped through the caught ClassCastException.
		if (linkPosition != -1 && position != linkPosition) {
			try {
				((ToggleListener) fragments.get(linkPosition))
						.onToggled(false);
			} catch (ClassCastException e) {
			}
			try {
				((ToggleListener) fragments.get(position))
						.onToggled(true);
			} catch (ClassCastException e) {
			}
		}
		// Set last, after the toggles above have used the old value.
		linkPosition = position;
	}

	public boolean isMessageVisible() {
		// True while the message text is shown rather than a link.
		return messageContainer.getVisibility() == View.VISIBLE;
	}

	public Fragment getCurrentFragment() {
		if (linkPosition != -1)
			return (Fragment) fragments.get(linkPosition);
		return null;
	}

	public boolean containsFragment(Fragment fragment) {
		// Compares by identity, not equals.
		for (Object f : fragments)
			if (f == fragment)
				return true;
		return false;
	}

	public int getLinkCount() {
		// Equals the message's link count, since every link has a slot even when the slot is null.
		return fragments.size();
	}
	
	public int getSelectedPosition() {
		return linkPosition;
	}
	
	/**
	 * An IllegalStateException from a YouTube player ends the YouTube loop, but the Vine loop
	 * still runs; a VideoFragment whose player is not yet prepared returns null and is skipped
	 * through the caught NullPointerException.
	 */
	public void pauseVideos() {
		/**
		 * First, pause all YouTube videos.
		 */
		try {
			// Each value is a WeakReference; one whose player was collected yields null and is
			// skipped.
			Collection<WeakReference> entries = playerCache.values();
			for (WeakReference entry : entries) {
				YouTubePlayer player = (YouTubePlayer) entry.get();
				if (player != null && player.isPlaying())
					player.pause();
			}
		} catch (IllegalStateException e) {
		}
		
		/**
		 * Second, pause all Vine videos.
		 */
		for (Object f : fragments) {
			if (f instanceof VideoFragment) {
				VideoFragment vf = (VideoFragment) f;
				try {
					vf.getMediaPlayer().pause();
				} catch (NullPointerException e) {
				} catch (IllegalStateException ex) {
				}
			}
		}
	}
	
	/**
	 * The link's URL is the Bundle key for that link's saved player state, written in
	 * onSaveInstanceState and read in showLink.
	 */
	private String getLinkKey(int index) {
		return ((ULink) message.getLinks()[index]).getUrl();
	}

	private void loadLinks() {
		if (fragments != null) {
			// The fragments already exist, remove them.
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			for (Object f : fragments)
				if (f != null)
					transaction.remove((Fragment) f);
			transaction.commit();
			// Their players go with them, so no removed fragment is looked up when state is saved.
			playerCache.clear();
		}
		
		
		final ULink[] links = message.getLinks();
		// A list of nulls with one slot per link, filled by addLink through set at each index.
		fragments = Arrays.asList(new Fragment[links.length]);
		for (int i = 0, max = links.length; i < max; ++i)
			addLink(links[i], i);
	}
	
	/**
	 * Picks the child fragment by link type and stores it at index; a ULinkFuture recurses with
	 * its result, or with its fallback while unresolved. Unsupported video hosts, audio and
	 * unknown types throw, which ends loadLinks for the whole message.
	 */
	private void addLink(final ULink link, final int index) {
		if (link instanceof UVideo) {
			final UNetwork network = link.getNetwork();
			// Network equality chooses the player: YouTube links get the API's player fragment,
			// Vine links a VideoFragment.
			if (YouTubeProvider.network.equals(network)) {
				// Left uninitialized here; showLink initializes it with the API key when the link
				// is selected.
				Fragment f = YouTubePlayerSupportFragment.newInstance();
				// setRetainInstance(true) is applied to video fragments only, not to image fragments.
				f.setRetainInstance(true);
				fragments.set(index, f);

			} else if (VineProvider.network.equals(network)) {
				UVideo video = (UVideo) link;
				VideoFragment f = new VideoFragment();
				f.setVideo(video);
				f.setRetainInstance(true);
				fragments.set(index, f);

			} else
				throw new RuntimeException("Video host not supported!");

		} else if (link instanceof UImage) {
			UImage image = (UImage) link;
			UImageFragment f = new UImageFragment();
			f.setImage(image);
			fragments.set(index, f);

		} else if (link instanceof ULinkFuture) {
			Log.d("UMessageFragment", "Future link");
			ULinkFuture future = (ULinkFuture) link;
			
			ULink resolved = future.getResolvedLink();
			// With no result yet the fallback is shown, this fragment is registered as listener on
			// the future, and futureLinks records the slot it fills.
			if (resolved == null) {
				resolved = future.getFallbackLink();
				future.addListener(this);
				
				if (futureLinks == null)
					futureLinks = new HashMap();
				futureLinks.put(future, index);
			}
			// When even the fallback is null the slot stays null.
			if (resolved != null)
				addLink(resolved, index);
		
		} else if (link instanceof UAudio)
			throw new RuntimeException("UAudio not yet supported!");
		else
			throw new IllegalStateException("Link of type " + link.getClass().getSimpleName()+ " not supported!");
	}
	
	/**
	 * Offers text to any app that takes plain text through ACTION_SEND; handle uses it for tweet
	 * and video URLs.
	 */
	private void shareText(String text) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		startActivity(intent);
	}
	
	/**
	 * Restarts the delay on every call, so the strip hides 1500 ms after the latest call; calls at
	 * 0 ms and 1000 ms hide it once, at 2500 ms.
	 */
	private void scheduleHideThumbnails() {
		if (hideThumbnailsTask != null)
			thumbnailsContainer.removeCallbacks(hideThumbnailsTask);
		else
			hideThumbnailsTask = new Runnable() {
				@Override
				public void run() {
					thumbnailsAnimator.applyVisibility(View.GONE);
				}
			};
		
		thumbnailsContainer.postDelayed(hideThumbnailsTask, 1500L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before loadLinks, which clears it when fragments already exist.
		playerCache = new HashMap();
		// Reads back the keys written in onSaveInstanceState and rebuilds the children; without
		// saved state the message comes from an earlier setMessage.
		if (savedInstanceState != null) {
			message = (UMessage) savedInstanceState.get("message");
			inAnimResId = savedInstanceState.getInt("inAnimResId");
			outAnimResId = savedInstanceState.getInt("outAnimResId");
			linkPosition = savedInstanceState.getInt("linkPosition");
			loadLinks();
		}

		// Uses getActivity, so the fragment must already be attached.
		bitmapStore = (ThreadedLoader) ((RenvorixApp) getActivity()
				.getApplication()).getCached("BitmapStore");
		dateFormat = LocaleFormats.createTimeFormat(getResources().getConfiguration().locale);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.fragment_message, null);
		
		// The thumbnail strip is only shown for two or more links; with one link
		// thumbnailsContainer and thumbnails stay null.
		if (message.getLinks().length > 1) {
			thumbnailsContainer = v.findViewById(ViewIds.thumbnails_container);
			thumbnailsContainer.setVisibility(View.VISIBLE);
			thumbnails = (ThumbnailView) v
					.findViewById(ViewIds.thumbnails);
			thumbnails.setLinks(this.message.getLinks());
			thumbnails.loadThumbnails();
		}

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Context context = view.getContext();
		
		thumbnailsAnimator = new VisibilityToggler(thumbnailsContainer,
				AnimationUtils.loadAnimation(context,
						AnimIds.slide_down_fade_in),
				AnimationUtils.loadAnimation(context,
						AnimIds.slide_up_fade_out));
		
		messageContainer = view.findViewById(ViewIds.message_container);
		// Restores whether the message or a link was showing, which decides at the end of this
		// method whether showLink runs.
		if (savedInstanceState != null)
			messageContainer.setVisibility(savedInstanceState
					.getInt("messageVisibility"));

		Animation inAnim = inAnimResId != 0 ? AnimationUtils.loadAnimation(
				context, inAnimResId) : null;
		Animation outAnim = outAnimResId != 0 ? AnimationUtils.loadAnimation(
				context, outAnimResId) : null;
		messageAnimator = new VisibilityToggler(messageContainer, inAnim,
				outAnim);

		messageText = (TextView) messageContainer
				.findViewById(ViewIds.message);
		// Makes the links in the HTML text respond to taps.
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
		// A tweet is shown as linkified HTML, built from the retweeted status when there is one so
		// a retweet shows the original tweet; any other source shows the plain message text.
		Object postContext = message.getSource();
		if (postContext instanceof Tweet) {
			Tweet t = (Tweet) postContext;
			String text;
			if (t.retweeted_status != null)
				text = TwitterUtils.linkifyTweet(t.retweeted_status, searchUrlFormat, userUrlFormat,
						null, null);
			else
				text = TwitterUtils.linkifyTweet(t, searchUrlFormat, userUrlFormat,
						null, null);
			messageText.setText(Html.fromHtml(text));
		} else
			messageText.setText(message.getText());

		UUser user = message.getUser();
		userHeader = messageContainer.findViewById(ViewIds.message_context);
		userHeader.setOnClickListener(this);

		userName = (TextView) userHeader.findViewById(ViewIds.user_name);
		userName.setText(user.getScreenName());

		publishedText = (TextView) userHeader.findViewById(ViewIds.published);
		// getCreated is passed to Date as epoch milliseconds; the same value feeds the relative
		// time below.
		publishedText.setText(dateFormat.format(new Date(message
				.getCreated())));
		
		timeDescription = (TextView) userHeader
				.findViewById(ViewIds.time_description);
		timeDescription.setText(TimeAgoFormatter.format(context.getResources(),
				message.getCreated()));
		
		profileImage = (ImageView) userHeader
				.findViewById(ViewIds.profile_image);

		// Picks the profile version closest to the image view's size; if the store has no bitmap
		// for it, a version the store can reach is tried, and avatarUrl follows whichever was
		// tried so onGet later recognises the avatar's load.
		UImage.Version[] profileVersions = user.getProfileImage().getVersions();
		UImage.Version v = ImageVersions.closestVersion(profileVersions,
				UImage.Quality.fromView(profileImage, true));
		avatarUrl = ImageVersions.parseUrl(v);
		Bitmap bitmap = (Bitmap) bitmapStore.get(avatarUrl);
		if (bitmap == null) {
			// try another size
			if ((v = ImageVersions.findReachableVersion(bitmapStore,
					profileVersions)) != null) {
				avatarUrl = ImageVersions.parseUrl(v);
				bitmap = (Bitmap) bitmapStore.get(avatarUrl);
			}
		}
		
		if (bitmap != null)
			profileImage.setImageBitmap(bitmap);
		else
			profileImage
					.setImageResource(DrawableIds.placeholder);

		// Only messages with a location get a visible, clickable geo view; otherwise geoView stays
		// null and onClick never matches it.
		if (message.getPoint() != null) {
			geoView = userHeader.findViewById(ViewIds.geo);
			geoView.setVisibility(View.VISIBLE);
			geoView.setOnClickListener(this);
		}

		// Shows the saved link again after recreation, passing the saved state so a YouTube player
		// can restore its playback.
		if (!isMessageVisible())
			showLink(linkPosition, false, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes each key that onCreate and onViewCreated read back; the message goes in as a
		// Parcelable.
		outState.putParcelable("message", message);
		outState.putInt("inAnimResId", inAnimResId);
		outState.putInt("outAnimResId", outAnimResId);
		outState.putInt("linkPosition", linkPosition);
		outState.putInt("messageVisibility", messageContainer.getVisibility());

		// Stores each live YouTube player's state under its link's URL, the key showLink reads on
		// restore; collected players are skipped, and a player whose state cannot be read is left
		// out.
		for (Map.Entry entry : (Set<Map.Entry>) playerCache.entrySet()) {
			YouTubePlayer player = (YouTubePlayer) ((WeakReference) entry.getValue()).get();
			if (player != null) {
				YouTubePlayerSupportFragment youtubeFragment = (YouTubePlayerSupportFragment) entry.getKey();
				try {
					Bundle bundle = PlaybackStateBundle.saveState(player);
					outState.putBundle(getLinkKey(fragments.indexOf(youtubeFragment)), bundle);
				} catch (IllegalStateException e) {
					// the player state could not be read, skip it
				}

			}
		}
	}

	/**
	 * Keys other than the avatar are passed to each child that is a StoreListener, and the
	 * thumbnails reload. For the avatar, a bitmap is shown at once; a miss shows the unavailable
	 * image only when it comes from the loader's tertiary store, so misses from other stores leave
	 * the placeholder.
	 */
	public void onGet(Store source, URL key, Bitmap value) {
		if (!key.equals(avatarUrl)) {
			for (Object fragment : fragments) {
				try {
					if (fragment != null)
						((StoreListener) fragment).onGet(
								source, key, value);
				} catch (ClassCastException e) {
				}
			}
			
			if (thumbnails != null)
				thumbnails.loadThumbnails();
			
			return;
		}

		if (value != null)
			// there is an image!
			profileImage.setImageBitmap(value);
		else if (source == bitmapStore.getTertiary())
			// the image could not be found
			profileImage
					.setImageResource(DrawableIds.image_unavailable);

	}

	/**
	 * These store events need no reaction here.
	 */
	public void onContains(Store source, boolean contains, URL key) {
	}

	public void onPut(Store source, URL key, Bitmap value,
			Bitmap old) {
	}

	public void onRemove(Store source, URL key, Bitmap value) {
	}

	@Override
	public boolean isLoading() {
		// True as soon as any child fragment implementing ValidityCheck reports loading; false when
		// none do, including when the list is empty.
		for (Object fragment : fragments)
			try {
				if (fragment == null || !((ValidityCheck) fragment).isLoading())
					continue;
				return true;
			} catch (ClassCastException e) {
			}
		return false;
	}

	@Override
	public void handle(Context context) {
		// With the message showing, a tweet's status URL is shared and other sources share
		// nothing; with a link showing, a child that is a ContextHandler handles it, and a YouTube
		// link's URL is shared otherwise.
		if (isMessageVisible()) {
			Object postContext = message.getSource();
			if (postContext instanceof Tweet) {
				Tweet t = (Tweet) postContext;
				String url = TwitterUtils.statusUrl(t.user.screen_name, t.id_str);
				shareText(url);
			}
			
		} else {
			Fragment f = (Fragment) fragments.get(linkPosition);
			if (f instanceof ContextHandler)
				((ContextHandler) f).handle(context);
			else if (f instanceof YouTubePlayerSupportFragment)
				shareText(((UVideo) message.getLinks()[linkPosition])
						.getUrl());
		}
	}

	@Override
	public void onClick(View v) {
		// The author header opens the user screen with the user as extra; the geo view opens the
		// map with the whole message.
		if (v == userHeader) {
			Intent intent = new Intent(getActivity(), UserActivity.class);
			intent.putExtra("user", (Parcelable) message.getUser());
			startActivity(intent);
		} else if (v == geoView) {
			Intent intent = new Intent(getActivity(), MapActivity.class);
			intent.putExtra("message", (Parcelable) message);
			startActivity(intent);
		}
	}

	@Override
	public void onToggled(boolean primary) {
		// Stored first so later showLink calls also schedule the thumbnail hide.
		this.primary = primary;
		// With no link selected there is no current fragment to tell.
		try {
			((ToggleListener) getCurrentFragment())
					.onToggled(primary);
		} catch (ClassCastException e) {
		} catch (NullPointerException e) {
		}
		
		// Also hide thumbnails if visible
		if (primary && thumbnailsContainer != null && thumbnailsContainer.getVisibility() == View.VISIBLE)
			scheduleHideThumbnails();
	}
}
