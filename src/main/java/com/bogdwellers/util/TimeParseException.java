/*
 * Checked IOException subtype carrying a message, thrown by TimestampParser.parse.
 */
package com.bogdwellers.util;

import java.io.IOException;

public class TimeParseException extends IOException
{
  public TimeParseException(String message) {

    super(message);
  }
}
