/*
 * Holds a query string built from key/value pairs, with configurable pair and value separators
 * that default to '&' and '='. addParameter always appends. replaceParameter rewrites the value of
 * every matching key through UrlUtils.replaceDelimited. setParameter replaces the value, falls
 * back to appending when the key is absent, and reports whether the replacement altered the text.
 */
package com.bogdwellers.util;

import java.util.regex.Pattern;

public class QueryStringBuilder
{
  private String        query;
  private char          pairSeparator;
  private char          valueSeparator;

  public QueryStringBuilder(String  query)
  {
    this(query, '&', '=');
  }

  public QueryStringBuilder(String  query,
                            char    pairSeparator,
                            char    valueSeparator)
  {
    if (query == null)
      query = "";

    this.query  = query;
    this.pairSeparator  = pairSeparator;
    this.valueSeparator = valueSeparator;
  }

  public void addParameter(String paramName, Object param) {

    StringBuilder q = new StringBuilder(this.query);
    // Only pairs after the first get a leading separator: an empty query plus a=1 gives a=1, and
    // then b=2 gives a=1&b=2.
    if (query.length() != 0)
      q.append(pairSeparator);

    q.append(paramName);
    // A null param adds a bare key with no value separator.
    if (param != null)
      q.append(valueSeparator).append(param);

    this.query = q.toString();
  }

  public boolean setParameter(String paramName, Object param) {

    String previous = query;
    replaceParameter(paramName, param);

    boolean changed = true;
    // An unchanged query means no key matched and the parameter is appended, or a match whose
    // value already equals param, which is left as it is.
    if (query.equals(previous)) {

      // The separators are regex-quoted because parseQuery splits with String.split, which reads
      // its arguments as regular expressions.
      if (!UrlUtils.parseQuery(query, Pattern.quote(String.valueOf(pairSeparator)),
          Pattern.quote(String.valueOf(valueSeparator))).containsKey(paramName))
        addParameter(paramName, param);
      // changed is false even when the parameter was appended, so true means only that an existing
      // value was rewritten.
      changed = false;
    }

    return changed;
  }

  public void replaceParameter(String paramName, Object param) {

    // A null param strips the value but keeps the key, because removePairIfNull is false.
    query = UrlUtils.replaceDelimited(query, paramName, param == null
        ? null
        : param.toString(), pairSeparator, valueSeparator, false);
  }

  @Override
  public String toString() {

    return query;
  }
}
