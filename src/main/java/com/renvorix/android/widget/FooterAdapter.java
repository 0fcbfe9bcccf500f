package com.renvorix.android.widget;

import android.content.Context;

import com.bogdwellers.android.widget.ItemBinder;
import com.bogdwellers.android.widget.MultiTypeAdapter;

import java.util.List;

/**
 * Creates an adapter with a special FooterMarker item that if present, will be displayed by a
 * special registered ItemBinder.
 */
public class FooterAdapter extends MultiTypeAdapter {

    // the footer marker item
    protected static final FooterMarker footerItem = new FooterMarker();

    /**
     * Creates a footer adapter that uses the default footer layout.
     * @see DefaultLoaderItem
     * @param context The context.
     * @param items The adapter items.
     */
    public FooterAdapter(Context context, List items) {
        this(context, items, new DefaultLoaderItem());
    }

    /**
     * Creates a footer adapter.
     * @param context The context.
     * @param items A list of items.
     * @param itemBinder The generic binder for mapping a view when the footer marker is present.
     */
    protected FooterAdapter(Context context, List items, ItemBinder itemBinder) {
        super(context, items);
        registerBinder(FooterMarker.class, itemBinder);
    }

    /**
     * Adds the footer marker to the end of the list.
     */
    public void showFooter() {
        // The check keeps the footer from being added twice.
        if (!isFooterShown()) {
            add(footerItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the footer marker, if it exists.
     */
    public void hideFooter() {
        // This also works when the footer is absent; the data set is notified either way.
        remove(footerItem);
        notifyDataSetChanged();
    }

    /**
     * Sees if this adapter shows the footer marker.
     * @return True if so; false otherwise.
     */
    public boolean isFooterShown() {
        return getPosition(footerItem) != -1;
    }

    @Override
    public boolean isEmpty() {
        final int count = getCount();
        // A list that holds only the footer counts as empty.
        return count == 0 || (isFooterShown() && count == 1);
    }

}
