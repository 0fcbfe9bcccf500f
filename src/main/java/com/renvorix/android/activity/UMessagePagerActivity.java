/*
 * Shows a list of messages one per page in a ViewPager, with a controls fragment that follows the
 * selected message and a progress overlay that fades with the loading state of the visible page.
 * The list comes from a feed looked up by the intent's Uri in the cached feed store or, when there
 * is no Uri, from the static sharedMessages list. Actions started from the controls are kept in
 * runningActions while they run, so paging back to their message restores the controls' flipper
 * state. A successful action may return a PageTask, which is queued and applied to the affected
 * feeds in onPause. The bitmap loader gets its listener in onResume and loses it in onPause.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.bogdwellers.android.loader.HandlerDispatcher;
import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.services.ImageLoadTask;
import com.bogdwellers.android.services.TaskListener;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.util.FileNames;
import com.renvorix.android.ContextHandler;
import com.renvorix.android.DimenIds;
import com.renvorix.android.FragmentListener;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.ProgressSource;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ValidityCheck;
import com.renvorix.android.ViewIds;
import com.renvorix.android.fragment.BaseTweetFragment;
import com.renvorix.android.fragment.MessageFragment;
import com.renvorix.android.fragment.PageTask;
import com.renvorix.android.fragment.TweetAction;
import com.renvorix.android.fragment.TweetActionListener;
import com.renvorix.android.fragment.TweetControlsFragment;
import com.renvorix.android.fragment.TweetFragmentHost;
import com.renvorix.android.fragment.UImageFragment;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.widget.ProgressFader;
import com.renvorix.android.widget.UMessageFragmentAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UMessagePagerActivity extends BaseAdActivity implements ViewPager.OnPageChangeListener,
		TaskListener, FragmentListener, TweetActionListener, TweetFragmentHost {

	/**
	 * Read only when the intent carries no Uri; onCreate sets it to null whenever a Uri is given.
	 */
	public static List sharedMessages;
	private ResourceLoader feedStore;
	private ViewPager pager;
	private UMessageFragmentAdapter pagerAdapter;
	private ThreadedLoader bitmapStore;
	private HandlerDispatcher bitmapListener;
	private SearchRequestManager messageFeed;
	/**
	 * Taken from the "page" extra and clamped to the last page index in onCreate.
	 */
	private int currentPage;
	private ProgressFader progressFader;
	private BaseTweetFragment controlsFragment;
	/**
	 * Holds each action between onActionStarted and its success or failure callback;
	 * onPageSelected reads it to restore button states.
	 */
	private List runningActions;
	/**
	 * Filled by onActionSucceeded and emptied in onPause, so feed changes are applied only when
	 * the activity leaves the foreground.
	 */
	private Queue pendingPageTasks;
	
	@Override
	public void onLoaded(ImageLoadTask task, Object body) {
		// The body is cast to Response; handleResponse only refreshes the adapter, whatever the
		// response holds.
		handleResponse(task, (Response) body);
	}

	/**
	 * Fades the progress overlay in while the check reports loading and out otherwise; a fade-in is
	 * restarted if a fade-out is still running.
	 */
	private void updateFader(ValidityCheck check) {
		if (check.isLoading()) {
			if (progressFader.getVisibility() != View.VISIBLE
					|| progressFader.isFadingOut())
				progressFader.fadeIn();
		} else if (progressFader.getVisibility() == View.VISIBLE) {
			// Cleared first so that a check that is not a ProgressSource, which skips the next
			// assignment, fades out without a drawable left from an earlier call.
			progressFader.setFadeOutDrawable(null);
			// A ProgressSource hands the fader the drawable to fade out with.
			try {
				progressFader.setFadeOutDrawable(((ProgressSource) check).getFadeOutDrawable());
			} catch (ClassCastException e) {
			}
			progressFader.fadeOut();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_message_pager);

		runningActions = new ArrayList();
		pendingPageTasks = new LinkedList(); // implementation with doublylinked-list

		final RenvorixApp lApp = (RenvorixApp) getApplication();
		// Both loaders come from the application's cache under these keys, so the same instances
		// are shared with other screens.
		bitmapStore = (ThreadedLoader) lApp.getCached("BitmapStore");
		feedStore = (ResourceLoader) lApp.getCached("feedStore");
		final Intent lIntent = getIntent();
		List lMessageList;
		currentPage = lIntent.getIntExtra("page", 0);

		Uri lUri = lIntent.getData();
		// A Uri takes precedence over sharedMessages and also drops the shared list.
		if (lUri != null) {
			sharedMessages = null;
			messageFeed = ((SearchRequestManager) feedStore.get(lUri));
			lMessageList = messageFeed.getResults();
		} else {
			if (sharedMessages != null)
				lMessageList = sharedMessages;
			else {
				// Neither a Uri nor a shared list means there is nothing to page through.
				finish();
				return;
			}
		}
		if (lMessageList.isEmpty()) {
			finish();
			return;
		}

		pagerAdapter = new UMessageFragmentAdapter(getSupportFragmentManager(), lMessageList);
		// The dispatcher wraps the adapter and is installed as the bitmap loader's listener in
		// onResume.
		bitmapListener = new HandlerDispatcher(pagerAdapter);

		pager = (ViewPager) findViewById(ViewIds.pager);
		pager.setPageMargin(getResources().getDimensionPixelSize(
				DimenIds.messagepager_margin));
		pager.setOnPageChangeListener(this);
		pager.setAdapter(pagerAdapter);


		progressFader = (ProgressFader) findViewById(ViewIds.progress_fader);
		FragmentTransaction lTransaction;
		final int lPageCount = pagerAdapter.getCount();
		controlsFragment = new TweetControlsFragment();
		lTransaction = getSupportFragmentManager().beginTransaction();
		lTransaction.add(ViewIds.controls_container, controlsFragment);
		lTransaction.commit();

		// Example: a "page" extra of 7 with 5 pages gives currentPage 4; a negative extra skips
		// this block, so the pager stays on its first page and the controls get no message here.
		if (currentPage >= 0 && lPageCount > 0) {
			currentPage = Math.min(currentPage, lPageCount - 1);
			pager.setCurrentItem(currentPage, false);
			controlsFragment.setMessage(pagerAdapter.getMessage(currentPage));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		bitmapStore.setListener(bitmapListener);
		if (messageFeed != null) {
			messageFeed.setListener(this);
			// A differing count, for example after onPause removed a message from the results,
			// makes the pager reload its pages.
			if (pagerAdapter.getCount() != messageFeed.getResults().size())
				pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		bitmapStore.setListener(null);
		// Pending bitmap loads are dropped because no listener remains to receive them.
		bitmapStore.clearPending();
		
		if (messageFeed != null && messageFeed.isLoading()) {
			messageFeed.cancelAll();
		}
		// The feed goes back to having no listener, so the feed service updates it again.
		if (messageFeed != null)
			messageFeed.setListener(null);
		
		// Every queued task is applied once and removed; the queue is empty when the loop ends.
		while (!pendingPageTasks.isEmpty()) {
			final PageTask lTask = (PageTask) pendingPageTasks.poll();
			final int lAction = lTask.getAction();
			
			// 1 reloads the affected feeds, 2 removes the message from them
			if (lAction == 1) {
				for (Uri lUri : lTask.getUris()) {
					SearchRequestManager lSource = (SearchRequestManager) feedStore.get(lUri);
					// A feed with an empty result set is left alone; a non-empty one restarts only
					// when isSearching reports false.
					if (!lSource.isResultsEmpty()) {
						// reset comes before startSearch so the feed searches again from its
						// start.
						if (!lSource.isSearching()) {
							lSource.reset();
							lSource.startSearch();
						}
					}
				}
			} else if (lAction == 2) {
				final String lId = lTask.getMessageId();
				for (Uri lUri : lTask.getUris()) {
					SearchRequestManager lSource = (SearchRequestManager) feedStore.get(lUri);
					// Only the first message with a matching id is removed from each feed, because
					// of the break below.
					final Iterator<UMessage> lIterator = lSource.getResults().iterator();
					
					while (lIterator.hasNext()) {
						final UMessage lMessage = lIterator.next();
						if (lId.equals(lMessage.getId())) {
							lIterator.remove();
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops references to actions that may still report back after the activity is gone.
		runningActions.clear();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {		
			// Saves 2 when the current page shows its message and 1 otherwise; if there is no
			// fragment for the page, the NullPointerException is swallowed and no key is saved.
			outState.putInt("controlsPart", ((MessageFragment)pagerAdapter
			.getFragment(pager.getCurrentItem())).isMessageVisible() ? 2 : 1);
		} catch (NullPointerException e) {			
		}
			
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// When the key was never saved, getInt yields 0 and that value goes to showPart as is.
		final int lPart = savedInstanceState.getInt("controlsPart");
		controlsFragment.showPart(lPart);
	}

	@Override
	public void onPageSelected(int position) {
		UMessage lMessage = pagerAdapter.getMessage(position);

		try {
			controlsFragment.setMessage(lMessage);
		} catch (IllegalArgumentException e) {
		}
		
		// Every running action on the newly selected message flips its button back to the busy
		// state.
		for (TweetAction lAction : (List<TweetAction>)runningActions) {
			if (lMessage.equals(lAction.getMessage()))
				controlsFragment.setFlipperState(true, lAction.getButtonId());
		}
		
		try {
			// A page whose fragment is not a MessageFragment, or not a ValidityCheck, or is null,
			// hides the fader through the catch blocks.
			MessageFragment lFragment = ((MessageFragment) pagerAdapter
					.getFragment(position));
			controlsFragment.showPart(lFragment.isMessageVisible() ? 2 : 1);

			updateFader((ValidityCheck) lFragment);

		} catch (ClassCastException e) {
			progressFader.setVisibility(View.GONE);
		} catch (NullPointerException e) {
			progressFader.setVisibility(View.GONE);
		}

		int lCount = pagerAdapter.getCount();

		// load more messages before reaching the last page
		if (messageFeed != null && position >= (lCount - 3) && messageFeed.hasPendingSearches())
			messageFeed.startSearch();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Videos on the current page pause as soon as the user starts dragging away from it.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {			
			try {
				((MessageFragment)pagerAdapter
				.getFragment(pager.getCurrentItem())).pauseVideos();
			} catch (ClassCastException e) {
			}
		}
		
	}

	@Override
	public void onNotFound(ImageLoadTask task) {
	}

	@Override
	public void onDone(ImageLoadTask task) {
	}

	@Override
	public void onStarted(ImageLoadTask task) {
	}

	public void handleResponse(ImageLoadTask task, Response res) {
		// Every image response refreshes all pages, not only the one the image belongs to.
		pagerAdapter.notifyDataSetChanged();
	}

	// returns 1 when the next link was selected, 2 when the message is shown
	@Override
	public int selectNextLink() {
		final MessageFragment vFragment = (MessageFragment) pagerAdapter
		.getFragment(pager.getCurrentItem());
		// Example: with 3 links and link 2 selected, the new index 3 is out of range and the
		// method falls through to return 2.
		final int lNewIndex = vFragment.getSelectedPosition() + 1;

		if (lNewIndex < vFragment.getLinkCount()) {
			vFragment.selectLink(lNewIndex, true);
			return 1;
		}

		// The selection is cleared only when the message is not visible.
		if (! vFragment.isMessageVisible())
		    vFragment.clearSelection();
		return 2;
	}

	@Override
	public boolean onShare() {
		int lPageIndex = pager.getCurrentItem();
		// Only a page fragment that is a ContextHandler can share; any other type returns false.
		try {
			((ContextHandler)pagerAdapter
					.getFragment(lPageIndex)).handle(this);
			return true;
		} catch (ClassCastException e) {			
		}
		return false;
	}

	@Override
	public boolean onSave() {
		boolean lSuccess = true;
		// Without permission to save pictures the method returns false before touching the page.
		if (RenvorixApp.canSavePictures(this)) {
			File file = null;
			final MessageFragment lFragment = (MessageFragment) pagerAdapter
					.getFragment(pager.getCurrentItem());
			try {
				// A current inner fragment that is not a UImageFragment ends in the
				// ClassCastException branch: false, with no toast.
				UImageFragment imageFragment = (UImageFragment) lFragment
						.getCurrentFragment();
				final Bitmap bitmap = imageFragment.getBitmap();
				// A page whose bitmap has not loaded returns false without a toast.
				if (bitmap != null) {
					final File pictureDir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					file = FileNames.createUniqueFile(pictureDir, "IMG_",
							"jpg");

					final FileOutputStream out = new FileOutputStream(file);
					// The bitmap is written as JPEG at quality 80 into a new unique IMG_ file in
					// the public pictures directory.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

					out.close();
				} else
					return false;
			} catch (final ClassCastException e) {
				lSuccess = false;
				// Bad luck - the current page does not have a picture
			} catch (final IOException e) {
				// Resetting file suppresses the "saved as" toast after the error toast.
				file = null;
				lSuccess = false;
				Toast.makeText(this,
						StringIds.text_could_not_save_picture,
						Toast.LENGTH_SHORT).show();
			} catch (final NullPointerException e) {
				lSuccess = false;
				Toast.makeText(this,
						StringIds.text_could_not_save_picture,
						Toast.LENGTH_SHORT).show();
			}

			// A non-null file here means the picture was written, so its path is shown.
			if (file != null) {
				final String text = String.format(getResources().getString(
						StringIds.text_picture_saved_as), file.getPath());
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
			return lSuccess;
		}
		return false;
	}

	@Override
	public void onFragmentAttached(Fragment fragment) {
		try {
			// The fader is updated only for a ValidityCheck fragment that belongs to the current
			// page's MessageFragment; fragments of other pages are ignored.
			final ValidityCheck lCheck = (ValidityCheck) fragment;
			final MessageFragment lMessageFragment = (MessageFragment) pagerAdapter
					.getFragment(pager.getCurrentItem());

			if (lMessageFragment.containsFragment(fragment))
				updateFader(lCheck);
		} catch (ClassCastException e) {
			// progressFader is null until onCreate assigns it, hence the check.
			if (progressFader != null) {
				progressFader.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			if (progressFader != null) {
				progressFader.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void startAction(TweetAction action) {		
		// The listener is set before run so the started, succeeded and failed callbacks reach this
		// activity.
		action.setListener(this);
		action.run();
	}

	@Override
	public void onActionStarted(TweetAction action) {
		runningActions.add(action);
		
		// Controls change only when the action's message is the one currently shown; other actions
		// are just recorded.
		if (action.getMessage().equals(controlsFragment.getMessage())) {
			controlsFragment.setFlipperState(true, action.getButtonId());
			controlsFragment.updateControls();
		}
	}

	@Override
	public void onActionSucceeded(TweetAction action) {		
		runningActions.remove(action);	
		
		if (action.getMessage().equals(controlsFragment.getMessage())) {
			controlsFragment.setFlipperState(false, action.getButtonId());
			controlsFragment.updateControls();
		}
				
		// A null result means the action needs no follow-up on the feeds.
		PageTask lTask = action.getResult();
		if (lTask != null) {
			pendingPageTasks.offer(lTask);
		}
	}

	@Override
	public void onActionFailed(TweetAction action) {
		runningActions.remove(action);	

		if (action.getMessage().equals(controlsFragment.getMessage())) {			
			controlsFragment.setFlipperState(false, action.getButtonId());
		}
		
		final int lErrorMessage = action.getErrorMessageId();
		// An id of 0 means the action supplies no error text, so no toast is shown.
		if (lErrorMessage != 0) {
			Toast.makeText(this, lErrorMessage, Toast.LENGTH_LONG).show();
		}
	}	

}
