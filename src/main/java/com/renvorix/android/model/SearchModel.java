package com.renvorix.android.model;

import com.bogdwellers.android.social.twitter.SearchTweets;
import com.bogdwellers.core.auth.Authorization;
import com.bogdwellers.core.net.HttpClient;

import java.util.List;

public class SearchModel extends TweetListModel {

  public SearchModel(HttpClient query, Authorization queryAuth, List users) {
    super(new SearchTweets(query, queryAuth), users);
    // Search responses wrap tweets in a SearchResponse, so they need SearchConverter.
    setQueryTransformer(new SearchConverter(this));
  }

}
