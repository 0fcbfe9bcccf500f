/*
 * Routes URI loads through a store backed by an LRU cache of 64 entries; reload evicts every
 * cached entry.
 */
package com.renvorix.android.source;

import com.bogdwellers.android.loader.LruCacheAdapter;
import com.bogdwellers.android.loader.UriRouter;

public class ResourceLoader extends UriRouter {

  public ResourceLoader() {
    super(new LruCacheAdapter(new android.support.v4.util.LruCache(64)));
  }

  public void reload() {
    ((LruCacheAdapter) getStore()).evictAll();
  }

}
