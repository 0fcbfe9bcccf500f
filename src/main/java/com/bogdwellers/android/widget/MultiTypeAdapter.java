/*
 * A list adapter that picks an ItemBinder for each item by the item's class, and gives each
 * distinct layout id its own view type. Binders are registered by class. Lookup tries the exact
 * class first, then, when subclass matching is on, the first registered class the item is an
 * instance of, and caches that match. getView inflates the binder's layout and calls initView only
 * for new views, then calls bindView every time.
 */
package com.bogdwellers.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter extends ArrayAdapter {
	
	private List viewTypes;
	/**
	 * Registration order matters, because the first matching supertype wins.
	 */
	private Map binders;
	/**
	 * Maps a concrete class to the registered supertype found for it; misses are not cached, so
	 * they are rescanned on every lookup.
	 */
	private Map binderCache;
	private LayoutInflater inflater;
	private boolean matchSubclasses;
	
	public MultiTypeAdapter(Context context) {
		this(context, new ArrayList());
	}
	
	public MultiTypeAdapter(Context context, List objects) {
		super(context, 0, objects);
		viewTypes = new ArrayList();
		binders = new LinkedHashMap();
		binderCache = new HashMap();
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		matchSubclasses = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object data = getItem(position);
		ItemBinder binder = findBinder(data);
		if (binder == null) {
			throw new IllegalStateException("There is NO DataAdapter registered for this item's type!");
		}
		
		// determine the layout to use
		Integer layoutId = binder.getLayoutId();
		if (!viewTypes.contains(layoutId)) {
			viewTypes.add(layoutId);
		}
		
		//inflate and setup new view
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			binder.initView(convertView);
		}
		
		//bind data
		convertView = binder.bindView(convertView, data);
		
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		Object data = getItem(position);
		ItemBinder binder = findBinder(data);
		// The view type is the layout id's index in viewTypes, so items that share a layout share
		// recycled views.
		return viewTypes.indexOf(binder.getLayoutId());
	}

	@Override
	public int getViewTypeCount() {
		int count = viewTypes.size();
		// Android requires at least one view type, even before any binder is registered.
		if (count < 1) {
			count = 1;
		}
		return count;
	}
	
	public ItemBinder findBinder(Object data) {
		// data must be non-null, since its class is read.
		Class dataType = data.getClass();
		ItemBinder binder = (ItemBinder) binders.get(dataType);
		if (binder == null && matchSubclasses) {
			Class superType = (Class) binderCache.get(dataType);
			if (superType == null) {
				for (Iterator i = binders.keySet().iterator(); i.hasNext();) {
					Class candidate = (Class) i.next();
					if (candidate.isInstance(data)) {
						superType = candidate;
						binderCache.put(dataType, superType);
						break;
					}
				}
			}
			if (superType != null) {
				binder = (ItemBinder) binders.get(superType);
			}
		}
		
		return binder;
	}
	
	public void registerBinder(Class dataType, ItemBinder binder) {
		binders.put(dataType, binder);
		int layoutRes = binder.getLayoutId();
		if (!viewTypes.contains(layoutRes)) {
			viewTypes.add(layoutRes);
		}
	}

}
