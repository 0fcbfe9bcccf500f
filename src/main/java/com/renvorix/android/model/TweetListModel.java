package com.renvorix.android.model;

import android.os.Bundle;

import com.bogdwellers.android.model.TransformingOperation;
import com.bogdwellers.android.model.UriOperation;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;

import java.util.ArrayList;
import java.util.List;

public abstract class TweetListModel extends TransformingOperation {

  private List linkProviders;

  public TweetListModel(UriOperation uriOperation, List linkProviders) {
    super(uriOperation);
    this.linkProviders = linkProviders;
  }

  /**
   * Converts tweets to simple entities.
   *
   * @param tweets        an array of tweets fetched from Twitter.
   * @param linksRequired specifies whether tweets with no discovered links should be filtered out.
   * @return converted tweets
   */
  protected List convertTweets(Tweet[] tweets, boolean linksRequired) {
    // Stays null when tweets is null, so callers get null rather than an empty list; putPagingIds
    // would then fail on it.
    List simpleTweets = null;
    if (tweets != null) {
      simpleTweets = new ArrayList(tweets.length);
      for (Tweet tweet : tweets) {
        UMessage message = Tweet.convert(tweet, linkProviders);
        // With linksRequired false every converted tweet is kept; with it true only tweets
        // carrying at least one link survive.
        if (message.getLinks().length > 0 || !linksRequired) {
          simpleTweets.add(message);
        }
      }
    }
    return simpleTweets;
  }

  /**
   * A helper method that extracts paging IDs from fetched tweets
   * and sets them to the corresponding keys within the provided bundle.
   */
  protected void putPagingIds(Bundle extras, List filteredTweets, Tweet[] tweets) {
    // Only an empty raw fetch marks the end, so a page whose tweets were all filtered out still
    // lets paging continue.
    extras.putBoolean("endReached", tweets.length == 0);
    if (!filteredTweets.isEmpty()) {
      extras.putLong("max_id", ((Tweet) ((UMessage) filteredTweets.get(0)).getSource()).id);
      extras.putLong("since_id", ((Tweet) ((UMessage) filteredTweets.get(filteredTweets.size() - 1)).getSource()).id);
    } else if (tweets.length > 0) {
      extras.putLong("max_id", tweets[0].id);
      extras.putLong("since_id", tweets[tweets.length - 1].id);
    }
  }

}
