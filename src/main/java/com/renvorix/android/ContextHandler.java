/*
 * Declares a single callback that receives an Android Context to act on.
 */
package com.renvorix.android;

import android.content.Context;

/**
 * Handler for Contexts.
 */
public interface ContextHandler {
	public void handle(Context context);
}
