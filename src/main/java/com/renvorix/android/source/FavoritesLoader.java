/*
 * Loads the favorites list through a TimelineModel paged from Favorites.listUri. The header is
 * labelled with the user named in the query intent, or with the viewer's own favorites when no
 * user is given.
 */
package com.renvorix.android.source;

import android.content.Intent;
import android.content.res.Resources;

import com.bogdwellers.android.social.twitter.Favorites;
import com.bogdwellers.oauth.OAuthCredentials;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.model.TimelineModel;

import java.util.List;

@SuppressWarnings("unchecked")
public class FavoritesLoader extends UriSourceLoader {

  public FavoritesLoader(Resources resources, OAuthCredentials credentialsProvider, List linkProviders) {
    super(resources, new TimelineModel(new Favorites(RenvorixApp.api, credentialsProvider), linkProviders),
        Favorites.listUri);
  }

  @Override
  public FeedItem createHeader(Intent query) {
    String label;
    // A null intent, or one without a screen_name extra, gets the own-favorites label. Otherwise
    // the screen name is formatted into the user's-favorites string.
    if (query != null
        && query.hasExtra("screen_name")) {
      label =
          String.format(resources.getString(StringIds.text_users_favorites),
              query.getStringExtra("screen_name"));
    } else {
      label = resources.getString(StringIds.text_my_favorites);
    }
    return new FeedItem(label, null, DrawableIds.favorite);
  }
}
