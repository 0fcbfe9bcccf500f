package com.bogdwellers.http.cache;

/**
 * Decides which cached entries may be kept, reused or transformed, and which ones a client wants.
 */
public interface EntryFilter {
    /**
     * @return true if the entry has expired
     */
    boolean isExpired(Metadata entry, long currentTime);
    
    boolean allowsStorage(Metadata entry);
    
    boolean allowsTransform(Metadata entry);
    
    boolean matchesMimeType(Metadata entry);
    
    boolean matchesLanguage(Metadata entry);
}
