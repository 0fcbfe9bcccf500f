package com.renvorix.android;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.services.ImageLoadTask;
import com.bogdwellers.android.services.TaskListener;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.pool.LazyValue;
import com.bogdwellers.pool.LoadGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a feed's results and loads its pages, older ones (startSearch) to the end and newer ones
 * (startCountSearch) to the front, one task of each kind at a time. Its listener hears every
 * task's events after the results have taken the page in.
 */
public class SearchRequestManager {
	private SearchQuery query;
	private List<UMessage> results = new ArrayList<UMessage>();
	private TaskListener listener;
	private ImageLoadTask searchTask;
	private ImageLoadTask countTask;

	public SearchRequestManager(SearchQuery query) {
		this.query = query;
	}

	public List<UMessage> getResults() {
		return results;
	}

	public TaskListener getListener() {
		return listener;
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public boolean isResultsEmpty() {
		return results.isEmpty();
	}

	/**
	 * True while a page of either kind is loading.
	 */
	public boolean isLoading() {
		return searchTask != null || countTask != null;
	}

	/**
	 * True while an older page is loading.
	 */
	public boolean isSearching() {
		return searchTask != null;
	}

	public boolean hasPendingSearches() {
		return !query.left.isFinalized();
	}

	public boolean hasPendingCounts() {
		return !query.right.isFinalized();
	}

	/**
	 * Does nothing while an older page is loading, so two never run at once.
	 */
	public void startSearch() {
		if (searchTask == null)
			searchTask = start(query.left, true);
	}

	public void startCountSearch() {
		if (countTask == null)
			countTask = start(query.right, false);
	}

	/**
	 * older decides both where the page goes and which task field onDone clears.
	 */
	private ImageLoadTask start(LazyValue cursor, boolean older) {
		ImageLoadTask task = new ImageLoadTask(new LoadGuard(query.source));
		task.setListener(new PageListener(older));
		task.execute(cursor);
		return task;
	}

	/**
	 * Running tasks are not cancelled here; cancelAll() does that.
	 */
	public void reset() {
		results.clear();
		query.left.reset();
		query.right.reset();
	}

	/**
	 * Both fields are cleared at once, so startSearch and startCountSearch can begin new tasks
	 * right away.
	 */
	public void cancelAll() {
		if (searchTask != null)
			searchTask.cancel(true);
		if (countTask != null)
			countTask.cancel(true);
		searchTask = countTask = null;
	}

	/**
	 * Linear scan by id: a newer page of 20 against 500 results costs 20 × 500 = 10,000
	 * comparisons.
	 */
	private boolean contains(String id) {
		for (UMessage message : results)
			if (message.getId().equals(id))
				return true;
		return false;
	}

	/**
	 * Takes one task's page into the results and passes the events on to the listener.
	 */
	private class PageListener implements TaskListener {
		private final boolean older;

		PageListener(boolean older) {
			this.older = older;
		}

		@Override
		public void onStarted(ImageLoadTask task) {
			if (listener != null)
				listener.onStarted(task);
		}

		@Override
		public void onDone(ImageLoadTask task) {
			// Cleared before the listener hears onDone, so the listener can start the next page at
			// once.
			if (older)
				searchTask = null;
			else
				countTask = null;
			if (listener != null)
				listener.onDone(task);
		}

		@Override
		public void onNotFound(ImageLoadTask task) {
			if (listener != null)
				listener.onNotFound(task);
		}

		@Override
		public void onLoaded(ImageLoadTask task, Object value) {
			// A null body adds nothing, but the listener is still told. Older pages go in without
			// any id check.
			List<UMessage> page = (List<UMessage>) ((Response) value).getBody();
			if (page != null) {
				if (older) {
					results.addAll(page);
				} else {
					// A newer page repeats the newest known message; only unknown ones go in front.
					List<UMessage> fresh = new ArrayList<UMessage>();
					for (UMessage message : page)
						if (!contains(message.getId()))
							fresh.add(message);
					// Fresh messages keep their page order at the front.
					results.addAll(0, fresh);
				}
			}
			if (listener != null)
				listener.onLoaded(task, value);
		}
	}
}
