package com.renvorix.android.fragment;

import android.net.Uri;

/**
 * What a finished tweet action asks the pager to do to the feeds it names: 1 reloads them, 2
 * removes the message from them.
 */
public class PageTask
{
	private String messageId;
	private Uri[] uris;
	private int action;
	
	public PageTask( String messageId, Uri[] uris, int action )
	{
		this.messageId = messageId;
		this.uris = uris;
		this.action = action;
	}
	
	public String getMessageId()
	{
		return this.messageId;
	}
	
	public Uri[] getUris()
	{
		return this.uris;
	}
	
	public int getAction()
	{
		return this.action;
	}
}
