/*
 * Saves a YouTube player's playing flag and position into a Bundle. Restoring seeks first, then
 * plays or pauses.
 */
package com.renvorix.android.ui;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;

public class PlaybackStateBundle {

  public static final Bundle saveState(YouTubePlayer videoPlayer) {
    Bundle state = new Bundle();
    state.putBoolean("isPlaying", videoPlayer.isPlaying());
    state.putInt("currentTimeMillis", videoPlayer.getCurrentTimeMillis());
    return state;
  }

  public static final void restoreState(YouTubePlayer videoPlayer, Bundle state) {
    // A bundle without these keys seeks to 0 and pauses, since Bundle returns 0 and false for
    // absent keys.
    videoPlayer.seekToMillis(state.getInt("currentTimeMillis"));
    if (state.getBoolean("isPlaying")) {
      videoPlayer.play();
    } else {
      videoPlayer.pause();
    }
  }
}
