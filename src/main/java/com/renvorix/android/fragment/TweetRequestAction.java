package com.renvorix.android.fragment;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.android.social.entity.UMessage;
import com.renvorix.android.StringIds;

public abstract class TweetRequestAction
extends TweetAction
implements ResultListener
{
	/* --- FIELDS --- */
	
	protected ApiTask request;
	
	
	/* --- CONSTRUCTORS --- */
	
	/**
	 * @see TweetRequestAction#TweetRequestAction(UMessage, int, int, int)
	 */
	protected TweetRequestAction( UMessage message, int buttonId )
	{
		// Defaults: no retries and the generic failure message.
		this( message, buttonId, 0, StringIds.text_error_action_failed );
		return;
	}
	
	/**
	 * Creates a new request action.
	 * <p />
	 * The request is NOT implemented by this class, subclasses MUST
	 * set <code>request</code> to undertake the real work.
	 * 
	 * @param message The message to use for the action.
	 * @param buttonId The ID of the button that shows the progress of the action.
	 * 
	 * @param retryCount The retry count of the action.
	 * @param errorMessageId String resource displayed by the host
	 *   activity on failure.
	 */
	protected TweetRequestAction( UMessage message, int buttonId,
			int retryCount, int errorMessageId )
	{
		super( message, buttonId, retryCount, errorMessageId );
		return;
	}
	
	
	/* --- REQUEST CALLBACK INTERFACE --- */
	
	@Override
	public void onFailure( ApiTask request, Response response )
	{
		// Failures are reported only if the listener is still alive; otherwise the result is
		// dropped.
		TweetActionListener listener = (TweetActionListener) this.listener.get();
		if ( listener != null )
			listener.onActionFailed( this );
		return;
	}
	
	@Override
	public void onSuccess( ApiTask request, Response response )
	{
		TweetActionListener listener = (TweetActionListener) this.listener.get();
		if ( listener != null )
			listener.onActionSucceeded( this );
		return;
	}
}
