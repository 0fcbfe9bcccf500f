package com.bogdwellers.android.util;

import java.util.Calendar;

/**
 * Represents an elapsed time between two points in time.
 * This simple class provides methods to access the elapsed time in different "time units"
 * such as weeks, days, hours, etc. It does NOT round up the units. The units are:
 * <li>Milliseconds (u = 1)
 * <li>Seconds (u = 1e+3)
 * <li>Minutes (u = 6e+4)
 * <li>Hours (u = 3.6e+6)
 * <li>Days (u = 8.64e+7)
 * <li>Weeks (u = 6.04800e+8)
 * <li>Months (calculated with a Calendar, only for spans of at least four weeks, 2.419200e+9)
 * <li>Years (u = 3.15569260e+10)
 * <li>Decades (u = 3.155692600e+11)
 * <li>Centuries (u = 3.155692600000e+12)
 * <li>Millennia (u = 3.155692600000000e+13)</p>
 */
public class ElapsedTime {
    // Indices into the totals and remainders arrays.
    public static final int UNIT_MILLI = 0;
    public static final int UNIT_SECOND = 1;
    public static final int UNIT_MINUTE = 2;
    public static final int UNIT_HOUR = 3;
    public static final int UNIT_DAY = 4;
    public static final int UNIT_WEEK = 5;
    public static final int UNIT_MONTH = 6;
    public static final int UNIT_YEAR = 7;
    public static final int UNIT_DECADE = 8;
    public static final int UNIT_CENTURY = 9;
    public static final int UNIT_MILLENNIUM = 10;

    private long startMillis, endMillis;
    protected Calendar endCalendar, startCalendar;
    protected Calendar scratchCalendar;
    private long[] totals;
    private long[] remainders;
    private int largestUnit;

    /**
     * Creates a new ElapsedTime with the specified
     * start and end times in milliseconds.
     */
    public ElapsedTime(long start, long end) {
        this.startMillis = start;
        this.endMillis = end;

        this.endCalendar = Calendar.getInstance();
        this.startCalendar = Calendar.getInstance();
        this.scratchCalendar = Calendar.getInstance();

        this.totals = new long[11];
        this.remainders = new long[11];

        // Fills totals and remainders right away, so the getters are valid as soon as the object
        // exists.
        recalculate();
    }

    /**
     * Recalculates the totals and remainders from the current range.
     *
     * @see #getLargestUnit()
     */
    protected void recalculate() {
        // A negative span (end before start) gives negative totals; the largest-unit search then
        // still stops at the first non-zero entry.
        long delta = getDifferenceMillis();

        // Years use 31556926000 ms, about 365.24 days, so decades, centuries and millennia are
        // exact multiples of that year.
        totals[UNIT_MILLENNIUM] = delta / 31556926000000l;
        totals[UNIT_CENTURY] = delta / 3155692600000l;
        totals[UNIT_DECADE] = delta / 315569260000l;
        totals[UNIT_YEAR] = delta / 31556926000l;
        totals[UNIT_WEEK] = delta / 604800000l;
        totals[UNIT_DAY] = delta / 86400000l;
        totals[UNIT_HOUR] = delta / 3600000l;
        totals[UNIT_MINUTE] = delta / 60000l;
        totals[UNIT_SECOND] = delta / 1000l;
        totals[UNIT_MILLI] = delta;

        endCalendar.setTimeInMillis(endMillis);
        startCalendar.setTimeInMillis(startMillis);

        // 2419200000 ms is four weeks; shorter spans report zero months without consulting the
        // calendars.
        if (delta >= 2419200000l) {
            totals[UNIT_MONTH] = monthsBetween(startCalendar, endCalendar);
        } else {
            totals[UNIT_MONTH] = 0;
        }

        // Scans down from millennia; if every total is zero, the loop stops at index 0 and
        // milliseconds is reported.
        int i = totals.length - 1;
        while (totals[i] == 0 && i > 0)
            i--;
        largestUnit = i;

        // this way of calculation produces remainders that are just short of the next iteration of
        // the unit (a remainder of 3599999 msec will give 0 h, 59 min and 59.999 sec)
        remainders[UNIT_MILLENNIUM] = (delta / 31556926000000l);
        delta = delta - (remainders[UNIT_MILLENNIUM] * 31556926000000l);
        remainders[UNIT_CENTURY] = (delta / 3155692600000l);
        delta = delta - (remainders[UNIT_CENTURY] * 3155692600000l);
        remainders[UNIT_DECADE] = (delta / 315569260000l);
        delta = delta - (remainders[UNIT_DECADE] * 315569260000l);
        remainders[UNIT_YEAR] = (delta / 31556926000l);
        delta = delta - (remainders[UNIT_YEAR] * 31556926000l);

        // The months are counted only within what is left after whole years, anchored so that the
        // range ends at the real end time.
        if (delta >= 2419200000l) {
            startCalendar.setTimeInMillis(endCalendar.getTimeInMillis() - delta);
            long months = monthsBetween(startCalendar, endCalendar);
            remainders[UNIT_MONTH] = months;

            if (months > 0) {
                // Continue with the time left after the whole months.
                startCalendar.add(Calendar.MONTH, (int) months);
                delta = Math.max(endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis(), 0l);
            }
        } else {
            remainders[UNIT_MONTH] = 0;
        }

        // Example: 90061001 ms gives 1 day, 1 h, 1 min, 1 s and 1 ms.
        remainders[UNIT_WEEK] = (delta / 604800000l);
        delta = delta - (remainders[UNIT_WEEK] * 604800000l);
        remainders[UNIT_DAY] = (delta / 86400000l);
        delta = delta - (remainders[UNIT_DAY] * 86400000l);
        remainders[UNIT_HOUR] = (delta / 3600000l);
        delta = delta - (remainders[UNIT_HOUR] * 3600000l);
        remainders[UNIT_MINUTE] = (delta / 60000l);
        delta = delta - (remainders[UNIT_MINUTE] * 60000l);
        remainders[UNIT_SECOND] = (delta / 1000l);
        delta = delta - (remainders[UNIT_SECOND] * 1000l);
        remainders[UNIT_MILLI] = delta;
    }

