/*
 * Abstract list screen that inflates a pull-to-refresh list and sends item clicks, refresh
 * gestures and context-menu creation to the subclass. Pulling starts disabled.
 */
package com.renvorix.android.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.ViewIds;

public abstract class RefreshableListActivity extends UpNavigationActivity
	implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	protected PullToRefreshListView listView;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView(LayoutIds.activity_refreshable_list);
		listView = (PullToRefreshListView)findViewById( ViewIds.refresh_list );
		listView.setOnItemClickListener( this );
		listView.setOnRefreshListener( this );
		// Subclasses turn pulling on themselves; UserListActivity does so in addUsers once results
		// arrive.
		listView.setMode( PullToRefreshBase.Mode.DISABLED );
		listView.setPadding( 0, 0, 0, 0 );
		ListView clist = listView.getRefreshableView();
		clist.setOnCreateContextMenuListener( this );
		int dividerHeight = clist.getDividerHeight();
		// New top padding is twice the old top padding minus the divider height, e.g. 8 px and a 2
		// px divider give 14 px.
		clist.setPadding( clist.getPaddingLeft(), 
				clist.getPaddingTop() * 2 - dividerHeight, 
				clist.getPaddingRight(), 
				clist.getPaddingBottom() );
	}
}
