package com.renvorix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.test.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's Twitter lists; a tap opens the list's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsActivityTest {

	/** Drags the list down from its top and lets go. */
	private static void pull(View view) {
		// Every event shares the down time t. The finger goes down at y=10, moves from 30 to 390
		// in steps of 20 (19 moves) and lifts at 400, all at x=100.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 400; y += 20)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void showsTheUsersListsAndTapOpensOnesPictures() throws Exception {
		StubServers.start();
		ListsActivity activity = Robolectric.buildActivity(ListsActivity.class,
				new Intent(SignedIn.app(), ListsActivity.class)).setup().get();
		// The pull-to-refresh widget wraps the ListView, so rows are read from the inner view.
		ListView list = activity.listView.getRefreshableView();
		// Rows: the pull-to-refresh header, the stub user's "Cat people" (301) and "Travel", the footer.
		SignedIn.await(() -> list.getChildCount() == 4);
		assertEquals("Cat people", ((TextView) list.getChildAt(1).findViewById(ViewIds.text)).getText().toString());
		assertEquals("Travel", ((TextView) list.getChildAt(2).findViewById(ViewIds.text)).getText().toString());
		// Pull to refresh is on once lists are shown: a pull loads them again and completes.
		pull(activity.listView);
		// The list is refreshing right after the drag, before the reload completes.
		assertTrue(activity.listView.isRefreshing());
		SignedIn.await(() -> !activity.listView.isRefreshing());
		// The reload gives the same header, two lists and footer again.
		assertEquals(4, list.getChildCount());

		// Position 1 is the first list, because the header takes row 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UMessageCollageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(RenvorixUris.listOf("301"), started.getData());
		assertEquals("Cat people", started.getStringExtra("name"));
	}
}
