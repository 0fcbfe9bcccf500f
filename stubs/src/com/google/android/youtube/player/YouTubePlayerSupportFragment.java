// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not served): shows an
// empty player view, and initialize hands the listener a new CuedVideoPlayer, which plays and draws
// nothing. The fragment holds its player, as the real one does through its view.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	private YouTubePlayer player;

	public static YouTubePlayerSupportFragment newInstance() {
		return new YouTubePlayerSupportFragment();
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// The key is ignored and this always succeeds at once, unlike the real call, which is
		// asynchronous.
		player = new CuedVideoPlayer();
		listener.onInitializationSuccess(this, player, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new YouTubePlayerView(inflater.getContext());
	}
}
