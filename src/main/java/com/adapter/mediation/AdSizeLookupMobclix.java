/*
 * Does the same size matching with a two-entry table, and MobclixAdapter uses it. Only codes 1
 * (320x50) and 2 (300x250) exist, and they are checked in that order.
 */
package com.adapter.mediation;

import android.graphics.Point;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdSizeLookupMobclix
{

    /**
     * A 320x250 request fits both entries but returns 1 because 1 is tested first. A 310x100
     * request fits neither and returns -1.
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
        // Codes other than 1 and 2 get null from the SparseArray.
        return (Point)sizesByCode.get(sizeCode);
    }

    private static List createSizeCodes()
    {
        List codes = new ArrayList();
        codes.add(Integer.valueOf(1));
        codes.add(Integer.valueOf(2));
        return Collections.unmodifiableList(codes);
    }

    private static SparseArray createSizesByCode()
    {
        SparseArray map = new SparseArray();
        map.put(1, new Point(320, 50));
        map.put(2, new Point(300, 250));
        return map;
    }

    private static final List sizeCodes = createSizeCodes();
    private static final SparseArray sizesByCode = createSizesByCode();
}
