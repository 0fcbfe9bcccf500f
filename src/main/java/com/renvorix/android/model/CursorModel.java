/*
 * Holds a request URI for cursor-paged results and rewrites it after each response. The first URI
 * comes from buildUri with cursor -1. handleResponse then reads the "nextCursor" extra, such as
 * the one UserIdsModel writes, and swaps in that cursor while it is positive.
 */
package com.renvorix.android.model;

import android.net.Uri;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.util.QueryUriBuilder;
import com.bogdwellers.pool.LazyValue;
import com.bogdwellers.pool.Loader;

public class CursorModel extends LazyValue {

  private Uri baseUri;
  
  private String screenName;
  private String userId;

  public CursorModel(Uri baseUri) {
    this.baseUri = baseUri;
  }

 public Uri buildUri() {
    Uri.Builder builder = baseUri.buildUpon();
    // user_id takes precedence over screen_name when both are set; each static factory sets only
    // one of them.
    if (userId != null) {
      builder.appendQueryParameter("user_id", userId);
    } else if (screenName != null) {
      builder.appendQueryParameter("screen_name", screenName);
    }
    builder.appendQueryParameter("cursor", "-1");
    return builder.build();
  }

  @Override
  public Object create() {
    return buildUri();
  }

  @Override
  public boolean advance(Object r, Loader loader) { // return true means more
    Response response = (Response) r;
    return handleResponse(response, loader);
  }

  public boolean handleResponse(Response response, Loader loader) {
    boolean ret = false;
    String nextCursor = response.getExtras().getString("nextCursor");
    if (nextCursor != null) {
      // A cursor of "0" ends paging and keeps the old URI; a value that is not a number throws
      // NumberFormatException.
      ret = Long.valueOf(nextCursor) > 0;
      if (ret) {
        QueryUriBuilder builder = new QueryUriBuilder((Uri) value);
        builder.setParameter("cursor", nextCursor);
        value = builder.build();
      }
    }
    return ret;
  }

  public final static CursorModel forScreenName(Uri uri, String screenName) {
    CursorModel model = new CursorModel(uri);
    model.screenName = screenName;
    return model;
  }

  public final static CursorModel forUserId(Uri uri, String userId) {
    CursorModel model = new CursorModel(uri);
    model.userId = userId;
    return model;
  }

}
