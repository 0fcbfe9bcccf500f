/*
 * Static array and list helpers: copying an Object array into a new array of a chosen component
 * type, copying into an existing array, boxing a long array into a List, and appending an array to
 * a List. toTypedArray passes null through, and newTypedArray sizes the new array to the source
 * and fills it through copyInto.
 */
package com.bogdwellers.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ArrayUtils
{
  public static final Object[] toTypedArray(Object[] array, Class type) {

    if (array == null)
      return null;

    return newTypedArray(array, type);
  }

  public static final Object[] newTypedArray(Object[] array,
                                             Class type) {

    // The cast to Object[] needs a reference type: a primitive class makes Array.newInstance
    // return a primitive array, and the cast then fails.
    return copyInto(array, (Object[])Array.newInstance(type, array.length));
  }

  public static final Object[] copyInto(Object[] source,
                                        Object[] dest) {

    // A longer dest keeps its extra trailing elements as they were.
    if (dest.length < source.length)
      throw new IllegalArgumentException("Array dest should be of equal or greater size!");

    for (int i = 0, len = source.length; i < len; ++i)
      dest[i] = source[i];

    return dest;
  }

  public static final List boxLongs(long[] values) {
    
    List result = new ArrayList(values.length);
    for (long val : values)
      result.add(val);

    return result;
  }

  public static final void addAll(List dest,
                                  Object[] array) {

    if (array != null) {
      for (Object obj : array)
        dest.add(obj);
    }
  }
}
