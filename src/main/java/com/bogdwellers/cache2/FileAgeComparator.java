/*
 * Orders File objects by last-modified time, oldest first unless reversed is set. A time of 0,
 * which the File reports when it has no time or which stays at its default after a
 * SecurityException, makes a file sort after dated files.
 */
package com.bogdwellers.cache2;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileAgeComparator implements Serializable, Comparator {
    /**
     * When true, the order flips to newest first, and equal times still compare as 0.
     */
    private boolean reversed = false;

    @Override
    public int compare(Object f1, Object f2) {
        return compareModified((File) f1, (File) f2);
    }

    public int compareModified(File first, File second) {
        boolean gt;
        long firstModified = 0;
        long secondModified = 0;

        try {
            firstModified = first.lastModified();
            secondModified = second.lastModified();
        } catch (SecurityException se) {
        }

        if (firstModified == 0)
            return 1;
        if (secondModified == 0) {
            return -1;
        }

        // Only the sign of the millisecond difference is used.
        long difference = firstModified - secondModified;

        /* same last-modified times */
        if (difference == 0) {
            return 0;
        } else {

            gt = difference > 0;
            // Example: with first at 2000 and second at 1000, the difference 1000 is positive, so
            // without reversal the result is 1 and the older second file sorts first.
            if (gt ^ reversed)
                return 1;
            return -1;
        }
    }
}
