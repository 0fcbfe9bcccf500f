/*
 * Supplies a layout id, one-time view setup and per-item data binding.
 */
package com.bogdwellers.android.widget;

import android.view.View;

public interface ItemBinder {
	public int getLayoutId();
	public void initView(View view);
	public View bindView(View view, Object data);
}
