/*
 * Treats every status code from 200 to 299 as success, judging by its hundreds digit.
 */
package com.bogdwellers.util;

public class HttpStatus
{
  public static final boolean isSuccessful(int code) {

    int firstDigit = code / 100;
    return firstDigit == 2;
  }
}
