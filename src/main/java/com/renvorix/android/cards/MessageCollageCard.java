/*
 * A card that shows a message collage by embedding a UMessageCollageFragment in its own view. On
 * each bind it gives the parent view the container id and swaps in a fresh fragment for its URI,
 * capped at two rows, with background loading off. It also listens to a bitmap store and forwards
 * each event to whichever fragment it created last. Events that arrive before the first bind are
 * dropped.
 */
package com.renvorix.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.fragment.UMessageCollageFragment;

import java.net.URL;

public class MessageCollageCard extends it.gmariotti.cardslib.library.internal.Card implements StoreListener<URL, Bitmap>
{
	/**
	 * maxRows is fixed at 2 by the constructor; nothing else changes it.
	 */
	private int containerId, maxRows;
	private Uri uri;
	private UMessageCollageFragment collageFragment;
	private FragmentManager fragmentManager;
	
	public MessageCollageCard(Context ctx, FragmentManager fm, int containerId, Uri uri)
	{
		super(ctx, LayoutIds.card_message_collage);
		this.fragmentManager = fm;
		this.containerId = containerId;
		this.uri = uri;
		this.maxRows = 2;
	}
	
	public UMessageCollageFragment getCollageFragment()
	{
		return collageFragment;
	}
	
	@Override
	public void setupInnerViewElements(ViewGroup parent, View view)
	{
		parent.setMinimumHeight(0);
		// FragmentTransaction.replace finds its container by id, so the card's parent has to carry
		// containerId.
		parent.setId(containerId);
		// Each bind builds a new fragment that takes the place of the one in the container and of
		// the reference kept here.
		collageFragment = new UMessageCollageFragment();
		collageFragment.setMaxRows(maxRows);
		collageFragment.setBackgroundLoading(false);
		collageFragment.setEmbedded(true);
		collageFragment.setUri(uri);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(containerId, collageFragment);
		// commit() is asynchronous, so the fragment attaches after this method returns.
		ft.commit();
	}
	
	@Override
	public void onGet(Store store, URL key, Bitmap value)
	{
		// Null until the first bind; the other callbacks below follow the same guard.
		if(collageFragment != null)
			collageFragment.onGet(store, key, value);
	}

	@Override
	public void onContains(Store store, boolean contains, URL key)
	{
		if(collageFragment != null)
			collageFragment.onContains(store, contains, key);
	}

	@Override
	public void onPut(Store store, URL key, Bitmap value, Bitmap old)
	{
		if(collageFragment != null)
			collageFragment.onPut(store, key, value, old);
	}
	
	@Override
	public void onRemove(Store store, URL key, Bitmap value)
	{
		if(collageFragment != null)
			collageFragment.onRemove(store, key, value);
	}
}
