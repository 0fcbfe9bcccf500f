// Stand-in for cardslib's BaseCard (it.gmariotti.cardslib, not served here): only what the app calls.
package it.gmariotti.cardslib.library.internal.base;

import android.content.Context;

public abstract class BaseCard {

	protected Context mContext;

	protected BaseCard(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
