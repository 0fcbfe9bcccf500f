/*
 * Supplies one collage fragment per URI in the pager's page list and records which fragment
 * currently backs each position. getItem only makes a bare fragment. instantiateItem then sets
 * that fragment's URI and stores it in the position map, and destroyItem removes it. Page ids come
 * from the URI's hash, so the base adapter finds a fragment by its URI rather than by its index.
 * Page titles are built by routing the page URI through the loader cached under "feedStore".
 */
package com.renvorix.android.widget;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.renvorix.android.RenvorixApp;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.source.FeedItem;
import com.renvorix.android.source.LoaderBase;
import com.renvorix.android.source.ResourceLoader;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class UMessageCollagePagerAdapter extends FragmentPagerAdapter {

  private List uris;
  private Map intents;
  /**
   * Position-to-fragment map of the pages currently instantiated, filled by instantiateItem and
   * emptied by destroyItem.
   */
  private SparseArray fragments;
  private RenvorixApp app;

  public UMessageCollagePagerAdapter(List uris, Map intents,
      FragmentManager fragmentManager, RenvorixApp app) {
    super(fragmentManager);
    this.uris = uris;
    this.intents = intents;
    this.app = app;
    this.fragments = new SparseArray();
  }

  public SparseArray getFragments() {
    return fragments;
  }

  @Override
  public Fragment getItem(int position) {
    // The URI is not set here, because instantiateItem assigns it whether this fragment is new or
    // one restored by the fragment manager.
    UMessageCollageFragment fragment = new UMessageCollageFragment();
    fragment.setEmbedded(false);
    Log.d("UMessageCollagePagerAdapter", "New fragment created");
    return fragment;
  }

  @Override
  public int getCount() {
    return uris.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE: every page is recreated when the data changes
    return POSITION_NONE;
  }

  @Override
  public long getItemId(int position) {
    // The pager asks for the id before getItem, so the id is the hash of the page's URI itself.
    int id = ((Uri)uris.get(position)).hashCode();
    // A hash of 0 falls back to the default id.
    return id != 0 ? (long)id : super.getItemId(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String headerName = "";
    try {
      // A position outside the list throws IndexOutOfBoundsException, which is caught below so the
      // title falls back to "".
      Uri itemUri = (Uri) uris.get(position);
      Intent srcIntent = (Intent) intents.get(itemUri);
      // Pages without a stored intent get one parsed from their URI string, and an unparsable URI
      // is rethrown unchecked.
      if (srcIntent == null) try {
        srcIntent = Intent.parseUri(itemUri.toString(), 0);
      } catch (URISyntaxException urie) {
        throw new RuntimeException(urie);
      }
      // The cached feed loader picks the route for this URI, and that route builds the header
      // whose title becomes the page title; a null title also yields "".
      FeedItem item =  ((LoaderBase)
          ((ResourceLoader)app.getCached("feedStore"))
          .findRoute(itemUri)).createHeader(srcIntent);
      headerName = item.title != null ? item.title : "";
    } catch (IndexOutOfBoundsException ioob) {
    }
    return headerName;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    UMessageCollageFragment fragment = (UMessageCollageFragment)super.instantiateItem(container, position);
    Log.d("UMessageCollagePagerAdapter", "New fragment instantiated");
      // The URI's fragment part is stripped, so two list URIs differing only after '#' give the
      // fragment the same URI.
      Uri.Builder builder = ((Uri)uris.get(position)).buildUpon();
      builder.fragment(null);
      Uri uri = builder.build();
      // The URI is set only when it differs, so a reused fragment that already shows this URI
      // keeps it.
      if (!uri.equals(fragment.getUri())) fragment.setUri(uri);
      fragments.put(position, fragment);
      return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Dropping the entry first means getFragments never exposes a fragment the base adapter is
    // tearing down.
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }
}