    /**
     * Returns the total number of milliseconds, seconds, etc. since the beginning of
     * the ElapsedTime.
     */
    public long getTotal(final int unit) {
        // unit must be one of the UNIT_ constants (0 to 10); any other value throws
        // ArrayIndexOutOfBoundsException.
        return totals[unit];
    }

    /**
     * Changes the range of this ElapsedTime.
     *
     * @param start <code>long</code>
     * @param end   <code>long</code>
     */
    protected void setRange(long start, long end) {
        this.startMillis = start;
        this.endMillis = end;
        recalculate();
    }

    /**
     * Gets the index of the largest unit with a non-zero total in this ElapsedTime.
     */
    public int getLargestUnit() {
        return largestUnit;
    }

    /**
     * This returns the total difference between start and end date in milliseconds.
     * This is equal to the end date's time in milliseconds
     * substracted with the start date's time in milliseconds.
     */
    public long getDifferenceMillis() {
        return (endMillis - startMillis);
    }

    /**
     * Returns the raw remainder array.
     */
    protected long[] getRemainders() {
        // Returns the live array, which the next recalculate overwrites.
        return remainders;
    }

    private int monthsBetween(Calendar first, Calendar second) {
        // Months per year come from the calendar's maximum month, not a fixed 12. Example: from
        // March of one year to February of the next gives 12 + (1 - 2) = 11.
        int months = ((second.get(Calendar.YEAR) - first.get(Calendar.YEAR)) *
                (first.getMaximum(Calendar.MONTH) + 1)) +
                (second.get(Calendar.MONTH) - first.get(Calendar.MONTH));

        // If the day and time in the end month fall before those of the start, the last month is
        // not complete and is not counted.
        if (remainderAfterMonths(first, second) < 0)
            return --months;
        return months;
    }

    // Moves the first time to the year and month of the second one and returns the time left.
    private long remainderAfterMonths(Calendar first, Calendar second) {
        // Works on the scratch calendar, so first is left unchanged.
        scratchCalendar.setTimeInMillis(first.getTimeInMillis());
        scratchCalendar.set(Calendar.YEAR, second.get(Calendar.YEAR));
        scratchCalendar.set(Calendar.MONTH, second.get(Calendar.MONTH));
        return second.getTimeInMillis() - scratchCalendar.getTimeInMillis();
    }
}
