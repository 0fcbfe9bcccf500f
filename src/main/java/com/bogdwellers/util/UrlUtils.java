/*
 * String helpers for random tokens, hex encoding, reading a stream as text, and parsing, building
 * and editing query-style key/value strings. parseQuery, parseQueryInto and parseQueryMulti split
 * a string into pairs using separators that are regular expressions. buildQuery and
 * buildEncodedQuery go through mapToQuery into entriesToQuery, which joins map entries with
 * optional URL encoding and quoting. replaceDelimited edits values in place by scanning for keys
 * bounded by char delimiters, and QueryStringBuilder depends on it for replacement.
 */
package com.bogdwellers.util;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Scanner;

public class UrlUtils
{
  public static final String randomString(Random random,
                                          CharSequence alphabet,
                                          int length) {

    // bits is the width needed to index the alphabet, ceil(log2 size), so 36 symbols need 6 bits
    // and 16 symbols need 4.
    int     alphabetSize  = alphabet.length(),
            bits          = (int) Math.ceil(Math.log(alphabetSize) / Math.log(2)),
            start         = 0;
    long    randomBits    = 0L;
    StringBuilder result  = new StringBuilder();
    gen:
    while ( true ) {
      
      // Each random long is cut into consecutive bits-wide slices starting at bit 0. A slice whose
      // end would reach 64 is not used, and a new long is drawn instead; at 6 bits that gives ten
      // slices per long.
      randomBits = random.nextLong();
      start = 0;
      while (true) {
        
        int   end         = start + bits;
        if (end < 64) {

          long  partialBinary = BitUtils.extractBits(randomBits, start, end);
          // A slice can exceed the alphabet size when that size is not a power of two, so it is
          // reduced mod alphabetSize: with 36 symbols, slice 40 gives index 4.
          int   charIndex     = (int)partialBinary % alphabetSize;
          result.append(alphabet.charAt(charIndex));
          if (result.length() == length)
            break gen;
        } else break;

        start += bits;
      }
    }

    return result.toString();
  }

  public static final String toHex(byte[] a) {

    // Each byte becomes two uppercase hex digits, high nibble first. Masking with 0xf0 before the
    // shift keeps a negative byte's sign bits out, so -1 gives FF.
    final String hexChars = "0123456789ABCDEF";
    StringBuilder b       = new StringBuilder(a.length * 2);
    for (byte c : a)
      b.append(hexChars.charAt((c & 0xf0) >> 4)).append(hexChars.charAt(c & 0xf));

    return b.toString();
  }

  public static final String readStream(InputStream in) {

    Scanner s = new Scanner(in);
    try {
      // \A matches only at the start of input, so next() returns everything up to end of stream as
      // one token, decoded with the platform default charset. An empty stream throws
      // NoSuchElementException, which is mapped to null, and closing the Scanner also closes in.
      return s.useDelimiter("\\A").next();
    } catch (NoSuchElementException ex) {

      return null;
    } finally {
      s.close();
    }
  }

  public static final Map parseQuery(String query,
                                     String pairSeparator,
                                     String valueSeparator) {

    return parseQueryInto(new HashMap(), query, pairSeparator, valueSeparator);
  }

  public static final Map parseQueryInto(Map dest,
                                         String query,
                                         String pairSeparator,
                                         String valueSeparator) {

    // Both separators are regular expressions, so characters such as | or . must be escaped by the
    // caller. split drops trailing empty pairs, and an empty query still yields one pair with an
    // empty key.
    String[] pairs = query.split(pairSeparator);
    for (String pair : pairs) {

      // The limit of 2 splits only at the first value separator, so a=b=c gives key a and value
      // b=c. A pair with no separator maps its trimmed key to null, and a later duplicate key
      // overwrites an earlier one.
      String[] parts = pair.split(valueSeparator, 2);
      if (parts.length == 2)
        dest.put(parts[0].trim(), parts[1].trim());
      else if (parts.length == 1)
        dest.put(parts[0].trim(), null);
    }
    return dest;
  }

  /**
   * Works like parseQueryInto but keeps every value of a key in a List in input order, adding null
   * for a bare key, so a=1&a=2&a gives a mapped to [1, 2, null]. Keys already in dest must map to
   * List values.
   */
  public static final Map parseQueryMulti(Map dest,
                                          String query,
                                          String pairSeparator,
                                          String valueSeparator) {

    String[] pairs = query.split(pairSeparator);
    for (String pair : pairs) {

      String[] parts = pair.split(valueSeparator, 2);
      if (parts.length != 0) {

        String  key = parts[0].trim();
        List    val = (List) dest.get(key);
        if (val == null) {
          
          val = new ArrayList();
          dest.put(key, val);
        }
        if (parts.length == 2)
          val.add(parts[1].trim());
        else if (parts.length == 1)
          val.add(null);
      }
    }
    return dest;
  }

