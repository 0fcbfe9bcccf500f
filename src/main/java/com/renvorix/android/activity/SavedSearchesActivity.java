/*
 * Shows the signed-in user's saved searches in a pull-to-refresh list, loads them with a query
 * task, and removes one through a delete task chosen from a context menu. The list of searches is
 * held in a field and carried across configuration changes, so it is loaded only when nothing was
 * handed over; both tasks report back through onSuccess and onFailure, which tell them apart by
 * identity. The held list and the adapter have to be kept in step by every path that changes them.
 * Tapping an entry opens the collage activity for that search, using the decoded search name.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.DeleteTask;
import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.android.social.twitter.entity.SavedSearch;
import com.bogdwellers.android.social.twitter.SavedSearches;
import com.bogdwellers.android.widget.ItemBinder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.MenuIds;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.ui.DialogHelper;
import com.renvorix.android.widget.FooterAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedSearchesActivity extends RefreshableListActivity
		implements ResultListener {
	
	/**
	 * Client for the saved-search API, built from the shared API object and the application's
	 * token holder.
	 */
	private SavedSearches searchClient;
	private FooterAdapter adapter;
	
	private QueryTask searchLoader;
	private DeleteTask removeTask;
	
	/**
	 * Null means nothing is loaded yet; onResume, onRefresh and the retained instance all rely on
	 * that meaning.
	 */
	private List searches;
	
	/**
	 * Set when the context menu opens; the delete request and the removal after it both use this
	 * entry.
	 */
	private SavedSearch selectedSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new FooterAdapter(
				this, new ArrayList());
		adapter.registerBinder(SavedSearch.class, itemRenderer);
		
		listView.setAdapter(adapter);

		final ProtectedOAuthTokenHolder holder = 
			((RenvorixApp)getApplication()).getTokenHolder();
		
		this.searchClient = new SavedSearches(
			RenvorixApp.api, holder);
		// Non-null only when a previous instance returned the list from
		// onRetainCustomNonConfigurationInstance, which lets onResume skip the network load.
		this.searches = 
			(List)getLastCustomNonConfigurationInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (searches == null) {
			loadSearches();
		} else {
			showSearches();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Both tasks are cancelled when the screen leaves the foreground.
		if (searchLoader != null)
			searchLoader.cancel(true);
		if (removeTask != null)
			removeTask.cancel(true);
	}
	
	@Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		// A cancelled result from any activity started from here closes this screen.
		if (resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		final AdapterView.AdapterContextMenuInfo info = 
			(AdapterView.AdapterContextMenuInfo)menuInfo;
		
		// The list position is one ahead of the adapter index, so 1 is subtracted; e.g. position 3
		// selects adapter item 2.
		final int index = (info.position - 1);
		this.selectedSearch = (SavedSearch)adapter.getItem(index);
		
		this.getMenuInflater().inflate(
			MenuIds.savedsearches_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		
		if (item.getItemId() == ViewIds.remove) {
			this.removeTask = new DeleteTask(this.searchClient);
			this.removeTask.setListener(this);
			
			Uri.Builder builder = this.searchClient.getDeleteSpec()
					.getUri().buildUpon();
			// The search id goes into the query as id, e.g. id 42 appends ?id=42 to the delete
			// spec's URI.
			builder.appendQueryParameter("id", 
				String.valueOf(selectedSearch.id));
			
			Uri uri = builder.build();
			this.removeTask.execute(new Uri[]{uri});
		} else {
			handled = false;
		}
		
		return handled;
	}
	
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return searches;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Names are stored URL-encoded, so they are decoded before the search URI is built.
			Uri target = RenvorixUris.search(
				URLDecoder.decode(((SavedSearch)
					parent.getAdapter().
						getItem(position)).name, "UTF-8")
			);
			
			final Intent collage = new Intent(this, UMessageCollageActivity.class);
			collage.setData(target);
			
			this.startActivity(collage);
		} catch (ClassCastException noop) {
			
		} catch (UnsupportedEncodingException e) {
			// Impossible.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Reload only for this list, also after a failed load has left no searches held.
		if (refreshView == listView) {
			searches = null;
			
			loadSearches();
		}
	}
	
	@Override
	public void onSuccess(ApiTask task, Response response) {
		if (task == searchLoader) {
			// The array is copied into an ArrayList because the list returned by Arrays.asList is
			// fixed-size, and the later remove on a delete would fail on it.
			searches = new ArrayList(
					Arrays.asList((SavedSearch[])response.getBody()));
			
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
			}

			// An empty result shows an error dialog and leaves the adapter's current rows in
			// place.
			if (searches.isEmpty()) {
				DialogHelper.showErrorDialog(this, 
					StringIds.text_data_returned_empty);
			} else {
				this.showSearches();
			}
		} else if (task == removeTask) {
			// On a successful delete, the search is dropped from both the held list and the
			// adapter, so they stay in step; a failed refresh leaves no held list.
			if (searches != null)
				searches.remove(selectedSearch);
			// The adapter entry goes even when no list is held.
			adapter.remove(selectedSearch);
		}
	}
	
	@Override
	public void onFailure(ApiTask task, Response response) {
		if (task == searchLoader) {
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
			}
			
			// A failed load keeps whatever rows the adapter already shows and only reports the
			// error.
			DialogHelper.showErrorDialog(this, 
				StringIds.text_data_could_not_be_fetched);
		} else if (task == removeTask) {
			Toast.makeText(this, StringIds.text_error_action_failed, 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each row shows the decoded name of one saved search; e.g. "cats%20and%20dogs" becomes "cats
	 * and dogs", and "+" is decoded as a space.
	 */
	private ItemBinder itemRenderer = new ItemBinder() {
		
		@Override
		public View bindView(View view, Object item) {
			final SavedSearch search = ((SavedSearch)item);
			final TextView text = (TextView)view.findViewById(ViewIds.text);
			
			try {
				text.setText(URLDecoder.decode(search.name, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			
			return view;
		}
		
		@Override
		public int getLayoutId() {
			return LayoutIds.item;
		}

		@Override
		public void initView(View view) {}
	};
	
	/**
	 * The new task replaces the field, so results are matched only to the most recent load.
	 */
	private void loadSearches() {
		this.searchLoader = new QueryTask(this.searchClient);
		this.searchLoader.setListener(this);
		
		this.searchLoader.execute(new Uri[0]);
		
		// The loading footer appears only for loads not started by a pull gesture.
		if (!listView.isRefreshing()) {
			adapter.showFooter();
		}
	}
	
	private void showSearches() {
		// The adapter is rebuilt from the held list each time, so rows always match the list.
		adapter.clear();
		
		for (SavedSearch search : (List<SavedSearch>)this.searches) {
			adapter.add(search);
		}
		adapter.notifyDataSetChanged();
		
		// Pull-to-refresh from the top of the list is enabled once the searches are shown.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
	}
}
