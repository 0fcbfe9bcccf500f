/*
 * Runs tweet searches through SearchTweets with the given credentials, and has SearchConverter
 * turn each result into link-bearing messages with paging ids.
 */
package com.renvorix.android.model;

import com.bogdwellers.android.social.twitter.SearchTweets;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

import java.util.List;

public class SearchModel extends TweetListModel {

  public SearchModel(HttpStreamOpener query, OAuthCredentials queryAuth, List linkProviders) {
    super(new SearchTweets(query, queryAuth), linkProviders);
    setQueryTransformer(new SearchConverter(this));
  }

}
