/*
 * Base for feed loaders. It keeps the Resources used to look up labels and makes each subclass
 * build a header from a query intent.
 */
package com.renvorix.android.source;

import android.content.Intent;
import android.content.res.Resources;

import com.bogdwellers.cache.store.ValueMapper;

public abstract class LoaderBase implements ValueMapper {
  protected Resources resources;

  public LoaderBase(Resources resources) {
    this.resources = resources;
  }

  public abstract FeedItem createHeader(Intent query);

}
