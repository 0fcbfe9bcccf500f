/*
 * Pages a list of messages, with one message fragment per position that fades in and out. Each
 * live fragment is recorded by position from instantiation until destruction. That record lets
 * setPrimaryItem notify the fragment leaving focus and the one entering it. It also lets onGet
 * pass every image-store result to each live fragment that listens to the store.
 */
package com.renvorix.android.widget;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.renvorix.android.AnimIds;
import com.renvorix.android.ToggleListener;
import com.renvorix.android.fragment.MessageFragment;

import java.net.URL;
import java.util.List;

public class UMessageFragmentAdapter extends FragmentStatePagerAdapter implements StoreListener<URL, Bitmap> {

  /**
   * Starts at -1, so the first page made current, page 0 included, receives onToggled(true).
   */
  private int currentPosition = -1;
  private List messages;
  /**
   * Live fragments keyed by position; a page the state adapter has destroyed has no entry, so
   * getFragment returns null for it.
   */
  private SparseArray fragmentsByPosition;

  public UMessageFragmentAdapter(FragmentManager fragmentManager,
      List messages) {
    super(fragmentManager);
    this.messages = messages;
    this.fragmentsByPosition = new SparseArray();
  }

  public Fragment getFragment(int position) {
    return (Fragment)fragmentsByPosition.get(position);
  }

  public UMessage getMessage(int position) {
    return (UMessage)messages.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    MessageFragment fragment = new MessageFragment();
    fragment.setMessage((UMessage)messages.get(position));
    fragment.setInAnimResId(AnimIds.fade_in);
    fragment.setOutAnimResId(AnimIds.fade_out);
    return fragment;
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE: every page is recreated when the data changes
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The base class either restores this fragment from saved state or calls getItem, and either
    // way the result is recorded here.
    Object item = super.instantiateItem(container, position);
    fragmentsByPosition.put(position, (Fragment)item);
    return item;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
    fragmentsByPosition.remove(position);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // Repeated calls for the same page do nothing, so each fragment gets one toggle per change of
    // focus.
    if (position != currentPosition) {
      // For the first page, or a page already destroyed, getFragment returns null and the call
      // throws NullPointerException. That exception and fragments that aren't ToggleListeners are
      // both ignored.
      try {
        ((ToggleListener)getFragment(currentPosition)).onToggled(false);
      } catch (ClassCastException cce) {
      } catch (NullPointerException npe) {
      }
      // Set before the second toggle, so the fragment now in focus is the one notified with true.
      currentPosition = position;
      try {
        ((ToggleListener)getFragment(currentPosition)).onToggled(true);
      } catch (ClassCastException cce) {
      } catch (NullPointerException npe) {
      }
    }
  }

  @Override
  public void onGet(Store source, URL url, Bitmap bitmap) {
    // Every image load is passed to all live pages, not only the focused one, and pages that
    // aren't StoreListeners are skipped.
    int len = fragmentsByPosition.size();
    for (int i = 0; i < len; i++) try {
      ((StoreListener)fragmentsByPosition.valueAt(i)).onGet(source, url, bitmap);
    } catch (ClassCastException cce) {
    }
  }

  @Override
  public void onRemove(Store source, URL url, Bitmap value) {
  }

  @Override
  public void onPut(Store source, URL url, Bitmap value, Bitmap old) {
  }

  @Override
  public void onContains(Store source, boolean contains, URL url) {
  }
}
