/*
 * Loads the home timeline through a TimelineModel paged from HomeTimeline.timelineUri. The header
 * always carries the fixed timeline label and the user icon.
 */
package com.renvorix.android.source;

import android.content.Intent;
import android.content.res.Resources;

import com.bogdwellers.android.social.twitter.HomeTimeline;
import com.bogdwellers.oauth.OAuthCredentials;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.model.TimelineModel;

import java.util.List;

@SuppressWarnings("unchecked")
public class TimelineLoader extends UriSourceLoader {

  public TimelineLoader(Resources resources, OAuthCredentials credentialsProvider, List linkProviders) {
    super(resources, new TimelineModel(new HomeTimeline(RenvorixApp.api, credentialsProvider),
        linkProviders), HomeTimeline.timelineUri);
  }

  @Override
  public FeedItem createHeader(Intent query) {
    // The query intent is never read here, so a null intent is accepted and every call yields the
    // same label.
    String label = resources.getString(StringIds.text_timeline);
    return new FeedItem(label, null, DrawableIds.user);
  }
}
