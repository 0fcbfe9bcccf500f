/*
 * Told when an action starts, then when it succeeds or fails.
 */
package com.renvorix.android.fragment;

public interface TweetActionListener
{
	void onActionStarted( TweetAction action );
	void onActionSucceeded( TweetAction action );
	void onActionFailed( TweetAction action );
}
