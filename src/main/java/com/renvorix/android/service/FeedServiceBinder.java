/*
 * A Binder returned by UMessageFeedService.onBind that holds that service instance.
 */
package com.renvorix.android.service;

import android.os.Binder;

public class FeedServiceBinder extends Binder {

	public FeedServiceBinder(UMessageFeedService service) {
		this.service = service;
	}

	final UMessageFeedService service;
}
