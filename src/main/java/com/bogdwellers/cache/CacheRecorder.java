/*
 * Records an object in a CacheStore. On a hit it can touch the existing entry, and on a miss it
 * adds a new entry. Afterwards it can refresh the store.
 */
package com.bogdwellers.cache;

public class CacheRecorder implements CacheAction {

    private CacheStore store;
    private boolean refreshAfter;
    private boolean touchOnHit;

    public CacheRecorder(CacheStore store) {

        // By default every call refreshes the store and every hit is touched.
        this(store, true, true);
    }

    public CacheRecorder(CacheStore store, boolean refreshAfter, boolean touchOnHit) {

        super();
        this.store = store;
        this.refreshAfter = refreshAfter;
        this.touchOnHit = touchOnHit;
    }

    @Override
    public boolean perform(Object o) {

        CacheEntry entry = store.find(o);
        boolean hit = entry != null;
        if (hit) {
            if (touchOnHit) entry.touch();
        } else {
            entry = new CacheEntry(o);
            store.add(entry);
        }
        if (refreshAfter) store.refresh();
        // True only when the object was already cached before this call.
        return hit;
    }
}
