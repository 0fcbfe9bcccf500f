/*
 * Loads a user timeline through a TimelineModel paged from UserTimeline.timelineUri. The header
 * names the user from the screen_name extra, or falls back to the viewer's own pictures.
 */
package com.renvorix.android.source;

import android.content.Intent;
import android.content.res.Resources;

import com.bogdwellers.android.social.twitter.UserTimeline;
import com.bogdwellers.oauth.OAuthCredentials;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.model.TimelineModel;

import java.util.List;

@SuppressWarnings("unchecked")
public class UserPicturesLoader extends UriSourceLoader {

  public UserPicturesLoader(Resources resources, OAuthCredentials credentialsProvider, List linkProviders) {
    super(resources, new TimelineModel(new UserTimeline(RenvorixApp.api, credentialsProvider),
        linkProviders), UserTimeline.timelineUri);
  }

  @Override
  public FeedItem createHeader(Intent query) {
    String label;
    // A null intent, or one lacking screen_name, gets the own-pictures label. A present extra is
    // formatted into the user's-pictures string, and the icon is the user drawable in both cases.
    if (query != null
        && query.hasExtra("screen_name")) {
      label =
          String.format(resources.getString(StringIds.text_users_pictures),
              query.getStringExtra("screen_name"));
    } else {
      label = resources.getString(StringIds.text_my_pictures);
    }
    return new FeedItem(label, null, DrawableIds.user);
  }
}
