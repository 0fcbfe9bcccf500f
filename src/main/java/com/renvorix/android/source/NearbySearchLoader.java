/*
 * Maps each page URI to a search task made of two SearchUriModels that share the location manager
 * and locale. The header label is built from the query URI's q, lat, lon and radius parameters.
 */
package com.renvorix.android.source;

import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;

import com.bogdwellers.android.model.UriOperation;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.SearchQuery;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.StringIds;
import com.renvorix.android.model.SearchUriModel;

import java.util.Locale;

public class NearbySearchLoader extends LoaderBase {
  private UriOperation operation;
  private LocationManager locationManager;
  private Locale locale;

  @Override
  public Object apply(Object obj) {
    // This is the ValueMapper entry point: the key must be a Uri, and the result is the task built
    // by buildTask.
    return buildTask((Uri) obj);
  }

  public NearbySearchLoader(Resources resources, UriOperation operation,
      LocationManager locationManager, Locale locale) {
    super(resources);
    this.operation = operation;
    this.locationManager = locationManager;
    this.locale = locale;
  }

  public SearchRequestManager buildTask(Uri nextUri) {
    // The right model is built first because the left one takes it as an argument. Both use the
    // same next URI and the value 50.
    SearchUriModel rightModel = new SearchUriModel(nextUri, 50, 2, locationManager, locale);
    SearchUriModel leftModel = new SearchUriModel(nextUri, 50, 1, rightModel, locationManager, locale);
    SearchQuery query = new SearchQuery(operation, leftModel, rightModel);
    return new SearchRequestManager(query);
  }

  @Override
  public FeedItem createHeader(Intent query) {
    Uri queryUri = query.getData();
    String q = queryUri.getQueryParameter("q");
    String lat = queryUri.getQueryParameter("lat");
    String lon = queryUri.getQueryParameter("lon");
    String radius = queryUri.getQueryParameter("radius");
    // Worked examples: q=cats gives 'cats' in quotes. An empty q with radius=10 and no lat or lon
    // gives the nearby label. radius=5 with lat set gives the within-5 label, in miles for a US
    // locale and in kilometres otherwise.
    String label = q;
    if (q != null && !q.equals("")) {
      label = "'" + q + "'";
    } else {
      if (radius != null) {
        // A radius that is not an integer is ignored. The label then stays equal to q, and the
        // check below turns a null or empty q into the all-pictures label.
        try {
          int rad = Integer.parseInt(radius);
          if (rad == 10
              && (lat == null || lat.equals(""))
              && (lon == null || lon.equals(""))) {
            label = resources.getString(StringIds.text_pictures_nearby);
          } else if (resources.getConfiguration().locale.equals(Locale.US)) {
            label = String.format(resources.getString(StringIds.text_pictures_within_mi), rad);
          } else {
            label = String.format(resources.getString(StringIds.text_pictures_within_km), rad);
          }
        } catch (NumberFormatException e) {
        }
      }
      if (label == null || label.equals("")) {
        label = resources.getString(StringIds.text_all_pictures);
      }
    }
    return new FeedItem(label, null, DrawableIds.search, -1, -1);
  }
}
