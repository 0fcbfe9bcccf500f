/*
 * Builds tweet search URIs from the "q", "lat", "lon", "radius", "lang" and "result_type"
 * parameters of a base URI, for use with PagedUriModel's paging. The query text is extended with
 * the link provider domains and a retweet exclusion. A geocode is added when a radius is given,
 * and parent paging ids are applied last, as in the superclass.
 */
package com.renvorix.android.model;

import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.android.social.twitter.SearchTweets;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.android.util.LocationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class SearchUriModel extends PagedUriModel {

  /**
   * Computed once when the class loads, by joining the domains of LinkProvider.providers with " OR
   * ".
   */
  public final static String keywordQuery = buildKeywordQuery();

  private Locale locale;
  private LocationManager locationManager;

  public SearchUriModel(Uri baseUri, int count, int pagingMode, LocationManager locationManager, Locale loc) {
    this(baseUri, count, pagingMode, null, locationManager, loc);
  }

  public SearchUriModel(Uri baseUri,
                        int count,
                        int pagingMode,
                        PagedUriModel parent,
                        LocationManager locationManager,
                        Locale locale) {
    super(baseUri, SearchTweets.searchUri, count, pagingMode, parent);
    this.locationManager = locationManager;
    this.locale = locale;
  }

  @Override
  public Uri buildUri() {
    String queryString = baseUri.getQueryParameter("q");
    String latitude = baseUri.getQueryParameter("lat");
    String longitude = baseUri.getQueryParameter("lon");
    String radius = baseUri.getQueryParameter("radius");
    String lang = baseUri.getQueryParameter("lang");
    String resultType = baseUri.getQueryParameter("result_type");

    String query = encodeQuery(queryString);

    String geoparam = null;
    if (radius != null) {
      // Only exactly Locale.US gets miles; a null locale or any other locale gets km.
      final String unit = locale != null && locale.equals(Locale.US) ? "mi" : "km";
      // The device location is used only when both coordinates are missing or empty.
      if ((latitude == null || latitude.equals("")) && (longitude == null || longitude.equals(""))) {
        Location lastKnown = LocationUtils.lastKnownLocation(locationManager);
        if (lastKnown != null) {
          latitude = String.valueOf(lastKnown.getLatitude());
          longitude = String.valueOf(lastKnown.getLongitude());
        }
      }

      // Without coordinates the radius is dropped and no geocode is sent.
      if (latitude != null && longitude != null) {
        geoparam = TwitterUtils.joinCsv(latitude, longitude, radius, unit);
      }
    }

    Uri.Builder build;
    build = endpoint.buildUpon();
    // encodeQuery has already encoded the query, so it goes in as it is.
    build.encodedQuery("q=" + query);
    // encodedQuery replaces the whole query string, so it must come before these appended
    // parameters or it would wipe them out.
    build.appendQueryParameter("count", String.valueOf(count));

    if (geoparam != null) {
      build.appendQueryParameter("geocode", geoparam);
    }
    if (lang != null) {
      build.appendQueryParameter("lang", lang);
    }
    if (resultType != null) {
      build.appendQueryParameter("result_type", resultType);
    }

    return applyParentPaging(build.build());
  }

  private static final String buildKeywordQuery() {
    StringBuilder query = new StringBuilder();
    for (LinkProvider provider : (List<LinkProvider>) LinkProvider.providers) {
      String domain = provider.getDomain();
      if (query.length() != 0) {
        query.append(" OR ");
      }
      query.append(domain);
    }
    return query.toString();
  }

  /**
   * For "cats" with domains a.com and b.com, the text "cats a.com OR b.com " encodes to
   * "cats+a.com+OR+b.com+" and becomes "cats+a.com+OR+b.com++exclude:retweets". A null or blank
   * query starts directly with the domains.
   */
  public final static String encodeQuery(String query) {
    StringBuilder builder;
    if (query != null) {
      builder = new StringBuilder(query.trim());
    } else {
      builder = new StringBuilder();
    }
    if (builder.length() > 0) {
      builder.append(" ");
    }
    builder.append(keywordQuery).append(" ");
    try {
      builder = new StringBuilder(URLEncoder.encode(builder.toString(), "UTF-8"));
      builder.append("+exclude:retweets");
    } catch (UnsupportedEncodingException e) {
      // Java always supports UTF-8, so this wrapper only satisfies the checked exception.
      throw new RuntimeException(e);
    }
    return builder.toString();
  }

}
