/*
 * Collects multiplier constants for binary and SI prefixes, a few astronomical distances in
 * meters, and helpers for scaling by a ratio.
 */
package com.bogdwellers.units;

public class Units {
    /** Binary prefixes */
    public static final long MEBI = (long) Math.pow(1024, 2D);
    /**
     * Binary prefixes up to EXBI (2^60) fit exactly in a long; ZEBI and YOBI exceed Long.MAX_VALUE
     * and are kept as doubles.
     */
    public static final long GIBI = (long) Math.pow(1024, 3D);
    public static final long TEBI = (long) Math.pow(1024, 4D);
    public static final long PEBI = (long) Math.pow(1024, 5D);
    public static final long EXBI = (long) Math.pow(1024, 6D);
    public static final double ZEBI = Math.pow(1024, 7D);
    public static final double YOBI = Math.pow(1024, 8D);

    /** SI prefixes */
    public static final double DECI = Math.pow(10D, -1D);
    /**
     * Negative powers of ten have no exact binary form, so these doubles are close approximations,
     * not exact decimals.
     */
    public static final double CENTI = Math.pow(10D, -2D);
    public static final double MILLI = Math.pow(10D, -3D);
    public static final double MICRO = Math.pow(10D, -6D);
    public static final double NANO = Math.pow(10D, -9D);
    public static final double PICO = Math.pow(10D, -12D);
    public static final double FEMTO = Math.pow(10D, -15D);
    public static final double ATTO = Math.pow(10D, -18D);
    public static final double ZEPTO = Math.pow(10D, -21D);
    public static final double YOCTO = Math.pow(10D, -24D);
    public static final double DECA = Math.pow(10D, 1D);
    public static final double HECTO = Math.pow(10D, 2D);
    public static final double KILO = Math.pow(10D, 3D);
    public static final double MEGA = Math.pow(10D, 6D);
    public static final double GIGA = Math.pow(10D, 9D);
    public static final double TERA = Math.pow(10D, 12D);
    public static final double PETA = Math.pow(10D, 15D);
    public static final double EXA = Math.pow(10D, 18D);
    public static final double ZETTA = Math.pow(10D, 21D);
    public static final double YOTTA = Math.pow(10D, 24D);
    
    /** Astronomical Units */
    public static final double AU_METERS = 149.6 * GIGA;
    /**
     * Built from the prefixes above, so 9.4607 * PETA is 9.4607e15 meters.
     */
    public static final double LIGHT_YEAR_METERS = 9.4607 * PETA;
    public static final double PARSEC_METERS = 30.857 * PETA;

    public static final double scale(double m, double off) {
        return scale(m, 1, off);
    }
    
    /**
     * Computes m times coeff divided by off, so scale(5, 2) is 2.5; an off of zero gives infinity,
     * or NaN when m is also zero.
     */
    public static final double scale(double m, double coeff, double off) {
        return m * coeff / off;
    }
    
    /**
     * Integer division truncates, so scale(3, 1000, 1024) is 2. An off of zero throws
     * ArithmeticException, and a product past Long.MAX_VALUE wraps around.
     */
    public static final long scale(long m, long coeff, long off) {
        return m * coeff / off;
    }
}
