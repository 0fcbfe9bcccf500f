// Stand-in for cardslib's CardView (it.gmariotti.cardslib, not served here): shows a card's header
// above its inner layout.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.Card;

public class CardView extends LinearLayout {

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setCard(Card card) {
		removeAllViews();
		if (card.getCardHeader() != null)
			addView(card.getCardHeader().createView(card));
		FrameLayout inner = new FrameLayout(getContext());
		addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		card.getInnerView(getContext(), inner);
	}
}
