/*
 * Counts responses in a lazily created Integer that starts at zero. Each non-null response passed
 * to advance adds one and returns true. A null response leaves the count unchanged and returns
 * false.
 */
package com.renvorix.android.model;

import com.bogdwellers.pool.LazyValue;
import com.bogdwellers.pool.Loader;

import java.util.List;

public class CounterModel extends LazyValue {

  @Override
  public Object create() {
    return getInitialValue();
  }

  @Override
  public boolean advance(Object response, Loader loader) {
    return countResponse((List) response, loader);
  }

  public Integer getInitialValue() {
    return 0;
  }

  public boolean countResponse(List response, Loader loader) {
    boolean ret;
    if (response != null) {
      // Assumes value already holds the Integer that create returned; for example, 2 becomes 3.
      value = ((Integer) value) + 1;
      ret = true;
    } else {
      ret = false;
    }
    return ret;
  }

}