  public static final String buildQuery(Map data,
                                        String pairSeparator,
                                        String valueSeparator) {

    // With no encoding, no UnsupportedEncodingException can arise, so the result is the joined
    // string.
    return buildEncodedQuery(data, pairSeparator, valueSeparator, null);
  }

  public static final String buildEncodedQuery(Map data,
                                               String pairSeparator,
                                               String valueSeparator,
                                               String encoding) {

    String result = null;
    try {
      
      // An unsupported encoding name is caught below and produces null.
      result = mapToQuery(data, pairSeparator, valueSeparator, null, encoding);
    } catch (UnsupportedEncodingException ex) { }

    return result;
  }

  public static final String mapToQuery(Map data,
                                        String pairSeparator,
                                        String valueSeparator,
                                        String quote,
                                        String encoding)
                                        throws UnsupportedEncodingException
  {
    return entriesToQuery(data.entrySet(), pairSeparator, valueSeparator, quote, encoding);
  }

  public static final String entriesToQuery(Collection entrySet,
                                            String pairSeparator,
                                            String valueSeparator,
                                            String quote,
                                            String encoding)
                                            throws UnsupportedEncodingException
  {
    StringBuilder b   = new StringBuilder();
    Map.Entry     entry = null;
    String key, val;
    // Encoding and quoting switch on only when their arguments are non-null.
    boolean encon = encoding != null, quon = quote != null;
    for (Iterator it = entrySet.iterator(); it.hasNext();) {

      entry = (Map.Entry) it.next();
      // String.valueOf turns a null key or value into the text null.
      key   = String.valueOf(entry.getKey());
      val   = String.valueOf(entry.getValue());
      // A separator goes only between pairs, never before the first one.
      if (b.length() != 0)
        b.append(pairSeparator);

      // With a quote, only the value is wrapped, and the quote itself is never encoded: quote "
      // gives a="1".
      b.append(encon ? URLEncoder.encode(key, encoding) : key).append(valueSeparator);
      if (quon) b.append(quote);

      b.append(encon ? URLEncoder.encode(val, encoding) : val);
      if (quon) b.append(quote);

    }
    return b.toString();
  }

  public static final String replaceRange(String source,
                                          String newText,
                                          int start,
                                          int end) {

    // The characters from start up to but not including end are replaced; this needs 0 <= start <=
    // end <= length.
    return source.substring(0, start) + newText + source.substring(end);
  }

  /*
   * Replaces the value of every delimited key oldText with newText.
   * A null newText removes the value; with removePairIfNull the
   * whole key/value pair and one adjacent delimiter are removed.
   */
  public static final String replaceDelimited(String  source,
                                              String  oldText,
                                              String  newText,
                                              char    delimiter,
                                              char    endDelimiter,
                                              boolean removePairIfNull) {

    int i     = 0;
    // replacement carries its own endDelimiter so it rewrites the key's separator along with the
    // value: newText 2 with '=' gives =2.
    String replacement = newText == null
        ? null
        : (new StringBuilder().append(endDelimiter).append(newText)).toString();
    int len   = source.length();
    int oldTLen = oldText.length();
    int textEnd = -1;
    while (i < len) {

      int index = source.indexOf(oldText, i);
      if (index == -1)
        break;

      // A match counts only at the start of the string or right after delimiter, so key b is not
      // found inside ab=1.
      if (index == 0 || source.charAt(index - 1) == delimiter) {
        // The match must also end the string or be followed by endDelimiter or delimiter, so b is
        // not found inside bc=1, while a bare key such as &b& still matches.
        if (index + oldTLen == len
            || source.charAt(index + oldTLen) == endDelimiter
            || source.charAt(index + oldTLen) == delimiter) {

          // textEnd is the next pair delimiter after the key, or the end of the string, so the
          // range covers the key's old value.
          textEnd = source.indexOf(delimiter, index + oldTLen);
          if (textEnd == -1)
            textEnd = len;

          // When the whole pair is removed, the range grows by one delimiter: the one before the
          // key, or, for a key at position 0, the one after it if there is one. Otherwise the
          // range starts after the key, so the key stays and only its separator and value are
          // replaced or dropped.
          if (replacement == null && removePairIfNull) {
            
            if (index != 0)
              --index;
            else if (textEnd != -1 && textEnd + 1 <= len)
              ++textEnd;

          } else index += oldTLen;
          // For source a=1&b=2, key b and newText 3: index 4 moves to 5, textEnd is 7, and =2
          // becomes =3, giving a=1&b=3.
          source = replacement == null
              ? replaceRange(source, "", index, textEnd)
              : replaceRange(source, replacement, index, textEnd);

          // len must be refreshed because the edit changes the string's length, and the scan
          // resumes just after index so later occurrences are rewritten too.
          len    = source.length();
          i      = index + 1;
          
        } else i = index + oldTLen;
      } else i = index + oldTLen;
    }

    return source;
  }
}
