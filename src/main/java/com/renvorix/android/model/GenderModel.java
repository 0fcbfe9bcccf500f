/*
 * Queries the genderize.io API over HTTP through the given stream opener and decodes each response
 * body into a GenderResponse object. The shared request spec puts "name" in its first parameter
 * group and "country_id" and "language_id" in its second.
 */
package com.renvorix.android.model;

import android.net.Uri;

import com.bogdwellers.android.model.HttpResourceProvider;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.RequestSpec;
import com.bogdwellers.http.HttpStreamOpener;

public class GenderModel extends HttpResourceProvider {

  public static final Uri apiUri = Uri.parse("http://api.genderize.io");
  /**
   * Built once and shared by every instance.
   */
  private static final RequestSpec pagingConfig = new RequestSpec(1,
                                                                  apiUri,
                                                                  new ParamSpec(new String[] {"name"},
                                                                                new String[] {"country_id",
                                                                                              "language_id"}));

  public GenderModel(HttpStreamOpener client) {
    super(client, null, pagingConfig, null, null);
    setQueryHandler(new ObjectResponseHandler(GenderResponse.class));
  }

}
