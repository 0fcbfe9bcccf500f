/*
 * Base class for user actions on one tweet. It carries the message, the id of the button that
 * shows progress and an error string id, and holds a PageTask result that subclasses set before
 * they report success. run notifies the listener first and then calls perform, so setListener must
 * be called before run.
 */
package com.renvorix.android.fragment;

import com.bogdwellers.android.social.entity.UMessage;

import java.lang.ref.WeakReference;

public abstract class TweetAction
{
	/* --- FIELDS --- */
	
	private UMessage message;
	private int buttonId;
	private int retryCount;
	private int errorMessageId;
	private PageTask result;
	
	/**
	 * Held weakly so the action does not keep its listener alive; once the listener is collected,
	 * its callbacks are skipped.
	 */
	protected WeakReference listener;
	
	
	/* --- CONSTRUCTORS --- */
	
	protected TweetAction( UMessage message, int buttonId,
			int retryCount, int errorMessageId )
	{
		this.message = message;
		this.buttonId = buttonId;
		this.retryCount = retryCount;
		this.errorMessageId = errorMessageId;
		return;
	}
	
	
	/* --- GETTERS --- */
	
	public UMessage getMessage()
	{
		return this.message;
	}
	
	public int getButtonId()
	{
		return this.buttonId;
	}
	
	public int getErrorMessageId()
	{
		return this.errorMessageId;
	}
	
	public PageTask getResult()
	{
		return this.result;
	}
	
	
	/* --- SETTERS METHODS --- */
	
	protected void setResult( PageTask result )
	{
		this.result = result;
		return;
	}
	
	public void setListener( TweetActionListener listener )
	{
		this.listener = new WeakReference( listener );
		return;
	}
	
	public void run()
	{
		TweetActionListener actionListener = (TweetActionListener) this.listener.get();
		if ( actionListener != null )
			actionListener.onActionStarted( this );
		perform();
		return;
	}
	
	protected abstract void perform();
}
