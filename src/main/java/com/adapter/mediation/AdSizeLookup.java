/*
 * Maps a requested pixel size to one of four fixed ad size codes, and maps each code back to its
 * width and height. matchAdSize walks the code list in its fixed order. It looks up each code's
 * size through getSizeByCode and returns the first code whose width and height both fit inside the
 * request.
 */
package com.adapter.mediation;

import android.graphics.Point;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdSizeLookup
{

    /**
     * Returns -1 for null or when nothing fits. For example, 400x300 fails 728x90 and 480x60 but
     * fits 320x50, so it returns 1 before 300x250 is tried.
     */
    public static int matchAdSize(Point size)
    {
        if (size != null)
        {
            Iterator iterator = sizeCodes.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    return -1;
                }
                Integer sizeCode = (Integer)iterator.next();
                Point matchSize = getSizeByCode(sizeCode.intValue());
                if (matchSize != null && size.x >= matchSize.x && size.y >= matchSize.y)
                {
                    return sizeCode.intValue();
                }
            }
            while (true);
        } else
        {
            return -1;
        }
    }

    public static Point getSizeByCode(int sizeCode)
    {
        return (Point)sizesByCode.get(sizeCode);
    }

    /**
     * The list order sets match priority: 4, then 3, then 1, then 2.
     */
    private static List createSizeCodes()
    {
        List codes = new ArrayList();
        codes.add(Integer.valueOf(4));
        codes.add(Integer.valueOf(3));
        codes.add(Integer.valueOf(1));
        codes.add(Integer.valueOf(2));
        return Collections.unmodifiableList(codes);
    }

    private static SparseArray createSizesByCode()
    {
        SparseArray map = new SparseArray();
        map.put(4, new Point(728, 90));
        map.put(3, new Point(480, 60));
        map.put(1, new Point(320, 50));
        map.put(2, new Point(300, 250));
        return map;
    }

    private static final List sizeCodes = createSizeCodes();
    private static final SparseArray sizesByCode = createSizesByCode();

}
