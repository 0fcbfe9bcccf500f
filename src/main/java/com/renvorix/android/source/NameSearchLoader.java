/*
 * Loads statuses through a TimelineModel over ListStatuses, paged from ListStatuses.statusesUri,
 * and uses the intent's name extra as the header label.
 */
package com.renvorix.android.source;

import android.content.Intent;
import android.content.res.Resources;

import com.bogdwellers.android.social.twitter.ListStatuses;
import com.bogdwellers.oauth.OAuthCredentials;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.model.TimelineModel;

import java.util.List;

@SuppressWarnings("unchecked")
public class NameSearchLoader extends UriSourceLoader {

  public NameSearchLoader(Resources resources, OAuthCredentials credentialsProvider, List linkProviders) {
    super(resources, new TimelineModel(new ListStatuses(RenvorixApp.api, credentialsProvider),
        linkProviders), ListStatuses.statusesUri);
  }

  @Override
  public FeedItem createHeader(Intent query) {
    // Unlike the favorites and user-pictures loaders, this one reads the intent without a null
    // check, so a non-null query is required. A missing name extra gives a null label.
    String name = query.getStringExtra("name");
    return new FeedItem(name, null, DrawableIds.images);
  }

}
