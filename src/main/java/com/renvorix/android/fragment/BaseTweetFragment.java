package com.renvorix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ViewAnimator;

import com.bogdwellers.android.social.entity.UMessage;
import com.renvorix.android.AnimIds;
import com.renvorix.android.ViewIds;

/**
 * A fragment definition that allows interacting with a single tweet.
 * 
 * The fragment handles clicks on the share, save and part switching
 * controls and passes them to the host activity.
 */
public abstract class BaseTweetFragment
extends Fragment
implements View.OnClickListener
{
	/* --- FIELDS --- */
	
	protected UMessage message;
	
	/**
	 * Switches between the image and message parts shown by the fragment.
	 */
	private ViewAnimator partAnimator;
	private ImageButton saveButton;
	private ImageButton shareButton;
	
	private View imageView;
	private View messageView;
	
	
	/* --- CLASS METHODS --- */
	
	/**
	 * Sets the value to display on the tweet that is vended
	 * by this screen.
	 * 
	 * @param message The tweet to be vended by this fragment.
	 */
	public void setMessage( UMessage message )
	{
		this.message = message;
		return;
	}
	
	/**
	 * @see {@link #setMessage(UMessage)}
	 */
	public UMessage getMessage()
	{
		return this.message;
	}
	
	/**
	 * Implement this method to update the interface e.g.
	 * after {@link #setMessage(UMessage)} was called.
	 * <p />
	 * This is NOT done by default.
	 */
	public void updateControls()
	{
	}
	
	/**
	 * Flips to the next part if the current view belongs to the given
	 * part (1: image, 2: message).
	 */
	public void showPart( int part )
	{
		// Flips only when the current child is the given part, so calling twice for the same part
		// does not toggle back.
		View currentView = this.partAnimator.getCurrentView();
		if ( part == 1 && ( currentView == this.imageView ) )
			this.partAnimator.showNext();
		else if ( part == 2 && ( currentView == this.messageView ) )
			this.partAnimator.showNext();
		return;
	}
	
	/**
	 * Sets progress indicator as enabled/disabled, depending on the value of <code>showProgress</code>.
	 * <p />
	 * This default implementation does nothing; subclasses may override it
	 * to show the progress of a request.
	 * 
	 * @param showProgress Whether to enable or disable progress flippers for the button given
	 *   by <code>buttonId</code>.
	 * @param buttonId The button whose progress indicator to manage.
	 */
	public void setFlipperState( boolean showProgress, int buttonId )
	{
	}
	
	/**
	 * Looks up the base controls and sets this fragment as their click listener.
	 */
	@Override
	public void onViewCreated( View parentView, Bundle savedInstanceState )
	{
		super.onViewCreated( parentView, savedInstanceState );
		Context parentContext = parentView.getContext();
		
		// The share button and part animator are required in the layout; save is optional and
		// checked for null.
		this.shareButton = (ImageButton) parentView.findViewById( ViewIds.share );
		this.shareButton.setOnClickListener( this );
		
		this.saveButton = (ImageButton) parentView.findViewById( ViewIds.save );
		if ( this.saveButton != null )
			this.saveButton.setOnClickListener( this );
		
		this.partAnimator = (ViewAnimator) parentView.findViewById( ViewIds.next_part );
		// Fade animations apply to every part switch made through showPart.
		this.partAnimator.setInAnimation( AnimationUtils.loadAnimation( parentContext, AnimIds.fade_in ) );
		this.partAnimator.setOutAnimation( AnimationUtils.loadAnimation( parentContext, AnimIds.fade_out ) );
		
		this.imageView = this.partAnimator.findViewById( ViewIds.view_image );
		this.imageView.setOnClickListener( this );
		
		this.messageView = this.partAnimator.findViewById( ViewIds.view_message );
		this.messageView.setOnClickListener( this );
		return;
	}
	
	/**
	 * Passes clicks on the share and save buttons to the host activity and
	 * switches to the part given by the host on clicks on the part views.
	 */
	public void onClick( View view )
	{
		// The host activity must implement TweetFragmentHost; the cast fails otherwise.
		if ( view == this.shareButton )
		{
			((TweetFragmentHost)getActivity()).onShare();
		}
		else if ( view == this.saveButton )
		{
			((TweetFragmentHost)getActivity()).onSave();
		}
		else if ( ( view == this.imageView ) || ( view == this.messageView ) )
		{
			try {
				TweetFragmentHost host = (TweetFragmentHost) getActivity();
				// The host returns the part number passed to showPart (1: image, 2: message).
				int action = host.selectNextLink();
				showPart( action );
				return;
			}
			catch ( ClassCastException cce ) {
				throw new RuntimeException( "Activity must implement OnNextPartListener!", cce );
			}
		}
		return;
	}
}
