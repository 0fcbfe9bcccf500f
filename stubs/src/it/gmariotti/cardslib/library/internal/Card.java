// Stand-in for cardslib's Card (it.gmariotti.cardslib, not served here): an optional header and an
// inner layout that CardView inflates and hands to setupInnerViewElements.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class Card extends BaseCard {

	protected int mInnerLayout;
	protected CardHeader mCardHeader;

	public Card(Context context, int innerLayout) {
		super(context);
		mInnerLayout = innerLayout;
	}

	public void addCardHeader(CardHeader cardHeader) {
		mCardHeader = cardHeader;
	}

	public CardHeader getCardHeader() {
		return mCardHeader;
	}

	/**
	 * Inflates the inner layout into parent and lets the card fill it.
	 */
	public View getInnerView(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(mInnerLayout, parent, false);
		parent.addView(view);
		setupInnerViewElements(parent, view);
		return view;
	}

	public void setupInnerViewElements(ViewGroup parent, View view) {
	}
}
