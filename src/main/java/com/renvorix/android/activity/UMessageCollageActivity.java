package com.renvorix.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.bogdwellers.cache.CacheRecorder;
import com.bogdwellers.cache.CacheStore;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.MenuIds;
import com.renvorix.android.RenvoRixBackupAgent;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.source.LoaderBase;
import com.renvorix.android.source.ResourceLoader;

/**
 * Shows the pictures of the feed its intent names: a feed Uri (with "name" or "screen_name" for
 * the title), a search from the search dialog, or a renvorix://search?q= link. Searches are
 * recorded in the history.
 */
public class UMessageCollageActivity extends UpNavigationActivity {

	private UMessageCollageFragment collageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_message_collage);

		RenvorixApp app = (RenvorixApp) getApplication();
		Intent intent = getIntent();
		Uri uri = feedUriOf(intent);
		if (savedInstanceState == null && isSearch(uri) && Preferences.isHistoryEnabled(this)) {
			CacheStore history = (CacheStore) app.getCached("History");
			synchronized (RenvoRixBackupAgent.lock) {
				new CacheRecorder(history).perform(uri);
			}
		}

		Intent header = new Intent(intent);
		header.setData(uri);
		LoaderBase loader = (LoaderBase) ((ResourceLoader) app.getCached("feedStore")).findRoute(uri);
		setTitle(loader.createHeader(header).title);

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
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.refresh) {
			collageFragment.refresh();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
