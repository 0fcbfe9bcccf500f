/*
 * Maps integer size codes to pixel dimensions and picks the first code whose ad fits a target
 * area. The codes are searched in a fixed preference order, from widest to tallest, and each code
 * is looked up in a sparse table.
 */
package com.adapter.mediation;

import android.graphics.Point;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdSizes {

  /**
   * Preference order for findBestSize. The search walks this list in order and returns the first
   * match, so reordering it changes the result.
   */
  private static final List        SIZE_CODES    = createSizeCodes();

  /**
   * Returns null from getSize for any code that is not in this table.
   */
  private static final SparseArray SIZES_BY_CODE = createSizeTable();

  public static Point getSize(final int sizeCode) {
    return (Point) SIZES_BY_CODE.get(sizeCode);
  }

  // Returns the first size code whose size fits within the target, or -1 if none does.
  public static int findBestSize(final Point targetSize) {
    // A null target skips the search and yields -1. For a 400x300 target, 728x90 and 468x60 are
    // too wide, and 320x50 fits, so the result is 15.
    if (targetSize != null) {
      for (final Iterator i = SIZE_CODES.iterator(); i.hasNext();) {
        final Integer sizeCode = (Integer) i.next();
        final Point size = AdSizes.getSize(sizeCode.intValue());
        if (size != null && targetSize.x >= size.x && targetSize.y >= size.y) {
          return sizeCode.intValue();
        }
      }
    }
    return -1;
  }

  private static List createSizeCodes() {
    final List codes = new ArrayList();
    codes.add(Integer.valueOf(11));
    codes.add(Integer.valueOf(12));
    codes.add(Integer.valueOf(15));
    codes.add(Integer.valueOf(10));
    codes.add(Integer.valueOf(13));
    return Collections.unmodifiableList(codes);
  }

  private static SparseArray createSizeTable() {
    final SparseArray table = new SparseArray();
    table.put(11, new Point(728, 90));
    table.put(12, new Point(468, 60));
    table.put(15, new Point(320, 50));
    table.put(10, new Point(300, 250));
    table.put(13, new Point(120, 600));
    return table;
  }

}
