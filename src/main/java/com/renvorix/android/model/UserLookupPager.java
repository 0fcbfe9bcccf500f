/*
 * Loads one page of user objects for a page index. It pulls id pages from UserIdsModel by running
 * the given CursorModel through a LoadGuard until enough ids are cached. It then requests the
 * users for that slice in one call with a comma-joined user_id list. The cached ids keep growing
 * across calls.
 */
package com.renvorix.android.model;

import android.net.Uri;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.Users;
import com.bogdwellers.android.social.twitter.entity.User;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.pool.LoadGuard;
import com.bogdwellers.pool.Loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UserLookupPager implements Loader {

  private int pageSize;
  private CursorModel idsSource;
  private LoadGuard pager;
  private List ids;
  private Users userService;

  @Override
  public List load(Object data) throws IOException {
    return fetchPage((Integer) data);
  }

  public UserLookupPager(HttpStreamOpener client, OAuthCredentials auth, CursorModel idsSource) {
    userService = new Users(client, auth);
    UserIdsModel idsProvider = new UserIdsModel(client, auth);
    pager = new LoadGuard(idsProvider);
    this.idsSource = idsSource;
    // Default of 50 ids per page until setPageSize changes it.
    pageSize = 50;
  }

  public void setPageSize(int count) {
    pageSize = count;
  }

  public List fetchPage(Integer pageIndex) throws IOException {
    // With pageSize 50, page 2 covers ids 100 to 149.
    int from = pageIndex * pageSize;
    int to = from + pageSize;

    Response response;
    // The first call loads an id page even when it asks for a later page index.
    if (ids == null) {
      response = (Response) pager.load(idsSource);
      ids = new ArrayList((Collection) response.getBody());
    }
    int fetched = ids.size();
    while (to > fetched) {
      // Once the id source is finalized, a partial last page is cut to the ids held; for example,
      // 120 ids give page 2 the ids 100 to 119. A page past the end returns null.
      if (idsSource.isFinalized()) {
        if (from < fetched) {
          to = fetched;
        } else {
          return null;
        }
        break;
      } else {
        response = (Response) pager.load(idsSource);
        // Each ids page holds only the ids after the previous cursor, so it is appended.
        ids.addAll((List) response.getBody());
        fetched = ids.size();
      }
    }
    List pageIds = ids.subList(from, to);

    StringBuilder idsList = new StringBuilder();
    for (Long id : (List<Long>) pageIds) {
      if (idsList.length() != 0) {
        idsList.append(',');
      }
      idsList.append(id);
    }
    
    Uri requestUri = userService.getQuerySpec().getUri().buildUpon()
                                .appendQueryParameter("user_id", idsList.toString())
                                .build();
    
    response = userService.doQuery(requestUri);
    List users;
    if (response != null) {
      Object[] converted = User.convert((User[]) response.getBody());
      users = Arrays.asList(converted);
    } else {
      // A null user response gives an empty list instead of null.
      users = Collections.emptyList();
    }
    return users;
  }

}
