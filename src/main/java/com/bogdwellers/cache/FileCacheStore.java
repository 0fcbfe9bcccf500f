/*
 * CacheStore that persists its entries under a key in a cache2 storage. The constructor restores
 * saved entries, and each refresh sorts and then rewrites the whole list. Every added entry is
 * given this store's Codec so that its value is serialized through it. I/O and class-loading
 * failures during save or restore are swallowed, which leaves the in-memory state unchanged.
 */
package com.bogdwellers.cache;

import com.bogdwellers.cache2.SerializationUtil;
import com.bogdwellers.pool.Codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileCacheStore extends CacheStore {

    private com.bogdwellers.cache2.CacheStore storage;
    private String key;
    private Codec codec;

    public FileCacheStore(com.bogdwellers.cache2.CacheStore storage, String key, Codec codec) {

        super();
        this.storage = storage;
        this.key = key;
        this.codec = codec;
        // Runs inside the constructor, so storage, key and codec must already be set; restored
        // entries pass through the overridden add.
        restore();
    }

    @Override
    public void add(CacheEntry entry) {

        // The codec is stamped before storing so that writeExternal uses it on the next save.
        entry.codec = codec;
        super.add(entry);
    }

    @Override
    public void refresh() {

        super.refresh();
        try {
            writeEntries();
        } catch (IOException e) {
        }
    }

    @Override
    public void restore() {

        try {
            readEntries();
        } catch (ClassNotFoundException e) {
        } catch (IOException e) {
        }
    }

    protected void writeEntries() throws IOException {

        // Writes a snapshot copy of the list as it stands after sorting.
        ArrayList list = new ArrayList(entries);
        SerializationUtil.writeSerialized(storage, key, list);
    }

    protected void readEntries() throws IOException, ClassNotFoundException {

        List entries = (List) SerializationUtil.readSerialized(storage, key);
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            CacheEntry entry = (CacheEntry) it.next();
            // Going through add gives each restored entry this store's codec.
            add(entry);
        }
    }

    public void setStorage(com.bogdwellers.cache2.CacheStore storage) {
        this.storage = storage;
    }
}
