package com.renvorix.android.widget;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.p;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.renvorix.android.RenvorixApp;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.source.FeedItem;
import com.renvorix.android.source.LoaderBase;
import com.renvorix.android.source.ResourceLoader;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * A pager of collage pages, one per feed URI, that keeps the fragments currently instantiated by
 * position.
 */
public class UMessageCollagePagerAdapter extends p {

  private List uris;
  private Map intents;
  private SparseArray fragments;
  private RenvorixApp services;
  private SparseIntArray uriHashes;

  public UMessageCollagePagerAdapter(List uris, Map intents,
      l fragmentManager, RenvorixApp services) {
    super(fragmentManager);
    this.uris = uris;
    this.intents = intents;
    this.services = services;
    this.fragments = new SparseArray();
    this.uriHashes = new SparseIntArray();
  }

  public SparseArray getFragments() {
    return fragments;
  }

  @Override
  public Fragment a(int position) {
    UMessageCollageFragment fragment = new UMessageCollageFragment();
    fragment.g(false);
    Log.d("UMessageCollagePagerAdapter", "New fragment created");
    Uri location = (Uri)uris.get(position);
    // Records a hash of the URI so that b(int) can give the page a stable id.
    uriHashes.put(position, location.hashCode());
    return fragment;
  }

  @Override
  public int b() {
    return uris.size();
  }

  @Override
  public int a(Object object) {
    // POSITION_NONE: every page is recreated when the data changes
    return -2;
  }

  @Override
  public long b(int position) {
    int id = uriHashes.get(position);
    // A hash of 0 cannot be told apart from a missing entry, so it falls back to the default id.
    return id != 0 ? (long)id : super.b(position);
  }

  @Override
  public CharSequence c(int position) {
    String headerName = "";
    try {
      Uri itemUri = (Uri) uris.get(position);
      Intent srcIntent = (Intent) intents.get(itemUri);
      if (srcIntent == null) try {
        // This is used when no intent is stored for the URI; a URI that cannot be parsed fails
        // with a RuntimeException.
        srcIntent = Intent.parseUri(itemUri.toString(), 0);
      } catch (URISyntaxException urie) {
        throw new RuntimeException(urie);
      }
      FeedItem item =  ((LoaderBase)
          ((ResourceLoader)services.getCached("feedStore"))
          .getLoader(itemUri)).createHeader(srcIntent);
      headerName = item.title != null ? item.title : "";
    } catch (IndexOutOfBoundsException ioob) {
    }
    return headerName;
  }

  @Override
  public Object a(ViewGroup container, int position) {
    UMessageCollageFragment fragment = (UMessageCollageFragment)super.a(container, position);
    Log.d("UMessageCollagePagerAdapter", "New fragment instantiated");
      Uri.Builder builder = ((Uri)uris.get(position)).buildUpon();
      // The URI fragment is dropped before the page URI is set and compared, so URIs that differ
      // only in their fragment map to the same page.
      builder.fragment(null);
      Uri uri = builder.build();
      // The URI is set only when it changed, so a reused fragment keeps its state.
      if (!uri.equals(fragment.getUri())) fragment.setUri(uri);
      fragments.put(position, fragment);
      return fragment;
  }

  @Override
  public void a(ViewGroup container, int position, Object object) {
    // The page is dropped from the map before the base class destroys it.
    fragments.remove(position);
    super.a(container, position, object);
  }
}
