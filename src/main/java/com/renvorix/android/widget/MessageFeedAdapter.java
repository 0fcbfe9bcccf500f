/*
 * Binds each Uri item to a row. The ResourceLoader finds a route for the uri, and that loader
 * builds a header from an Intent; the header's title fills the row. The Intent comes from the
 * supplied map when one is stored for the uri; otherwise it is parsed from the uri string itself.
 * The remove control is shown or hidden by whether RenvorixApp.fixedFeeds contains the uri.
 */
package com.renvorix.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;
import com.renvorix.android.source.LoaderBase;
import com.renvorix.android.source.ResourceLoader;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Adapter for message feed uris. Each item shows the feed title and a remove control, which is
 * hidden for fixed feeds.
 */
public class MessageFeedAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private Map intentMap;
    private ResourceLoader uriResolver;

    public MessageFeedAdapter(Context context, List uris, Map intentMap,
            ResourceLoader uriResolver) {
        super(context, 0, uris);
        this.intentMap = intentMap;
        this.uriResolver = uriResolver;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View reuse, ViewGroup parent) {
        View view;
        if (reuse == null) {
            // The row is inflated with no parent, so the root layout params from the XML are not
            // applied.
            view = inflater.inflate(LayoutIds.item_message_feed, null);
        } else {
            view = reuse;
        }
        Uri uri = (Uri) getItem(position);
        // The cast expects every route found for a feed uri to be a LoaderBase; any other type
        // throws ClassCastException.
        LoaderBase resource = (LoaderBase) uriResolver.findRoute(uri);
        TextView title = (TextView) view.findViewById(ViewIds.title);

        Intent intent = (Intent) intentMap.get(uri);
        if (intent == null) {
            try {
                intent = Intent.parseUri(uri.toString(), 0);
            } catch (URISyntaxException e) {
                // A uri that Intent.parseUri cannot parse makes getView throw an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        }
        title.setText(resource.createHeader(intent).title);
        view.findViewById(ViewIds.click_remove).setVisibility(
                RenvorixApp.fixedFeeds.contains(uri) ? View.GONE : View.VISIBLE);
        return view;
    }
}
