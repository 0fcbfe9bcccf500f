/*
 * Holds one cached ad's key, load and expiry times, hit count, width, height and slot, and
 * serializes them to a binary stream and back. Reading and writing rely on a single fixed field
 * order. copy() duplicates an entry including its hit count.
 */
package com.adapter.mediation;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class AdCacheEntry {

  private String key;
  private long   loadedAt;
  private long   expiresAt;
  private int    hits;

  private int    width;
  private int    height;
  private int    slot;

  /**
   * Leaves every field at its Java default, so the key starts null and the numbers start at zero.
   */
  public AdCacheEntry() {
    super();
  }

  public AdCacheEntry(final String key_, final long loadedAt_, final long expiresAt_, final int width_,
      final int height_, final int slot_) {
    key = key_;
    loadedAt = loadedAt_;
    expiresAt = expiresAt_;
    width = width_;
    height = height_;
    slot = slot_;
    // A new entry starts with no hits. Callers that need to keep a count restore it through
    // setHits, as copy() does.
    hits = 0;
  }

  /**
   * Reads fields in exactly the order writeTo emits them: key, loadedAt, expiresAt, hits, width,
   * height, slot. Changing one side alone corrupts every later field.
   */
  public AdCacheEntry(final DataInput src) throws IOException {
    key = src.readUTF();
    loadedAt = src.readLong();
    expiresAt = src.readLong();
    hits = src.readInt();
    width = src.readInt();
    height = src.readInt();
    slot = src.readInt();
  }

  public void writeTo(final DataOutput dest) throws IOException {
    dest.writeUTF(key);
    dest.writeLong(loadedAt);
    dest.writeLong(expiresAt);
    dest.writeInt(hits);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(slot);
  }

  /**
   * The six-argument constructor resets hits to zero, so the count is copied over afterwards.
   */
  public AdCacheEntry copy() {
    final AdCacheEntry copy = new AdCacheEntry(getKey(), getLoadedAt(), getExpiresAt(), getWidth(), getHeight(), getSlot());
    copy.setHits(getHits());
    return copy;
  }

  public String getKey() {
    return key;
  }

  public int getHits() {
    return hits;
  }

  public void setHits(final int hits_) {
    hits = hits_;
  }

  public void incrementHits() {
    hits++;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getSlot() {
    return slot;
  }

  public long getExpiresAt() {
    return expiresAt;
  }

  public long getLoadedAt() {
    return loadedAt;
  }

}
