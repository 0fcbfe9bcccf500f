/*
 * Shows search history rows, where each item is a CacheEntry whose value is a search Uri. The main
 * text is the uri's q parameter. When q is missing or empty, a placeholder string is shown in a
 * paler colour instead. A date label shows how long ago the entry was last accessed. A third label
 * shows the radius parameter with a mile or kilometre unit, and stays empty when the uri has no
 * radius.
 */
package com.renvorix.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bogdwellers.cache.CacheEntry;
import com.bogdwellers.android.util.TimeAgoFormatter;
import com.renvorix.android.ColorResources;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;

import java.util.List;
import java.util.Locale;

public class SearchHistoryAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResId;

    public SearchHistoryAdapter(Context context, int layoutId, List entries) {
	super(context, layoutId, entries);
	this.context = context;
	this.layoutResId = layoutId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
	if (view == null) {
	    LayoutInflater inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The root is null, so the attachToRoot flag of true has no effect and the row comes back
	    // unattached.
	    view = inflater.inflate(this.layoutResId, null, true);
	}

	// get resources
	Resources resources = getContext().getResources();

	// get values
	CacheEntry entry = (CacheEntry) getItem(position);
	Uri uri = (Uri) entry.getValue();

	// build text label
	TextView textView = (TextView) view.findViewById(ViewIds.text);
	String query = uri.getQueryParameter("q");
	// Each branch sets both colour and text, because a recycled row keeps whatever the previous
	// item left.
	if (query == null || query.length() == 0) {
	    textView.setTextColor(resources.getColor(ColorResources.blue_grey1));
	    textView.setText(StringIds.text_no_query);
	} else {
	    textView.setTextColor(resources.getColor(ColorResources.dark_back));
	    textView.setText(query);
	}
	textView.invalidate();

	TextView dateLabel = (TextView) view.findViewById(ViewIds.date);
	dateLabel.setText(TimeAgoFormatter.format(resources, entry.getLastAccessed()));

	TextView geoLabel = (TextView) view.findViewById(ViewIds.geo);
	StringBuilder rightLabel = new StringBuilder();
	String radius = uri.getQueryParameter("radius");
	if (radius != null) {
	    rightLabel.append(resources.getString(StringIds.text_radius).toLowerCase(Locale.US));
	    rightLabel.append(": ");
	    rightLabel.append(radius);
	    rightLabel.append(" ");
	    Configuration config = getContext().getResources().getConfiguration();
	    // Miles are used only for the exact US locale, the same rule SearchOptionsView uses for
	    // its radius label; every other locale gets kilometres. The number is shown as stored in
	    // the uri, unconverted.
	    if (config.locale.equals(Locale.US)) {
		rightLabel.append(context.getResources().getString(StringIds.text_mi));
	    } else {
		rightLabel.append(context.getResources().getString(StringIds.text_km));
	    }
	}
	// The label is set even when empty, so a recycled row does not keep an earlier entry's radius
	// text.
	geoLabel.setText(rightLabel.toString());

	return view;
    }
}
