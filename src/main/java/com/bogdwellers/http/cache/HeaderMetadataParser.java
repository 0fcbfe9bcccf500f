/*
 * Builds HttpMetadata from a URL connection's response headers and status code. Content type,
 * language and link are read as given. The date, last-modified and expires headers become
 * millisecond timestamps, with the server date corrected for clock skew. Cache-control directives
 * become flags and ages, and a 203 status marks the entry non-authoritative. The connection must
 * be an HttpURLConnection, because the status is read through that cast.
 */
package com.bogdwellers.http.cache;

import com.bogdwellers.util.UrlUtils;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Map;

public class HeaderMetadataParser implements MetadataParser {
    public Metadata parse(Object urlConnection) {
        return parse((URLConnection) urlConnection);
    }
    
    public Metadata parse(URLConnection urlConnection) {
        long now = System.currentTimeMillis();
        String mimeStr = urlConnection.getHeaderField("content-type");
        MimeType mimeType = null;
        // Any failure parsing the content type, including an absent header, leaves mimeType null
        // instead of failing the whole parse.
        try {
            mimeType = new MimeType(mimeStr);
        } catch (Exception e) {}
        
        String language = urlConnection.getHeaderField("content-language");   
        String link = urlConnection.getHeaderField("link");
        Long date = urlConnection.getHeaderFieldDate("date", now);
        Long lastModified = urlConnection.getHeaderFieldDate("last-modified", -1);
        Long expires = urlConnection.getHeaderFieldDate("expires", -1);
        // getHeaderFieldDate returns the -1 default when a header is missing or cannot be parsed,
        // and that default is turned into null here.
        expires = expires != -1? expires: null;
        lastModified = lastModified != -1? lastModified: null;
        // Example: with local time 1,000,000 ms and a server date of 500,000, the gap exceeds
        // 120,000, so date becomes 1,000,000 and an expires of 900,000 is raised to 1,120,000.
        if (Math.abs(date - now) > 2 * 60 * 1000) { //if date is off by more than 2 min, use the local time
            date = now;
            if (expires != null) {
                expires = Math.max(date + 2 * 60 * 1000, expires);
            }
        }
        
        String privateFields = null;
        boolean isPublic = false;
        String noCacheFields = null;
        boolean isNoStore = false;
        boolean isNoTransform = false;
        boolean isMustRevalidate = false;
        boolean isProxyRevalidate = false;
        Long maxAge = null;
        Long sMaxAge = null;
        String cacheControl = urlConnection.getHeaderField("cache-control");
        if (cacheControl != null) {
           Map parsedControl = UrlUtils.parseQuery(cacheControl, ",", "=");
           
           isPublic = parsedControl.containsKey("public");
           privateFields = (String) parsedControl.get("private");
           noCacheFields = (String) parsedControl.get("no-cache");
           isNoStore = parsedControl.containsKey("no-store");
           isNoTransform = parsedControl.containsKey("no-transform");
           isMustRevalidate = parsedControl.containsKey("must-revalidate");
           isProxyRevalidate = parsedControl.containsKey("proxy-revalidate");
           
           try {
               // Ages are seconds in the header and milliseconds here, so max-age=60 gives 60000.
               // An absent directive passes null to Long.valueOf, which throws
               // NumberFormatException and leaves the age null, as a non-numeric value does.
               maxAge = Long.valueOf((String) parsedControl.get("max-age")) * 1000;
           } catch (NumberFormatException e) {}
           try {
               sMaxAge = Long.valueOf((String) parsedControl.get("s-max-age")) * 1000;
           } catch (NumberFormatException e) {}
        }
        
        String etag = urlConnection.getHeaderField("etag");
        HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
        int responseCode = 0;
        try {
            // If the status cannot be read, the code stays 0 and the entry is not marked
            // non-authoritative.
            responseCode = httpUrlConnection.getResponseCode();
        } catch (IOException e) {
        }
        boolean isNonAuthoritative = responseCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE;
            
        return new HttpMetadata(mimeType, language, link,
                date, lastModified, expires,
                isPublic,
                privateFields,
                noCacheFields,
                isNoStore,
                isNoTransform,
                isMustRevalidate,
                isProxyRevalidate,
                maxAge, sMaxAge,
                etag,
                isNonAuthoritative);
    }
}
