package com.bogdwellers.android.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * A class that automates the calling of a PagingListener based on events in the 
 * scrollable adapter view, for example a ListView, Spinner or GridView. In order 
 * to gain this effect, one must pass to the component the same instance of this 
 * class as the scroll listener and the item selected listener.
 * 
 * The listener is called when the view comes within a threshold of items from 
 * either end of its data.
 */
public class PagingScrollListener implements AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener {

	private PagingListener listener;
	private int startThreshold;
	private int endThreshold;
	private int minItemCount;
	private boolean onlyOnChange;
	private int lastSelected;
	private int lastFirstVisible;
	private int lastVisibleCount;
	private int lastTotal;
	
	public PagingScrollListener() {
		// A threshold of -1 turns that end off, so this instance never calls back.
		this(-1, -1);
	}
	
	public PagingScrollListener(int startThreshold, int endThreshold) {
		this(startThreshold, endThreshold, 1);
	}
	
	public PagingScrollListener(int startThreshold, int endThreshold, int minCount) {
		/*
		 * Threshold indicates how many items from either of the ends should trigger the 
		 * callback for additional data.
		 */
		this.startThreshold = startThreshold;
		this.endThreshold = endThreshold;
		this.minItemCount = minCount;
		onlyOnChange = true;
		
		lastSelected = -1;
		lastFirstVisible = -1;
		lastVisibleCount = -1;
		lastTotal = -1;
	}
	
	public void setListener(PagingListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onItemSelected(AdapterView view, View selItem, int pos, long id) {
		int totalItemCount = view.getCount();
		// Lists shorter than minItemCount never page; with onlyOnChange, the same position picked
		// again is ignored.
		if (totalItemCount < minItemCount || (onlyOnChange && pos == lastSelected)) {
			return;
		}
		lastSelected = pos;
		// The end check is first, so when both thresholds match in a short list only onEndReached
		// is called.
		if (endThreshold != -1 && pos >= totalItemCount - endThreshold) {
			listener.onEndReached();
		} else if (startThreshold != -1 && pos <= startThreshold) {
			listener.onStartReached();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView view) { }
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The scroll framework reports the same values again and again; the listener fires only
		// when something changed.
		if (totalItemCount < minItemCount || 
				(onlyOnChange && firstVisibleItem == lastFirstVisible &&
				visibleItemCount == lastVisibleCount && totalItemCount == lastTotal)) {
			return;
		}
		lastFirstVisible = firstVisibleItem;
		lastVisibleCount = visibleItemCount;
		lastTotal = totalItemCount;
		
		if (endThreshold != -1 && 
				(firstVisibleItem + visibleItemCount) >= totalItemCount - endThreshold) {
			listener.onEndReached();
		} else if (startThreshold != -1 && firstVisibleItem <= startThreshold) {
			listener.onStartReached();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }
	
}
