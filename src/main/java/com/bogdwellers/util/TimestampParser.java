/*
 * Turns a timestamp string into epoch milliseconds. It splits the input into tokens at separator
 * characters and applies each token, in order, to the next code in a configured field sequence.
 * Each parse resets a Calendar in the parser's time zone to the epoch, sets only the fields it
 * finds, then reads back the time. The field and separator lists are copied into cached arrays on
 * first use, and addField or addSeparator clear those caches. The Calendar and the token buffer
 * are per-instance state reused by every call, and parseWithDefault shares its single instance
 * under the class lock.
 */
package com.bogdwellers.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimestampParser
{
  /**
   * Field codes in the order their tokens appear in the input; parse lists the codes.
   */
  private List            fieldSequence = new ArrayList();
  private List            separators    = new ArrayList();
  /**
   * Array copies of the two lists, rebuilt by parse whenever they are null.
   */
  private Integer[]       fieldArray    = null;
  private Character[]     separatorArray= null;
  private Calendar        calendar      = null;
  private StringBuilder   buffer        = new StringBuilder(16);

  /**
   * In each table the short names come first and the full names follow, so index mod 7 gives the
   * weekday and index mod 12 gives the month: august sits at 19, and 19 % 12 = 7 =
   * Calendar.AUGUST.
   */
  private static final String dayNames[]    = new String[14];
  private static final String monthNames[]  = new String[24];

  static {
    dayNames[0] = "sun";dayNames[1] = "mon";dayNames[2] = "tue";
    dayNames[3] = "wed";dayNames[4] = "thu";dayNames[5] = "fri";
    dayNames[6] = "sat";
    dayNames[7] = "sunday";   dayNames[8] = "monday";
    dayNames[9] = "tuesday";  dayNames[10]= "wednesday";
    dayNames[11] = "thursday";dayNames[12] = "friday";dayNames[13] = "saturday";
    monthNames[0] = "jan";monthNames[1] = "feb";monthNames[2] = "mar";
    monthNames[3] = "apr";monthNames[4] = "may";monthNames[5] = "jun";
    monthNames[6] = "jul";monthNames[7] = "aug";monthNames[8] = "sep";
    monthNames[9] = "oct";monthNames[10]= "nov";monthNames[11]= "dec";
    monthNames[12]= "january"; monthNames[13]= "february";
    monthNames[14]= "march";   monthNames[15]= "april";
    monthNames[16]= "may";     monthNames[17]= "june";
    monthNames[18]= "july";    monthNames[19]= "august";
    monthNames[20]= "september";monthNames[21]= "october";
    monthNames[22]= "november";monthNames[23]= "december";
  }

  private static TimestampParser defaultInstance;

  public TimestampParser(TimeZone timezone) {

    // Default separators are space, comma, colon, slash and hyphen; addSeparator can add more.
    separators.add(' ');
    separators.add(',');
    separators.add(':');
    separators.add('/');
    separators.add('-');
    calendar = Calendar.getInstance();
    calendar.setTimeZone(timezone);
  }

  public TimestampParser() {  
    
    // Without an explicit zone, fields are read as GMT.
    this(TimeZone.getTimeZone("GMT"));
  }

  public boolean addField(int field) {

    // Clearing the cache makes the next parse copy the sequence again.
    fieldArray = null;
    return fieldSequence.add(field);
  }

  public void addSeparator(char sep) {

    // Duplicates are ignored, and the cache is cleared only when a new separator is actually
    // added.
    if (!separators.contains(sep)) {
      separatorArray = null;
      separators.add(sep);
    }
  }

  /*
   * Field codes: 1 day (of month, or day name), 2 month, 4 year,
   * 5 hour, 6 minute, 7 second, 8 millisecond; other codes skip a token.
   */
  public long parse(String input) throws TimeParseException {

    if (fieldArray == null) {
      if (fieldSequence.isEmpty())
        throw new TimeParseException("The time entity sequenceList is empty!");

      fieldArray = (Integer[])fieldSequence.toArray(new Integer[fieldSequence.size()]);
    }
    if (separatorArray == null)
      separatorArray = (Character[])separators.toArray(new Character[separators.size()]);

    final Integer[] fields  = fieldArray;
    final Character[] seps  = separatorArray;
    final Calendar  cal     = calendar;
    final StringBuilder b   = buffer;
    
    // Fields absent from the input stay at the epoch values in the parser's time zone, and a token
    // left in the buffer by the previous parse is dropped.
    cal.setTimeInMillis(0);
    b.delete(0, b.length());
    char[] chars = input.toCharArray();
    // field is the code for the token being collected and fieldIndex points at the next code;
    // fields[0] exists because of the emptiness check above.
    int field   = fields[0], len = chars.length, i = 0, fieldIndex = 1;
    // The loop runs one step past the last character and treats the end of input as a separator,
    // so the final token is still applied.
    for (; i <= len; ++i) {
      
      boolean sep = false;
      char c      = 0;
      if (i != chars.length) {

        c = chars[i];
        for (Character separator : seps) {
          if (separator.equals(c)) {
            sep = true;
            break;
          }
        }
      } else sep = true;

      // An empty buffer at a separator, as between ", " and the next token, uses up no field code.
      // Characters that are neither separators nor letters or digits are dropped without splitting
      // the token.
      if (sep && b.length() > 0) {
        if (field == 8) {
          
          cal.set(Calendar.MILLISECOND,Integer.parseInt(b.toString()));
        } else if (field == 7) {
          
          cal.set(Calendar.SECOND,Integer.parseInt(b.toString()));
        } else if (field == 6) {
          
          cal.set(Calendar.MINUTE,Integer.parseInt(b.toString()));
        } else if (field == 5) {
          
          // HOUR_OF_DAY is the 24-hour field, so a value like 5 stays 05:00 whatever half of the
          // day the epoch falls in locally.
          cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(b.toString()));
        } else if (field == 4) {

          // Four digits are used as they are and two digits are offset by 1900, so 99 gives 1999;
          // any other length leaves the epoch year in place.
          int length = b.length();
          if (length == 4)
            cal.set(Calendar.YEAR,Integer.parseInt(b.toString()));
          else if (length == 2)
            cal.set(Calendar.YEAR,Integer.parseInt(b.toString()) + 1900);
        } else if (field == 2) {
          
          try {

            // Numeric months count from 1 in the input and from 0 in Calendar, so 03 sets MONTH to
            // 2, which is MARCH.
            int month = Integer.parseInt(b.toString()) - 1;
            cal.set(Calendar.MONTH, month);
          } catch (NumberFormatException ex) {

            // Names are matched case-insensitively, because the token is lowercased and the table
            // is lowercase; an unknown name leaves the month unchanged.
            int index = 0;
            String monthS = b.toString().toLowerCase();
            for (String name : monthNames) {

              if (name.equals(monthS)) {

                cal.set(Calendar.MONTH, index % 12);
                break;
              }
              ++index;
            }
          }
        } else if (field == 1) {

          try {

            // Numeric days are set as given.
            int day = Integer.parseInt(b.toString());
            cal.set(Calendar.DAY_OF_MONTH, day);
          } catch (NumberFormatException ex) {

            // An unmatched word changes nothing, so a stray token only uses up its field code.
            int index = 0;
            String dayS = b.toString().toLowerCase();
            for (String name : dayNames) {

              if (name.equals(dayS)) {

                // Matching a day name sets DAY_OF_WEEK to index mod 7 plus 1, as Calendar counts
                // from SUNDAY = 1, e.g. "mon" gives MONDAY (2).
                cal.set(Calendar.DAY_OF_WEEK,index % 7 + 1);
                break;
              }
              ++index;
            }
          }
        }
        // The loop stops once the last code has been applied, so any later input is ignored.
        if (fieldIndex >= fields.length)
          break;
        field = fields[fieldIndex++];
        // The buffer is emptied so the next token starts fresh.
        b.delete(0, b.length());
      } else if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z'
          || c >= 'a' && c <= 'z')
        b.append(c);
    }

    // The fields are combined in the calendar's time zone.
    return cal.getTimeInMillis();
  }

  public static final TimestampParser createDefault() {

    // The sequence is year, month, day, hour, minute, second and then code 10, which takes one
    // more token and ignores it. Adding 'T' and 'Z' as separators makes YYYY-MM-DDThh:mm:ssZ split
    // into exactly the six tokens the first codes expect.
    TimestampParser parser = new TimestampParser();
    parser.addField(4);
    parser.addField(2);
    parser.addField(1);
    parser.addField(5);
    parser.addField(6);
    parser.addField(7);
    parser.addField(10);
    parser.addSeparator('T');
    parser.addSeparator('Z');
    return parser;
  }

  public static final synchronized long parseWithDefault(String input)
      throws TimeParseException
  {
    // The shared instance is created lazily and used under the class lock.
    if (defaultInstance == null)
      defaultInstance = createDefault();
    
    return defaultInstance.parse(input);
  }
}
