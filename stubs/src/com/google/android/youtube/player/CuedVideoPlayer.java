// Stand-in player of the YouTube Android Player API stand-in (the real player is YouTube's app, not
// rebuilt): keeps the cued video id, whether it plays and the time it is given; plays and draws
// nothing.
package com.google.android.youtube.player;

public class CuedVideoPlayer implements YouTubePlayer {
	private String videoId;
	private boolean playing;
	private int currentTimeMillis;

	public void cueVideo(String videoId) {
		this.videoId = videoId;
		playing = false;
		currentTimeMillis = 0;
	}

	/** The id of the video last cued; null before any. */
	public String getVideoId() {
		return videoId;
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public int getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public void seekToMillis(int millis) {
		currentTimeMillis = millis;
	}
}
