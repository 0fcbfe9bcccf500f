package com.renvorix.android.model;

import android.os.Bundle;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.pool.Transformer;

import java.util.List;

class TimelineConverter implements Transformer {

  final TimelineModel owner;

  TimelineConverter(TimelineModel model) {
    owner = model;
  }

  public Response convertResponse(Object value) {
    // Assumes the body is a Tweet array; a null body gives null tweets and putPagingIds would then
    // fail.
    Response response = (Response) value;
    // extract tweets out of the response
    Tweet[] tweets = (Tweet[]) response.getBody();

    // convert tweets to simpler entities and filter tweets without links discovered
    List simpleTweets = owner.convertTweets(tweets, true);

    // extract paging IDs from the fetched tweets and add them to the response bundle
    Bundle extras = response.getExtras();
    if (extras == null) {
      extras = new Bundle();
    }
    // Paging ids are merged into any extras the response already had.
    owner.putPagingIds(extras, simpleTweets, tweets);

    return new Response(simpleTweets, response.getStatus(), extras);
  }

  @Override
  public Object transform(Object arg) {
    return convertResponse(arg);
  }

}
