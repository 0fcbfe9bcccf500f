/*
 * Shows the app's cached search history in a list and lets the user reopen, save or delete
 * entries. Tapping a row opens its stored search Uri in UMessageCollageActivity. A long press
 * records the entry in selectedItem, and the chosen context action then reads that field. Save
 * sends the entry's q parameter to the Twitter saved-searches endpoint through a RequestTask, and
 * the onSuccess/onFailure callbacks report the result as a toast. Remove deletes the entry from
 * the store and refreshes it. onResume re-sorts the store each time the screen returns.
 */
package com.renvorix.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.RequestTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.android.model.UriWithValues;
import com.bogdwellers.android.social.twitter.SavedSearches;
import com.bogdwellers.cache.CacheEntry;
import com.bogdwellers.cache.CacheStore;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.MenuIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvoRixBackupAgent;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;
import com.renvorix.android.ui.DialogHelper;
import com.renvorix.android.widget.SearchHistoryAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HistoryActivity extends UpNavigationActivity
    implements AdapterView.OnItemClickListener, ResultListener {
  private ListView listView;
  private SearchHistoryAdapter adapter;
  /**
   * Set in onCreateContextMenu and read in onContextItemSelected, so a context action always acts
   * on the row that was long-pressed last.
   */
  private CacheEntry selectedItem;
  private SavedSearches twitterClient;
  /**
   * Kept so the ResultListener callbacks can compare by identity and answer only the most recent
   * save request.
   */
  private RequestTask saveSearchTask;
  private CacheStore historyStore;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_list);

    RenvorixApp app = (RenvorixApp) getApplication();
    // The history store is shared through the application cache under the key "History" and is
    // cast to CacheStore.
    historyStore = (CacheStore) app.getCached("History");
    listView = (ListView) findViewById(android.R.id.list);
    listView.setOnItemClickListener(this);
    adapter = new SearchHistoryAdapter(this, LayoutIds.item_history, historyStore.getEntries());
    listView.setAdapter(adapter);
    // Without this registration a long press would not reach onCreateContextMenu, and the save and
    // remove actions would be unreachable.
    registerForContextMenu(listView);

    twitterClient = new SavedSearches(RenvorixApp.api, app.getTokenHolder());
  }

  @Override protected void onResume() {
    super.onResume();
    // The store is sorted again on every resume and the adapter is notified after that. While the
    // store is empty, the error dialog appears on each resume.
    historyStore.sort();
    adapter.notifyDataSetChanged();
    if (historyStore.isEmpty())
      DialogHelper.showErrorDialog(this, StringIds.text_data_returned_empty);
  }

  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    // The context menu info carries the adapter position of the long-pressed row, and that
    // position is used to look up the cached entry.
    selectedItem = (CacheEntry) adapter.getItem(info.position);
    getMenuInflater().inflate(MenuIds.history_context_menu, menu);
  }

  @Override public boolean onContextItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == ViewIds.save_search) {
        saveSearchTask = new RequestTask(twitterClient);
        saveSearchTask.setListener(this);
        Uri search = ((Uri) selectedItem.getValue());
        // getQueryParameter returns the decoded q value, which is then URL-encoded as UTF-8; for
        // example "cats & dogs" becomes "cats+%26+dogs".
        String query = search.getQueryParameter("q");
        try {
          ContentValues params = new ContentValues();
          params.put("query", URLEncoder.encode(query, "UTF-8"));
          UriWithValues uriWithValues = new UriWithValues(twitterClient.getInsertSpec().getUri(), params);
          // The listener is set before execute, so the outcome reaches onSuccess or onFailure
          // below.
          saveSearchTask.execute(uriWithValues);
        } catch (UnsupportedEncodingException e) {
          // Every Java platform must support UTF-8, so this branch only rethrows the checked
          // exception as unchecked.
          throw new RuntimeException(e);
        }
        return true;
    } else if (itemId == ViewIds.remove) {
        historyStore.remove(selectedItem);
        // Hold the backup agent's lock while the store is refreshed.
        synchronized (RenvoRixBackupAgent.lock) {
          historyStore.refresh();
        }
        // Notified after the refresh so the list redraws from the updated store.
        adapter.notifyDataSetChanged();
        return true;
    } else {
        return false;
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only clicks from this screen's own list are handled.
    if (parent == listView) {
      // Each history entry's value is the search Uri, which is passed unchanged as the intent
      // data.
      Uri terms = (Uri) ((CacheEntry) parent.getAdapter().getItem(position)).getValue();
      Intent intent = new Intent(this, UMessageCollageActivity.class);
      intent.setData(terms);
      startActivity(intent);
    }
  }

  @Override public void onSuccess(ApiTask task, Response response) {
    // The identity check ignores results from any task other than the current save request.
    if (task == saveSearchTask)
      Toast.makeText(this, StringIds.text_search_saved_successfully, Toast.LENGTH_SHORT).show();
  }

  @Override public void onFailure(ApiTask task, Response response) {
    if (task == saveSearchTask)
      Toast.makeText(this, StringIds.text_error_action_failed, Toast.LENGTH_SHORT).show();
  }
}
