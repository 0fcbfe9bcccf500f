// Stand-in for cardslib's CardHeader (it.gmariotti.cardslib, not served here): a title with either a
// popup menu or an "other" button, built in code.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

/**
 * Keeps a header's title and settings, and createView builds the row in code: a weighted title,
 * then an overflow button that opens the popup menu when both menu and listener are set, else the
 * other button if visible, else no button.
 */
public class CardHeader {

	public interface OnClickCardHeaderPopupMenuListener {
		void onMenuItemClick(BaseCard card, MenuItem item);
	}

	public interface OnClickCardHeaderOtherButtonListener {
		void onButtonItemClick(Card card, View view);
	}

	protected Context mContext;
	protected String mTitle;
	protected int mPopupMenu;
	protected OnClickCardHeaderPopupMenuListener mPopupMenuListener;
	protected boolean mOtherButtonVisible;
	protected int mOtherButtonDrawable;
	protected OnClickCardHeaderOtherButtonListener mOtherButtonClickListener;

	public CardHeader(Context context) {
		mContext = context;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setPopupMenu(int menuRes, OnClickCardHeaderPopupMenuListener listener) {
		mPopupMenu = menuRes;
		mPopupMenuListener = listener;
	}

	public void setOtherButtonVisible(boolean visible) {
		mOtherButtonVisible = visible;
	}

	public void setOtherButtonDrawable(int drawable) {
		mOtherButtonDrawable = drawable;
	}

	public void setOtherButtonClickListener(OnClickCardHeaderOtherButtonListener listener) {
		mOtherButtonClickListener = listener;
	}

	/**
	 * The header row of card: the title and, when set, the overflow or the other button.
	 */
	public View createView(final Card card) {
		LinearLayout row = new LinearLayout(mContext);
		TextView title = new TextView(mContext);
		title.setText(mTitle);
		row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ImageButton button = new ImageButton(mContext);
		if (mPopupMenu != 0 && mPopupMenuListener != null) {
			button.setImageResource(android.R.drawable.ic_menu_more);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupMenu popup = new PopupMenu(mContext, v);
					popup.inflate(mPopupMenu);
					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							mPopupMenuListener.onMenuItemClick(card, item);
							return true;
						}
					});
					popup.show();
				}
			});
		} else if (mOtherButtonVisible) {
			button.setImageResource(mOtherButtonDrawable);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOtherButtonClickListener != null)
						mOtherButtonClickListener.onButtonItemClick(card, v);
				}
			});
		} else {
			return row;
		}
		row.addView(button);
		return row;
	}
}
