/*
 * Keeps CacheEntry objects in an insertion-ordered list and offers lookup by value, age-based
 * eviction and sorting. Sorting first orders entries by last access time, descending by default.
 * If a value comparator is set, it then re-sorts by value, and because Collections.sort is stable,
 * entries with equal values keep their time order. refresh only sorts, and subclasses hook
 * persistence into refresh and restore.
 */
package com.bogdwellers.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CacheStore {

    /**
     * Read by timeComparator during sorting and set by sortWithOrder just before each sort.
     */
    boolean descending;
    /**
     * Optional ordering over entry values; when null, sorting uses access time only.
     */
    Comparator comparator;
    /**
     * When set, eviction is limited to entries whose value it accepts.
     */
    private EntryFilter filter;
    private Comparator timeComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {

            return compareEntries((CacheEntry) o1, (CacheEntry) o2);
        }

        public int compareEntries(CacheEntry e1, CacheEntry e2) {

            int comp = Long.compare(e1.getLastAccessed(), e2.getLastAccessed());
            // Negating flips the order, so with descending true the most recently accessed entry
            // comes first.
            return descending ? -comp : comp;
        }
    };

    private Comparator valueComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {

            return compareEntries((CacheEntry) o1, (CacheEntry) o2);
        }

        public int compareEntries(CacheEntry e1, CacheEntry e2) {

            return comparator.compare(e1.getValue(), e2.getValue());
        }
    };

    protected List entries = new ArrayList();

    public void add(CacheEntry entry) {

        entries.add(entry);
    }

    public void remove(CacheEntry entry) {

        entries.remove(entry);
    }

    public int size() {

        return entries.size();
    }

    public void clear() {

        entries.clear();
    }

    public boolean isEmpty() {

        return entries.isEmpty();
    }

    public CacheEntry find(Object o) {

        // Linear scan that returns the first entry whose value is the same object as o or equal to
        // it, or null when none matches.
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            CacheEntry entry = (CacheEntry) it.next();
            Object value = entry.getValue();
            if (value == o || value.equals(o))
                return entry;
        }
        return null;
    }

    public int evictExpired(long expiry) {

        // Example: expiry 60000 at time 1000000 gives cutoff 940000, and entries last accessed
        // before that are removed.
        long cutoff = System.currentTimeMillis() - expiry;
        Iterator it = entries.iterator();
        int evicted = 0;
        boolean filtered;
        while (it.hasNext()) {
            CacheEntry e = (CacheEntry) it.next();
            // Without a filter, every entry is eligible.
            filtered = filter != null ? filter.accepts(e.getValue()) : true;
            if (e.getLastAccessed() < cutoff && filtered) {
                // Removing through the iterator keeps the ongoing scan valid.
                it.remove();
                evicted++;
            }
        }
        return evicted;
    }

    public void sort() {

        sortWithOrder(true);
    }

    public void sortWithOrder(boolean descending) {

        this.descending = descending;
        Collections.sort(entries, timeComparator);
        // This second, stable pass orders by value, and ties keep the time order from the first
        // pass.
        if (comparator != null) Collections.sort(entries, valueComparator);
    }

    public void setFilter(EntryFilter filter) {

        this.filter = filter;
    }

    public List values() {

        List values = new ArrayList(size());
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            CacheEntry entry = (CacheEntry) it.next();
            values.add(entry.getValue());
        }
        return values;
    }

    public List getEntries() {

        // Read-only view backed by the live list, so later additions and removals show through it.
        return Collections.unmodifiableList(entries);
    }

    public void refresh() {

        sort();
    }

    public void restore() {

        // The base store has nothing to restore from; FileCacheStore overrides this.
        throw new UnsupportedOperationException();
    }
}
