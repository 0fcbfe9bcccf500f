package com.renvorix.android.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.services.ImageLoadTask;
import com.bogdwellers.android.services.TaskListener;
import com.bogdwellers.android.widget.OnTagClickListener;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.Preferences;
import com.renvorix.android.activity.UMessagePagerActivity;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.widget.UMessageCollageAdapter;

import java.net.URL;

/**
 * Shows a feed's pictures in justified rows and loads its older pages as the list reaches its end.
 * Embedded in a bigger scrolling screen, it lays its rows out in place, loads no further pages, and
 * its host passes the picture loads on to it.
 */
public class UMessageCollageFragment extends Fragment
		implements TaskListener, StoreListener<URL, Bitmap>, OnTagClickListener, AbsListView.OnScrollListener,
		View.OnLayoutChangeListener {

	private Uri uri;
	/** The number of rows laid out; 0 lays out every row. */
	private int maxRows;
	private boolean backgroundLoading;
	private boolean embedded;

	private SearchRequestManager feed;
	private ThreadedLoader bitmapStore;
	private UMessageCollageAdapter adapter;
	private ListView collageView;
	private LinearLayout rowsView;
	private View loaderView;

	public void setUri(Uri uri) {
		this.uri = uri;
		if (getView() != null) bindFeed();
	}

	public Uri getUri() {
		return uri;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	/**
	 * Background loading takes the pictures from the network tier alone, leaving the memory and disk
	 * tiers to the screen in front.
	 */
	public void setBackgroundLoading(boolean backgroundLoading) {
		this.backgroundLoading = backgroundLoading;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	/**
	 * Drops the shown pictures and loads the feed again from its newest page.
	 */
	public void refresh() {
		if (feed == null) return;
		feed.cancelAll();
		feed.reset();
		adapter.clear();
		showResults();
		loadOlder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && uri == null) uri = savedInstanceState.getParcelable("uri");
		bitmapStore = (ThreadedLoader) ((RenvorixApp) getActivity().getApplication()).getCached("BitmapStore");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_message_collage, container, false);
		collageView = (ListView) view.findViewById(ViewIds.collage);
		rowsView = (LinearLayout) view.findViewById(ViewIds.message_collage);
		if (embedded) {
			collageView.setVisibility(View.GONE);
			rowsView.setVisibility(View.VISIBLE);
		} else {
			loaderView = inflater.inflate(LayoutIds.collage_loader, collageView, false);
			collageView.setOnScrollListener(this);
		}
		view.addOnLayoutChangeListener(this);
		if (uri != null) bindFeed();
		return view;
	}

	private void bindFeed() {
		RenvorixApp app = (RenvorixApp) getActivity().getApplication();
		feed = (SearchRequestManager) ((ResourceLoader) app.getCached("feedStore")).get(uri);
		int width = getResources().getDisplayMetrics().widthPixels;
		adapter = new UMessageCollageAdapter(getActivity(), feed.getResults(), width,
				Preferences.getRowHeight(getActivity()), bitmapStore);
		adapter.setMaxRows(maxRows > 0 ? maxRows : -1);
		adapter.setOnTagClickListener(this);
		if (embedded) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					fillRows();
				}
			});
		} else {
			collageView.setAdapter(adapter);
		}
		if (isResumed()) listen();
		showResults();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (feed != null) {
			listen();
			// Pages that came in while paused are laid out now.
			showResults();
			if (feed.isResultsEmpty()) loadOlder();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A feed with a listener is passed over by the notification service, so it is let go.
		if (feed != null && feed.getListener() == this) feed.setListener(null);
		if (bitmapStore.getListener() == this) bitmapStore.setListener(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	/**
	 * A pager keeps its neighbouring pages resumed too; only the page in view hears the picture
	 * loads.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed() && feed != null) {
			listen();
			adapter.notifyDataSetChanged();
		}
	}

	private void listen() {
		feed.setListener(this);
		if (!embedded && getUserVisibleHint()) bitmapStore.setListener(this);
	}

	private void showResults() {
		adapter.buildRows();
		adapter.notifyDataSetChanged();
		adapter.prepareImages(backgroundLoading ? 2 : 1, 0);
		updateLoader();
	}

	private void fillRows() {
		rowsView.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			rowsView.addView(adapter.getView(i, null, rowsView));
		}
	}

	private void loadOlder() {
		if (!embedded || feed.isResultsEmpty()) {
			if (!feed.isSearching() && feed.hasPendingSearches()) feed.startSearch();
			updateLoader();
		}
	}

	private void updateLoader() {
		if (loaderView == null) return;
		boolean shown = collageView.getFooterViewsCount() != 0;
		if (feed.isSearching() && !shown) {
			collageView.addFooterView(loaderView, null, false);
		} else if (!feed.isSearching() && shown) {
			collageView.removeFooterView(loaderView);
		}
	}

	// The rows fill the width the fragment is given.
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
			int oldTop, int oldRight, int oldBottom) {
		if (adapter != null && right - left > 0 && right - left != oldRight - oldLeft) {
			adapter.setRowWidth(right - left);
			showResults();
		}
	}

	// AbsListView.OnScrollListener methods:

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row in view asks for the next older page.
		if (feed != null && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadOlder();
		}
	}

	// OnTagClickListener method:

	@Override
	public void onTagClicked(Object tag) {
		Intent intent = new Intent(getActivity(), UMessagePagerActivity.class);
		intent.setData(uri);
		intent.putExtra("page", feed.getResults().indexOf(tag));
		startActivity(intent);
	}

	// TaskListener methods:

	@Override
	public void onStarted(ImageLoadTask task) {
	}

	@Override
	public void onDone(ImageLoadTask task) {
		updateLoader();
	}

	@Override
	public void onNotFound(ImageLoadTask task) {
	}

	@Override
	public void onLoaded(ImageLoadTask task, Object response) {
		showResults();
	}

	// StoreListener methods, for the picture loads:

	@Override
	public void onGet(Store caller, URL key, Bitmap result) {
		if (adapter != null) adapter.onGet(caller, key, result);
	}

	@Override
	public void onPut(Store caller, URL key, Bitmap value, Bitmap old) {
		if (adapter != null) adapter.onPut(caller, key, value, old);
	}

	@Override
	public void onContains(Store caller, boolean contains, URL key) {
		if (adapter != null) adapter.onContains(caller, contains, key);
	}

	@Override
	public void onRemove(Store caller, URL key, Bitmap value) {
		if (adapter != null) adapter.onRemove(caller, key, value);
	}
}
