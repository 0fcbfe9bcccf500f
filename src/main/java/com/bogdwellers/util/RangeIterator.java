/*
 * Iterates a list from start toward end, stepping +1 when start <= end and -1 otherwise; the index
 * end itself is never reached through hasNext. For example, start 2 and end 5 give indices 2, 3
 * and 4, while start 5 and end 2 give 5, 4 and 3.
 */
package com.bogdwellers.util;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class RangeIterator implements Iterator
{
  private List items;
  private int  cursor;
  private int  end;
  private int  step;

  public RangeIterator(List list, int start, int end) {

    items   = list;
    cursor  = start;
    this.end= end;
    if (this.cursor <= end)
      step = 1;
    else if (this.cursor > end)
      step = -1;
  }

  @Override
  public boolean hasNext() {

    boolean result = false;

    if (step == 1) {
      if (cursor < end)
        result = true;
    } else if (step == -1) {
      if (cursor > end)
        result = true;
    }

    return result;
  }

  @Override
  public Object next() {

    Object result   = null;
    try {
      // An index outside the list is reported as NoSuchElementException, and the cursor then stays
      // where it was.
      result = items.get(cursor);
    } catch (IndexOutOfBoundsException ex) {

      throw new NoSuchElementException();
    }
    cursor += step;
    return result;
  }

  @Override
  public void remove() {

    throw new UnsupportedOperationException();
  }
}
