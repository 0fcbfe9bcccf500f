package com.renvorix.android.widget;

import android.view.View;

import com.bogdwellers.android.widget.ItemBinder;
import com.renvorix.android.LayoutIds;

/**
 * A default item binder that is used with a footer item adapter. It binds nothing and is layout id
 * is a layout file with a spinner.
 * 
 * @see FooterAdapter
 */
public class DefaultLoaderItem implements ItemBinder {

    /**
     * Constructor
     */
    protected DefaultLoaderItem() {
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_loader;
    }

    @Override
    public void initView(View view) {
        // do nothing
    }

    @Override
    public View bindView(View view, Object data) {
        // do nothing
        return view;
    }

}
