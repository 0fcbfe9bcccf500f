package com.renvorix.android.ui;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;

public class PlaybackStateBundle {

  public static final Bundle saveState(YouTubePlayer videoPlayer) {
    Bundle cBundle = new Bundle();
    // Saves whether the player was playing and where it stood in milliseconds.
    cBundle.putBoolean("isPlaying", videoPlayer.isPlaying());
    cBundle.putInt("currentTimeMillis", videoPlayer.getCurrentTimeMillis());
    return cBundle;
  }

  public static final void restoreState(YouTubePlayer videoPlayer, Bundle cBundle) {
    // The position is restored first, then playback resumes or stays paused as saved.
    videoPlayer.seekToMillis(cBundle.getInt("currentTimeMillis"));
    if (cBundle.getBoolean("isPlaying")) {
      videoPlayer.play();
    } else {
      videoPlayer.pause();
    }
  }
}
