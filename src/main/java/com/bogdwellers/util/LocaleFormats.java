/*
 * Decides from a locale's two-letter ISO country code whether times use a 12-hour clock, checked
 * against a fixed country list, and builds a matching SimpleDateFormat.
 */
package com.bogdwellers.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleFormats
{
  private static final List TWELVE_HOUR_COUNTRIES = Arrays.asList(
      "BD", "CO", "CR", "EG", "SV", "GH", "HN", "HK", "IR", "JO", "MY",
      "MX", "NZ", "NI", "NG", "PH", "SA", "SG", "TW", "US", "VE");

  public static final boolean usesTwelveHourClock(Locale l) {

    return usesTwelveHourClock(l.getCountry());
  }

  public static final boolean usesTwelveHourClock(String isoCountry) {

    return TWELVE_HOUR_COUNTRIES.contains(isoCountry);
  }

  public static final DateFormat createTimeFormat(Locale locale) {
    // Twelve-hour countries get h:mma, as in 5:07PM; the others get HH:mm, as in 17:07. Both
    // patterns add weekday, day, full month name and zone.
    return new SimpleDateFormat(usesTwelveHourClock(locale)
        ? "EEE d MMMM h:mma z"
        : "EEE d MMMM HH:mm z", locale);
  }
}
