/*
 * Fetches user id lists through UserIds and reshapes each response. The body becomes a list of
 * boxed Long ids, and the cursor strings move into the extras as "nextCursor" and
 * "previousCursor"; "nextCursor" is the key CursorModel reads to page on.
 */
package com.renvorix.android.model;

import android.os.Bundle;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.TransformingOperation;
import com.bogdwellers.android.social.twitter.UserIds;
import com.bogdwellers.android.social.twitter.entity.UsersIdsResponse;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.pool.Transformer;
import com.bogdwellers.util.ArrayUtils;

import java.util.List;

public class UserIdsModel extends TransformingOperation {

  /**
   * Holds no state, so one instance is shared by all models.
   */
  private static final Transformer converter = new Transformer() {

    @Override
    public Object transform(Object arg0) {
      return convertResponse(arg0);
    }

    public Response convertResponse(Object value) {
      Response response = (Response) value;
      // Assumes a non-null body; the cursor strings are copied as they are, even when null.
      UsersIdsResponse usersIdsResponse = (UsersIdsResponse) response.getBody();
      Bundle extras = response.getExtras();
      if (extras == null) {
        extras = new Bundle();
      }
      extras.putString("nextCursor", usersIdsResponse.next_cursor_str);
      extras.putString("previousCursor", usersIdsResponse.previous_cursor_str);
      
      List body = ArrayUtils.boxLongs(usersIdsResponse.ids);
      return new Response(body, response.getStatus(), extras);
    }
  };

  public UserIdsModel(HttpStreamOpener client, OAuthCredentials auth) {
    super(new UserIds(client, auth));
    setQueryTransformer(converter);
  }

}
