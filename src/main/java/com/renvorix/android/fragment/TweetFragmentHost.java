/*
 * Activity callbacks for share, save, part switching and starting tweet actions.
 */
package com.renvorix.android.fragment;

public interface TweetFragmentHost
{
	/* --- CLASS METHODS --- */
	
	boolean onShare();
	int selectNextLink();
	boolean onSave();
	void startAction( TweetAction action );
}
