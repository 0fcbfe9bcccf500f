/*
 * Applies HTTP cache-control rules on top of CacheEntryFilter with no MIME type or language lists,
 * so both match checks pass every entry. Entries that are not HttpMetadata fall back to the base
 * behaviour through caught ClassCastExceptions.
 */
package com.bogdwellers.http.cache;

public class HttpCacheFilter extends CacheEntryFilter {
    public HttpCacheFilter() {
        super(null, null);
    }

    public boolean isExpired(Metadata entry, long currentTime) {
        Long expires = entry.getExpires();
        
        try {
            Long maxAge = ((HttpMetadata) entry).getMaxAge();
            Long date = entry.getDate();
            
            // max-age takes precedence over the expires header: a date of 1,000,000 with a max-age
            // of 60,000 expires after 1,060,000.
            if (maxAge != null && date != null) {
                expires = date + maxAge;
            }
        } catch (ClassCastException e) {}
        
        return expires != null? currentTime > expires : false;
    }

    public boolean allowsStorage(Metadata entry) {
        boolean allows = true;
        
        try {
            HttpMetadata httpEntry = (HttpMetadata) entry;
            // Storage is refused when no-store was present or when no-cache carried a non-null
            // value.
            allows = !(httpEntry.isNoStore() || httpEntry.getNoCacheFields() != null);
        } catch (ClassCastException e) {}

        return allows;
    }

    public boolean allowsTransform(Metadata entry) {
        boolean allows = true;
        
        try {
            if (((HttpMetadata) entry).isNoTransform()) {
                allows = false;
            }
        } catch (ClassCastException e) {}
        
        return allows;
    }
}
