/*
 * Turns a raw search Response whose body is a SearchResponse into a Response whose body holds the
 * owner's link-bearing messages. The status is kept and paging ids are added to the extras.
 */
package com.renvorix.android.model;

import android.os.Bundle;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.entity.SearchResponse;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.pool.Transformer;

import java.util.List;

class SearchConverter implements Transformer {

  final SearchModel owner;

  SearchConverter(SearchModel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public Object transform(Object value) {
    return convertResponse(value);
  }

  public Response convertResponse(Object value) {
    Response response = (Response) value;
    SearchResponse searchResponse = (SearchResponse) response.getBody();
    Response result = null;
    // A null body yields a null result rather than an empty Response.
    if (searchResponse != null) {
      Tweet[] tweets = searchResponse.statuses;
      List updates = owner.convertTweets(tweets, true);
      
      Bundle extras = response.getExtras();
      // A new Bundle is made when the response has none, so putPagingIds has somewhere to write.
      if (extras == null) {
        extras = new Bundle();
      }
      owner.putPagingIds(extras, updates, tweets);

      result = new Response(updates, response.getStatus(), extras);
    }
    return result;
  }

}
