// Stand-in for the YouTube Android Player API's YouTubePlayer (Google's jar, not served): the
// members the app calls. YouTubePlayerSupportFragment hands out a CuedVideoPlayer.
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void cueVideo(String videoId);

	void play();

	void pause();

	boolean isPlaying();

	int getCurrentTimeMillis();

	void seekToMillis(int millis);

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
