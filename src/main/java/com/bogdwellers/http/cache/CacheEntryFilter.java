/*
 * Decides for each cached entry whether it has expired, may be stored or transformed, and whether
 * its MIME type and language pass configured lists. Each list is an allow list by default, or a
 * deny list when its flag is set, and a null list passes every entry. Storage and transformation
 * are always allowed here.
 */
package com.bogdwellers.http.cache;

public class CacheEntryFilter implements EntryFilter {
    private MimeType[] mimeTypes;
    private String[] languages;
    private boolean mimeTypeBlacklist;
    private boolean languageBlacklist;

    public CacheEntryFilter(MimeType[] mimeTypes, String[] languages) {
        this(mimeTypes, languages, false, false);
    }
    
    public CacheEntryFilter(MimeType[] mimeTypes, String[] languages, boolean mimeTypeBlacklist, boolean languageBlacklist) {
        this.mimeTypes = mimeTypes;
        this.languages = languages;
        this.mimeTypeBlacklist = mimeTypeBlacklist;
        this.languageBlacklist = languageBlacklist;
    }

    public boolean isExpired(Metadata entry, long currentTime) {
        // An entry is still valid at exactly its expiry time. It counts as expired only once
        // currentTime is strictly later; an entry with no known expiry never expires.
        return entry.getExpires() != null && currentTime > entry.getExpires();
    }

    public boolean allowsStorage(Metadata entry) {
        return true;
    }

    public boolean allowsTransform(Metadata entry) {
        return true;
    }

    /**
     * The match uses MimeType.equals, so parameters count: an entry of text/html; charset=utf-8
     * does not match a listed text/html. A match returns true for an allow list and false for a
     * deny list, and no match returns the reverse.
     */
    public boolean matchesMimeType(Metadata entry) {
        if (mimeTypes != null) {
            for (MimeType mimeType : mimeTypes) {
                if (mimeType.equals(entry.getMimeType())) {
                    return !mimeTypeBlacklist;
                }
            }
        } else {
            return true;
        }
        return false || mimeTypeBlacklist;
    }

    public boolean matchesLanguage(Metadata entry) {
        if (languages != null) {
            for (String language : languages) {
                // The comparison is case-sensitive, and an entry with a null language matches no
                // listed value.
                if (language.equals(entry.getLanguage())) {
                    return !languageBlacklist;
                }
            }
        } else {
            return true;
        }
        return false || languageBlacklist;
    }
}
