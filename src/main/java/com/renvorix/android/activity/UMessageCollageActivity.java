package com.renvorix.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bogdwellers.cache.CacheRecorder;
import com.bogdwellers.cache.CacheStore;
import com.renvorix.android.IntegerIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.MenuIds;
import com.renvorix.android.RenvoRixBackupAgent;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.source.LoaderBase;
import com.renvorix.android.source.ResourceLoader;

import java.io.IOException;
import java.util.List;

/**
 * Shows the pictures of the feed its intent names: a feed Uri (with "name" or "screen_name" for
 * the title), a search from the search dialog, or a renvorix://search?q= link. Searches are
 * recorded in the history. Its menu puts the feed on the main screen or takes it off again.
 */
public class UMessageCollageActivity extends UpNavigationActivity {

	private UMessageCollageFragment collageFragment;
	/** The shown feed, and the intent the main screen keeps for it (its data is the feed). */
	private Uri feedUri;
	private Intent feedIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_message_collage);

		RenvorixApp app = (RenvorixApp) getApplication();
		Intent intent = getIntent();
		Uri uri = feedUri = feedUriOf(intent);
		if (savedInstanceState == null && isSearch(uri) && Preferences.isHistoryEnabled(this)) {
			CacheStore history = (CacheStore) app.getCached("History");
			synchronized (RenvoRixBackupAgent.lock) {
				new CacheRecorder(history).perform(uri);
			}
		}

		feedIntent = new Intent(intent);
		feedIntent.setData(uri);
		LoaderBase loader = (LoaderBase) ((ResourceLoader) app.getCached("feedStore")).findRoute(uri);
		setTitle(loader.createHeader(feedIntent).title);

		FragmentManager fm = getSupportFragmentManager();
		collageFragment = (UMessageCollageFragment) fm.findFragmentById(ViewIds.container);
		if (collageFragment == null) {
			collageFragment = new UMessageCollageFragment();
			collageFragment.setUri(uri);
			fm.beginTransaction().add(ViewIds.container, collageFragment).commit();
		}
	}

	private static Uri feedUriOf(Intent intent) {
		Uri data = intent.getData();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			return RenvorixUris.search(intent.getStringExtra(SearchManager.QUERY));
		} else if (data != null && RenvorixUris.searchAppUri.getScheme().equals(data.getScheme())
				&& RenvorixUris.searchAppUri.getAuthority().equals(data.getAuthority())) {
			return RenvorixUris.search(data.getQueryParameter("q"));
		}
		return data;
	}

	private static boolean isSearch(Uri uri) {
		return RenvorixUris.searchUri.getAuthority().equals(uri.getAuthority())
				&& RenvorixUris.searchUri.getPath().equals(uri.getPath());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.collage_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem plus = menu.findItem(ViewIds.plus);
		plus.setVisible(!RenvorixApp.fixedFeeds.contains(feedUri));
		plus.setTitle(((RenvorixApp) getApplication()).getFeedUris().contains(feedUri)
				? StringIds.text_remove_from_summary : StringIds.text_add_to_summary);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.refresh) {
			collageFragment.refresh();
			return true;
		} else if (item.getItemId() == ViewIds.plus) {
			toggleOnSummary();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds the shown feed to the main screen's feeds, or removes it when it is there, and saves
	 * them. A full main screen takes no more.
	 */
	private void toggleOnSummary() {
		RenvorixApp app = (RenvorixApp) getApplication();
		List<Uri> feeds = app.getFeedUris();
		if (feeds.remove(feedUri)) {
			app.getFeedIntents().remove(feedUri);
		} else if (feeds.size() >= getResources().getInteger(IntegerIds.max_summary_size)) {
			Toast.makeText(this, StringIds.text_maximum_summary_size, Toast.LENGTH_SHORT).show();
			return;
		} else {
			feeds.add(feedUri);
			app.getFeedIntents().put(feedUri, feedIntent);
		}
		try {
			app.saveFeeds();
		} catch (IOException e) {
			Toast.makeText(this, StringIds.text_error_action_failed, Toast.LENGTH_SHORT).show();
		}
		supportInvalidateOptionsMenu();
	}
}
