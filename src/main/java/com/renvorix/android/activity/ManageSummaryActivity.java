/*
 * Lets the user pick, reorder and remove feeds in a drag-sort list that edits the feed Uri list
 * and intents map taken from the application. Drops and removals set orderChanged, and onPause
 * then asks the app to save its feeds. One result intent carries "page" when a feed is tapped and
 * "orderChanged" after a reorder.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.StringIds;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.widget.MessageFeedAdapter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ManageSummaryActivity extends UpNavigationActivity
    implements AdapterView.OnItemClickListener, DragSortListView.DropListener, DragSortListView.RemoveListener {
  private DragSortListView listView;
  private MessageFeedAdapter adapter;
  private List feedUris;
  private Map feedIntents;
  private Intent resultIntent;
  /**
   * Set by drop and remove, and cleared only after saveFeeds succeeds; on IOException it stays
   * true so the next pause tries again.
   */
  private boolean orderChanged;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_dragsort_list);

    RenvorixApp app = (RenvorixApp) getApplication();
    ResourceLoader feedStore = (ResourceLoader) app.getCached("feedStore");

    feedUris = app.getFeedUris();
    feedIntents = app.getFeedIntents();

    adapter = new MessageFeedAdapter(this, feedUris, feedIntents, feedStore);
    listView = (DragSortListView) findViewById(android.R.id.list);
    listView.setOnItemClickListener(this);
    listView.setDropListener(this);
    listView.setRemoveListener(this);
    listView.setAdapter(adapter);

    // One intent is reused, so extras add up; a drop followed by a tap returns both orderChanged
    // and page.
    resultIntent = new Intent();
  }

  @Override protected void onPause() {
    super.onPause();
    if (orderChanged)
      try {
        RenvorixApp app = (RenvorixApp) getApplication();
        app.saveFeeds();
        orderChanged = false;
      } catch (IOException e) {
        Toast.makeText(this, StringIds.text_error_action_failed, Toast.LENGTH_SHORT).show();
      }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped row's position is returned as the page index for the caller.
    resultIntent.putExtra("page", position);
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  @Override public void drop(int from, int to) {
    // Dropping a row in place changes nothing. For feeds [A,B,C], drop(0,2) removes A to get
    // [B,C], then inserts it at 2 to get [B,C,A].
    if (from != to) {
      Uri movedUri = (Uri) feedUris.remove(from);
      feedUris.add(to, movedUri);
      adapter.notifyDataSetChanged();
      orderChanged = true;
      resultIntent.putExtra("orderChanged", true);
      setResult(RESULT_OK, resultIntent);
    }
  }

  @Override public void remove(int which) {
    Uri removedUri = (Uri) adapter.getItem(which);
    // Feeds in RenvorixApp.fixedFeeds cannot be removed, and the request is ignored for them.
    // Other feeds are removed by value from both the list and the intents map.
    if (!RenvorixApp.fixedFeeds.contains(removedUri)) {
      feedUris.remove(removedUri);
      feedIntents.remove(removedUri);
      adapter.notifyDataSetChanged();
      orderChanged = true;
    }
  }
}
