/*
 * Pairs a data object with a float weight that sets its tile width.
 */
package com.bogdwellers.android.widget;

public class RowItem {

   public float weight;
   public Object data;

   protected RowItem() {
   }
}
