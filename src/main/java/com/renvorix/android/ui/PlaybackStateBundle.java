package com.renvorix.android.ui;

import android.os.Bundle;

public class PlaybackStateBundle {

  public static final Bundle saveState(com.google.android.a.a.c_2 videoPlayer) {
    Bundle cBundle = new Bundle();
    // Saves whether the player was playing and where it stood in milliseconds.
    cBundle.putBoolean("isPlaying", videoPlayer.c());
    cBundle.putInt("currentTimeMillis", videoPlayer.d());
    return cBundle;
  }

  public static final void restoreState(com.google.android.a.a.c_2 videoPlayer, Bundle cBundle) {
    // The position is restored first, then playback resumes or stays paused as saved.
    videoPlayer.a(cBundle.getInt("currentTimeMillis"));
    if (cBundle.getBoolean("isPlaying")) {
      videoPlayer.a();
    } else {
      videoPlayer.b();
    }
  }
}
