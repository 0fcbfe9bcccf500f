/*
 * Holds a request URI for a paged endpoint and moves its max_id or since_id after every successful
 * response. buildUri copies user_id, screen_name and list_id from the base URI onto the endpoint
 * along with a count. It then applies the paging ids last stored by an optional parent model. When
 * a child handles a response, it updates its own URI and also its parent's, but the parent takes
 * the ids only while it has no paging id of its own.
 */
package com.renvorix.android.model;

import android.net.Uri;
import android.os.Bundle;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.util.QueryUriBuilder;
import com.bogdwellers.pool.LazyValue;
import com.bogdwellers.pool.Loader;

public class PagedUriModel extends LazyValue {

  protected PagedUriModel parent;
  /**
   * Clone of the extras last applied; children read it through applyParentPaging, and reset clears
   * it.
   */
  protected Bundle lastBundle;
  protected Uri baseUri;
  protected Uri endpoint;
  protected int count;
  /**
   * 0 turns paging off, 1 pages with max_id and 2 with since_id; any other value leaves URIs
   * unchanged.
   */
  protected int pagingMode;

  public PagedUriModel(Uri baseUri, Uri endpoint, int count, int pagingMode) {
    this(baseUri, endpoint, count, pagingMode, null);
  }

  public PagedUriModel(Uri baseUri, Uri endpoint, int count, int pagingMode, PagedUriModel parent) {
    this.baseUri = baseUri;
    this.endpoint = endpoint;
    this.count = count;
    this.pagingMode = pagingMode;
    this.parent = parent;
  }

  private void updateRequestUri(Bundle extras, boolean parent) {
    value = applyPagingParams((Uri) getValue(), extras, parent);
  }

  // paging mode 2 pages forward via since_id, paging mode 1 pages backward via max_id
  protected Uri applyPagingParams(Uri uri, Bundle extras, boolean parent) {
    // Each mode reads the id at the other end. With max_id 500 and since_id 400, mode 1 sets
    // max_id=399 and mode 2 sets since_id=499. A missing key reads as 0.
    long max = extras.getLong("since_id") - 1;
    long since = extras.getLong("max_id");
    if (pagingMode == 2) {
      if (!parent || (uri.getQueryParameter("since_id") == null)) {
        QueryUriBuilder builder = new QueryUriBuilder(uri);
        builder.setParameter("since_id", String.valueOf(since - 1));
        uri = builder.build();
        lastBundle = (Bundle) extras.clone();
      }
    } else if (pagingMode == 1) {
      if (!parent || (uri.getQueryParameter("max_id") == null)) {
        QueryUriBuilder builder = new QueryUriBuilder(uri);
        builder.setParameter("max_id", String.valueOf(max));
        uri = builder.build();
        lastBundle = (Bundle) extras.clone();
      }
    }
    return uri;
  }

  protected Uri applyParentPaging(Uri uri) {
    return parent != null && parent.lastBundle != null ? applyPagingParams(uri, parent.lastBundle, false) : uri;
  }

  @Override
  public void reset() {
    super.reset();
    lastBundle = null;
  }

  public Uri buildUri() {
    String userId = baseUri.getQueryParameter("user_id");
    String screenName = baseUri.getQueryParameter("screen_name");
    String listId = baseUri.getQueryParameter("list_id");
    Uri.Builder builder;

    builder = endpoint.buildUpon();
    builder.appendQueryParameter("count", String.valueOf(count));
    if (userId != null) {
      builder.appendQueryParameter("user_id", userId);
    }
    if (screenName != null) {
      builder.appendQueryParameter("screen_name", screenName);
    }
    if (listId != null) {
      builder.appendQueryParameter("list_id", listId);
    }
    return applyParentPaging(builder.build());
  }

  @Override
  public Object create() {
    return buildUri();
  }

  @Override
  public boolean advance(Object value, Loader loader) {
    Response response = (Response) value;
    return handleResponse(response, loader);
  }

  public boolean handleResponse(Response response, Loader loader) {
    boolean repeat = true;
    if (pagingMode != 0) {
      // Non-2xx statuses and null responses leave the URI as it is and still return true.
      if (response != null && response.getStatus() / 100 == 2) {
        Bundle extras = response.getExtras();
        // Missing extras stop paging; endReached stops it only outside mode 2.
        if (extras == null || (pagingMode != 2 && extras.getBoolean("endReached",
                                                                    false))) {
          repeat = false;
        } else {
          updateRequestUri(extras, false);
          if (parent != null) {
            parent.updateRequestUri(extras, true);
          }
        }
      }
    }
    return repeat;
  }

}
