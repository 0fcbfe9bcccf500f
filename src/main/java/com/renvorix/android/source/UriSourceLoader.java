/*
 * Shared loader for timeline sources. Each page URI passed to apply becomes a SearchRequestManager
 * that runs the subclass's TimelineModel over two PagedUriModels. Both models are built from that
 * page URI and the fixed base URI the subclass supplies.
 */
package com.renvorix.android.source;

import android.content.res.Resources;
import android.net.Uri;

import com.renvorix.android.SearchQuery;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.model.PagedUriModel;
import com.renvorix.android.model.TimelineModel;

@SuppressWarnings("unchecked")
public abstract class UriSourceLoader extends LoaderBase {
  private TimelineModel source;
  private Uri uri;

  @Override
  public Object apply(Object obj) {
    return buildTask((Uri) obj);
  }

  public UriSourceLoader(Resources resources, TimelineModel source, Uri uri) {
    super(resources);
    this.source = source;
    this.uri = uri;
  }

  public SearchRequestManager buildTask(Uri nextUri) {
    // The right model is built before the left because the left model is given the right one. Both
    // models use the value 200.
    PagedUriModel rightModel = new PagedUriModel(nextUri, uri, 200, 2);
    PagedUriModel leftModel = new PagedUriModel(nextUri, uri, 200, 1, rightModel);
    SearchQuery query = new SearchQuery(source, leftModel, rightModel);
    return new SearchRequestManager(query);
  }
}
