/*
 * Plays one video link in a VideoView under a poster image, with a tap overlay for play and pause
 * and a mute button. setVideo picks the stream URI, and loadVideo runs once both the video and the
 * view exist, setting the poster and URI. Playback follows the primary flag from onToggled, so
 * only a primary fragment auto-plays. After the player is prepared a timer polls every 41 ms until
 * playback has advanced, then hides the poster on the UI thread and cancels itself.
 */
package com.renvorix.android.fragment;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UVideo;
import com.bogdwellers.android.social.link.VineProvider;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.ToggleListener;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;

import java.util.Timer;
import java.util.TimerTask;

public class VideoFragment extends Fragment implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		ToggleListener {
	/**
	 * Base stream URI for Vine videos; setVideo appends the video id as an id query parameter.
	 */
	private static final Uri streamUrl = Uri
			.parse("https://api.photoapp.example/link/vine?type=stream");

	private UVideo video;
	private Uri videoUri;
	
	private View overlay;
	private ViewGroup container;
	/**
	 * Shown until playback has advanced, then hidden by the timer task through post.
	 */
	ImageView posterView;
	private VideoView videoView;

	private ImageButton muteButton;

	/**
	 * Null until onPrepared; MessageFragment.pauseVideos reaches it through getMediaPlayer and
	 * copes with that null.
	 */
	MediaPlayer mediaPlayer;
	private Timer timer;

	private boolean autoPlay;
	private boolean looping;
	/**
	 * False until onToggled(true), so a new fragment does not auto-play before it is made primary.
	 */
	private boolean primary;

	/**
	 * Only ever 1.0 or 0.0, switched by the mute button and applied to the player in onPrepared.
	 */
	private float volume;

	public void setVideo(UVideo video) {
		if (!video.getNetwork().equals(VineProvider.network)) {
			UImage.Version version = ImageVersions.getBestVersion(video);
			Log.d("UVideoFragment", version.getUrl());
			videoUri = Uri.parse(version.getUrl());
		}
		// A Vine video plays from the stream URL; any other plays its best version above.
		this.video = video;		
		
		if (video.getNetwork().equals(VineProvider.network)) {
			Uri.Builder uriBuilder = streamUrl.buildUpon();
			uriBuilder.appendQueryParameter("id", video.getVideoId());
			videoUri = uriBuilder.build();
		}
		
		// Before the view exists, onViewCreated calls loadVideo instead.
		if (videoView != null)
			loadVideo();
	}

	/**
	 * Needs an attached fragment for getActivity; the poster is set only when the first version's
	 * bitmap is already in the store, otherwise the poster view keeps its current image.
	 */
	private void loadVideo() {
		ThreadedLoader bitmapStore = (ThreadedLoader) ((RenvorixApp) getActivity().getApplication())
				.getCached("BitmapStore");
		
		Bitmap image = (Bitmap) bitmapStore.get(ImageVersions.parseUrl(video
				.getVersions()[0]));
		if (image != null)
			posterView.setImageBitmap(image);
		
		videoView.setVideoURI(videoUri);
		
		updatePlayback();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	private void updatePlayback() {
		// Only the primary fragment auto-plays. A non-primary one pauses, so its player is kept
		// and starts again when the fragment is primary once more.
		if (primary) {
			if (autoPlay && !videoView.isPlaying()) {
				videoView.requestFocus();
				videoView.start();
			}
		} else if (videoView.isPlaying())
			videoView.pause();
	}

	/**
	 * Called both from the timer thread and from onDestroy(); purge drops the cancelled tasks.
	 */
	final void cancelTimer() {
		timer.cancel();
		timer.purge();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoPlay = true;
		looping = true;

		volume = 1.0f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.fragment_video, null);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoView.isPlaying())
			videoView.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null)
			cancelTimer();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		container = (ViewGroup) view.findViewById(ViewIds.container);

		posterView = (ImageView) container
				.findViewById(ViewIds.image);
		videoView = (VideoView) container
				.findViewById(ViewIds.video);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);

		muteButton = (ImageButton) view.findViewById(ViewIds.mute);
		muteButton.setOnClickListener(this);

		overlay = view.findViewById(ViewIds.overlay);
		overlay.setOnClickListener(this);

		if (video != null)
			loadVideo();
	}

	@Override
	public void onClick(View v) {
		// The overlay toggles play and pause whether or not the fragment is primary.
		if (v == overlay) {
			if (videoView.isPlaying()) {
				videoView.pause();
				Log.d("UVideoFragment", "Video paused!");
			} else {
				videoView.start();
				Log.d("UVideoFragment", "Video started!");
			}

		} else if (v == muteButton) {
			// Exact float comparison holds because volume is only ever set to 1.0 or 0.0.
			if (volume == 1.0f) {
				// mute
				volume = 0.0f;
				muteButton
						.setImageResource(DrawableIds.vine_mute);
			} else {
				// unmute
				volume = 1.0f;
				muteButton
						.setImageResource(DrawableIds.vine_sound);
			}
			
			// Before preparation the new volume is applied later in onPrepared.
			if (mediaPlayer != null)
				mediaPlayer.setVolume(volume, volume);
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		/**
		 * Fires when the video is ready for playback.
		 */
		Log.d("UVideoFragment", "onPrepared()");
		// Looping and volume are set on the player rather than the view, so they are applied here
		// when the player becomes available.
		mediaPlayer = player;
		mediaPlayer.setLooping(looping);
		mediaPlayer.setVolume(volume, volume);
		mediaPlayer.setOnErrorListener(this);

		updatePlayback();

		// Starts after 41 ms and repeats every 41 ms until getCurrentPosition is past 0; the
		// poster is hidden through post because this runs on the timer thread, and an
		// IllegalStateException from the player also stops the polling.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				try {
					if (mediaPlayer.getCurrentPosition() > 0) {
						posterView.post(new Runnable() {
							@Override
							public void run() {
								posterView.setVisibility(View.GONE);
							}
						});
						cancelTimer();
					}
				} catch (IllegalStateException e) {
					cancelTimer();
				}
			}
		}, 41, 41);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.e("UVideoFragment", "Could not play video! what: " + what
				+ " extra: " + extra);

		// Returning true tells MediaPlayer the error is handled, so the completion listener is not
		// called for it.
		return true;
	}

	@Override
	public void onToggled(boolean primary) {
		Log.d("UVideoFragment", "onPrimaryChanged(" + primary + ")");
		this.primary = primary;
		// Before its view exists (just committed after a link switch) the flag is kept, and
		// onViewCreated starts playback through loadVideo.
		if (videoView != null)
			updatePlayback();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Log.d("UVideoFragment", "onCompletion()");
		// When completion fires, playback restarts only for a primary fragment.
		updatePlayback();
	}
}
