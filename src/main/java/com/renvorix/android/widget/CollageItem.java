package com.renvorix.android.widget;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.widget.RowItem;

/**
 * A justified row item that records which image version it displays.
 */
public class CollageItem extends RowItem {

  /**
   * Version of the image shown by this item.
   */
  public UImage.Version imageVersion;
}
