package com.renvorix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bogdwellers.cache.CacheStore;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.HistoryActivity;
import com.renvorix.android.activity.ListsActivity;
import com.renvorix.android.activity.SavedSearchesActivity;
import com.renvorix.android.activity.UMessageCollageActivity;
import com.renvorix.android.activity.UserActivity;
import com.renvorix.android.widget.ImageSearchBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The side menu: the picture search, and the entries that open the user's own pages and the
 * discovery screens. Entries without a screen are section titles.
 */
public class SlideoutFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final int[] labels = {
			StringIds.text_personal, StringIds.text_my_profile, StringIds.text_my_pictures,
			StringIds.text_my_favorites, StringIds.text_lists, StringIds.text_saved_searches,
			StringIds.text_history, StringIds.text_discover, StringIds.text_pictures_nearby };
	private static final int[] icons = {
			0, DrawableIds.user, DrawableIds.images,
			DrawableIds.favorite, DrawableIds.images, DrawableIds.search,
			DrawableIds.search, 0, DrawableIds.pin };
	private static final Class[] screens = {
			null, UserActivity.class, UMessageCollageActivity.class,
			UMessageCollageActivity.class, ListsActivity.class, SavedSearchesActivity.class,
			HistoryActivity.class, null, UMessageCollageActivity.class };
	private static final Uri[] feeds = {
			null, null, RenvorixUris.userTimelineUri,
			RenvorixUris.favoritesUri, null, null,
			null, null, RenvorixUris.searchByRadius(10) };

	private int edgeOffset;
	private ImageSearchBar searchBar;

	/**
	 * Keeps the entries clear of the strip of the main view that stays in sight at the edge.
	 */
	public void setEdgeOffset(int edgeOffset) {
		this.edgeOffset = edgeOffset;
		if (getView() != null) getView().setPadding(0, 0, edgeOffset, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_menu, container, false);
		view.setPadding(0, 0, edgeOffset, 0);
		searchBar = (ImageSearchBar) view.findViewById(ViewIds.search_bar);
		ListView menu = (ListView) view.findViewById(ViewIds.menu);
		menu.setAdapter(new MenuAdapter(inflater));
		menu.setOnItemClickListener(this);
		return view;
	}

	/**
	 * The searches made since the menu was last shown are offered as it opens.
	 */
	public void onSlideoutOpening() {
		if (searchBar == null) return;
		CacheStore history = (CacheStore) ((RenvorixApp) getActivity().getApplication()).getCached("History");
		List queries = new ArrayList();
		for (Iterator i = history.values().iterator(); i.hasNext();) {
			String query = ((Uri) i.next()).getQueryParameter("q");
			if (query != null && query.length() != 0 && !queries.contains(query)) queries.add(query);
		}
		searchBar.setAutoCompleteAdapter(new ArrayAdapter(getActivity(), LayoutIds.item_searchbar_dropdown, queries));
	}

	public void onSlideoutOpened() {
		// nothing is left to do once the menu is in view
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Context context = getActivity();
		Intent intent = new Intent(context, screens[position]);
		if (feeds[position] != null) {
			intent.setData(feeds[position]);
		} else if (labels[position] == StringIds.text_my_profile) {
			// By id, as a link to a user does: UserActivity looks the user up, where the signed-in UUser has no source.
			intent.setData(RenvorixUris.userAppUri.buildUpon().appendQueryParameter("user_id",
					((RenvorixApp) context.getApplicationContext()).getCurrentUser().getUserId()).build());
		}
		startActivity(intent);
	}

	private static class MenuAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		MenuAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return labels.length;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(labels[position]);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return screens[position] == null ? 0 : 1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return screens[position] != null;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate(screens[position] == null ? LayoutIds.item_slideout_title
						: LayoutIds.item_slideout, parent, false);
			}
			TextView text = (TextView) view;
			text.setText(labels[position]);
			text.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
			return view;
		}
	}
}
