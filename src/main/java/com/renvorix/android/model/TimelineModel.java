/*
 * Has TimelineConverter turn each result of the given URI operation into link-bearing messages
 * with paging ids.
 */
package com.renvorix.android.model;

import com.bogdwellers.android.model.UriOperation;

import java.util.List;

public class TimelineModel extends TweetListModel {

  public TimelineModel(UriOperation op, List linkProviders) {
    super(op, linkProviders);
    setQueryTransformer(new TimelineConverter(this));
  }

}
