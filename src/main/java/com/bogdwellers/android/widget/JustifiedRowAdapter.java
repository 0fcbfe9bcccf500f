package com.bogdwellers.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Groups the flat item list into rows whose tile widths are scaled so each row fills rowWidth;
 * each adapter entry is one row of RowItems.
 */
public abstract class JustifiedRowAdapter<T> extends ArrayAdapter<List<RowItem>>
      implements View.OnClickListener {

   private OnTagClickListener tagClickListener;
   private List<T> items;
   private int rowWidth;
   private int rowHeight;
   private int spacing;
   private int maxRows;
   private float exponent;
   private Queue recycledViews;

   public JustifiedRowAdapter(Context context, List items, int rowWidth,
         int rowHeight) {
      // The adapter starts with no rows; buildRows fills it from the items list.
      super(context, 0, new ArrayList<List<RowItem>>());
      this.items = items;
      this.rowWidth = rowWidth;
      this.rowHeight = rowHeight;
      // -1 means no limit on the number of rows built.
      maxRows = -1;
      recycledViews = new LinkedList();
   }

   public void addItems(Collection items) {
      this.items.addAll(items);
   }

   // getters and setters

   public void setRowWidth(int rowWidth) {
      this.rowWidth = rowWidth;
   }

   public int getRowHeight() {
      return rowHeight;
   }

   public void setRowHeight(int rowHeight) {
      this.rowHeight = rowHeight;
   }

   public void setExponent(float exponent) {
      this.exponent = exponent;
   }

   public void setSpacing(int spacing) {
      this.spacing = spacing;
   }

   public int getMaxRows() {
      return maxRows;
   }

   public void setMaxRows(int maxRows) {
      this.maxRows = maxRows;
   }
   
   public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
	   tagClickListener = onTagClickListener;
   }

   // --- public methods --------------------------------------------

   public int getFirstItemIndex(int position) {
      List row = (List) getItem(position);
      RowItem item = (RowItem) row.get(0);
      // Looks the row's first data object up by equality, so with duplicate items this returns the
      // first match.
      return items.indexOf(item.data);
   }

   @Override
   public void clear() {
      super.clear();
      items.clear();
   }

   /**
    * Weights are in units of rowHeight: a weight of 1.5 with rowHeight 200 gives a 300 px tile, so
    * the ideal row sum is rowWidth / rowHeight.
    */
   public void buildRows() {

      // Clears only the rows, keeping the source items so they can be regrouped.
      super.clear();

      int totalItems = items.size();
      // estimation of spacing relative to the row height, to avoid row overflow
      float realSpacing = spacing != 0 ? spacing / (float) rowHeight : 0;
      float idealRowWidth = rowWidth / (float) rowHeight;
      int rowCount = 0;
      for (int i = 0; i < totalItems && (maxRows == -1 || rowCount < maxRows); rowCount++) {

         float rowWidth = 0;
         List row = new ArrayList();
         
         // Adds items until the summed weight reaches the ideal width; an empty row never stops on
         // its first item.
         while (rowWidth < idealRowWidth && i < totalItems) {
            T data = items.get(i);

            RowItem rowItem = createRowItem(data, spacing);
            rowItem.data = data;
            if (exponent != 0) {
               rowItem.weight = (float) Math.pow(rowItem.weight, exponent);
            }

            // Stops before an item if leaving it out keeps the sum closer to the ideal, e.g. ideal
            // 5, sum 4.2, next weight 2: 0.8 away versus 1.2, so the item goes to the next row.
            boolean isLast = rowWidth != 0
                  && Math.abs(rowWidth - idealRowWidth) < Math.abs(rowWidth
                        + rowItem.weight - idealRowWidth);
            if (isLast) {
               break;
            } else {
               rowWidth += rowItem.weight;
               row.add(rowItem);
            }

            i++;

         }

         // Scales weights so they sum to the ideal after subtracting spacing; ideal 5, sum 4,
         // three tiles, spacing 0.1 gives factor 5 / 3.8.
         float factor = idealRowWidth / (rowWidth - (row.size() - 1)
               * realSpacing);
         for (Iterator j = row.iterator(); j.hasNext();) {
            RowItem currentItem = (RowItem) j.next();
            currentItem.weight *= factor;
         }// for

         add(row);

      }
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      Context context = getContext();
      LinearLayout rowView;
      if (convertView != null) {
         // reuse the view
         rowView = (LinearLayout) convertView;
         // Reused rows take the current size, since rowWidth or rowHeight may have changed since
         // they were created.
         ViewGroup.LayoutParams params = rowView.getLayoutParams();
         params.width = rowWidth;
         params.height = rowHeight;
         int num = rowView.getChildCount();
         for (int i = 0; i < num; i++) {
            View v = rowView.getChildAt(i);
            if (v != null) {
               recycleView(v);
               v.destroyDrawingCache();
               v.setTag(null);
               recycledViews.offer(v);
               // Removing all children inside the loop means only the first child is offered to
               // the recycle queue; later getChildAt calls see an empty row.
               rowView.removeAllViews();
            }
         }// for
      } else {
         // create a new view
         rowView = new LinearLayout(context);
         rowView.setOrientation(LinearLayout.HORIZONTAL);
         ViewGroup.LayoutParams params = new AbsListView.LayoutParams(rowWidth,
               rowHeight);
         rowView.setLayoutParams(params);
         convertView = rowView;
      }

      // build a row
      List row = (List) getItem(position);
      int size = row.size();
      LinearLayout.LayoutParams previousParams = null;
      LinearLayout.LayoutParams params;
      int totalWidth = 0;
      for (Iterator i = row.iterator(); i.hasNext();) {
         RowItem rowItem = (RowItem) i.next();
         // obtain or create the view
         View v = (View) recycledViews.poll();
         if (v == null) {
            v = createView();
         }
         params = (LinearLayout.LayoutParams) v.getLayoutParams();

         // set the tile
         int tileWidth = Math.round(rowItem.weight * rowHeight);
         
         if (params == null) {
            params = new LinearLayout.LayoutParams(tileWidth, rowHeight);
            v.setLayoutParams(params);
         } else {
            params.width = tileWidth;
            params.height = rowHeight;
         }
         // Margin plus width still equals the tile width, keeping the running total in step with
         // the weights.
         if (spacing != 0) {
            params.rightMargin = spacing;
            params.width -= spacing;
         }
         totalWidth += params.width + spacing;

         v = bindRowView(rowItem, v, size);

         // onClick reads this tag, so the registered listener receives the row item's data object.
         v.setTag(rowItem.data);

         rowView.addView(v);
         
         previousParams = params;

      }
      
      // stretch the last tile so the row fills its full width
      if (previousParams != null) {
    	  // Rounding each tile can leave a few pixels short or over; the last tile absorbs the
    	  // difference so the row ends at rowWidth.
    	  previousParams.width += rowWidth - totalWidth;
      }

      return convertView;
   }

   /**
    * Creates a new tile view when no recycled one is available.
    * 
    * @return Any View object.
    */
   public abstract View createView();

   /**
    * This method is called to create the RowItem instance that relates to a
    * specific data object; its weight determines the width of the row tile.
    * 
    * @param data
    *           Any object about to be displayed in the adapter.
    * @param spacing
    *           The amount of spacing between this tile and the next.
    * @return An instance of a RowItem.
    * @see #bindRowView
    */
   public abstract RowItem createRowItem(T data, int spacing);

   /**
    * Provides the view for a single item in the adapter.
    * 
    * @param rowItem
    *           An instance of the element's RowItem that contains the data
    *           and weight index.
    * @param parentView
    *           A reusable View object which might have already been bound to
    *           different data elements.
    * @param numItems
    *           The total number of items in the row that this tile belongs to.
    * @return The instance of a View that should cover the space for this tile
    *         (width of it is `rowItem.weight * rowHeight`).
    */
   public abstract View bindRowView(RowItem rowItem, View parentView,
         int numItems);

   /**
    * Called when a tile view is taken out of a reused row, allowing any
    * additional work to reset it to a state that could work for rendering
    * other data objects. Also see {@link #bindRowView}.
    * 
    * @param parentView
    *           A reusable View object which might have already been bound to
    *           different data elements.
    * @see #bindRowView
    */
   public abstract void recycleView(View parentView);

   // --- OnClickListener implementation -----------------------------

   @Override
   public void onClick(View v) {
      try {
         Object data = v.getTag();
         if (tagClickListener != null) {
        	 tagClickListener.onTagClicked(data);
         }
      } catch (ClassCastException e) {
      }
   }
}
