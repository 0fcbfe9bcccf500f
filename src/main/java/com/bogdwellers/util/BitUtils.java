/*
 * Long bit helpers: extractBits returns bits start to end-1 of i, shifted down to bit 0, using a
 * mask built by repeated flipBit calls.
 */
package com.bogdwellers.util;

public class BitUtils
{
  public static final long flipBit(long i,
                                   int  bit) {

    // Shifting a long literal reaches every bit from 0 to 63.
    return (1L << bit) ^ i;
  }

  public static final long extractBits(long i,
                                       int  start,
                                       int  end) {

    int  rangeBits = end - start;
    long bandMask  = 0L;

    // For example, start 3 and end 6 give mask 0b111, so the result lies between 0 and 7.
    for (int bit = 0; bit < rangeBits; ++bit)
      bandMask = flipBit(bandMask, bit);

    return (i >>> start) & bandMask;
  }
}
