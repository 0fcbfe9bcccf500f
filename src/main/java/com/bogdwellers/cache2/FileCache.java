/*
 * Disk-backed CacheStore that stores each key in a file named by the hex MD5 of the key, directly
 * under the repository directory. A file listing is collected lazily and cached in fileListing;
 * openOutput, a successful delete, and the trim methods clear it so the next count or size rescans
 * the directory. enforceLimits checks the count and byte limits and, when either is reached,
 * deletes files oldest first through FileAgeComparator until the cache falls to trimRatio of that
 * limit, reporting progress to a listener when one is present.
 */
package com.bogdwellers.cache2;

import com.bogdwellers.util.UrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileCache implements CacheStore {
    /**
     * -1 disables the limit, because enforceLimits acts only on positive values.
     */
    private int maxFileCount;
    private long maxTotalBytes;
    private File repositoryPath;
    private MessageDigest md5;
    /**
     * Fraction of a limit the cache is cut back to once that limit is reached, so the default 0.5
     * halves it.
     */
    private float trimRatio;
    private static final FileAgeComparator comparator = new FileAgeComparator();
    private ProgressListener progressListener;
    /**
     * Cached listing of files, where null means the next caller rescans the directory.
     */
    private ArrayList fileListing;

    public FileCache(File path) throws CacheException, NoSuchAlgorithmException {
        repositoryPath = path;
        maxFileCount = -1;
        maxTotalBytes = -1;
        trimRatio = 0.5f;
        if (!path.exists()) {
            path.mkdirs();
        }
        if (!path.isDirectory()) {
            throw new CacheException("File repositoryPath is NOT a directory!");
        }
        if (!path.canRead() || !path.canWrite()) {
            throw new CacheException("Cannot read and/or write to the repository directory!");
        }
        // MD5 serves only to name files, and the shared instance is why hashKey is synchronized.
        md5 = MessageDigest.getInstance("MD5");
    }

    private synchronized List listCacheFiles(File cacheDir) {
        return collectFiles(cacheDir, true);
    }

    /**
     * Returns the cached listing when one is present; otherwise it collects files and, when
     * recursive, each subdirectory's contents followed by the subdirectory itself, then caches the
     * result.
     */
    private synchronized List collectFiles(File here, boolean recursive) {
        if (fileListing != null) {
            return fileListing;
        }
        File[] files = here.listFiles();
        ArrayList list = new ArrayList();
        for (int i = 0, len = files.length; i < len; ++i) {
            if (files[i].isFile()) {
                list.add(files[i]);
            } else if (files[i].isDirectory() && recursive) {
                list.addAll(collectFiles(files[i], recursive));
                list.add(files[i]);
            }
        }
        fileListing = list;
        return list;
    }

    private synchronized String hashKey(String key) {
        // getBytes uses the platform default charset, so the file name for a non-ASCII key depends
        // on that charset.
        byte[] digest = md5.digest(key.getBytes());
        return UrlUtils.toHex(digest);
    }

    public File fileFor(String fileName) {
        return new File(repositoryPath, hashKey(fileName));
    }

    public void setTrimRatio(float ratio) {
        trimRatio = ratio;
    }

    @Override
    public boolean exists(String key) {
        return fileFor(key).exists();
    }

    @Override
    public InputStream openInput(String key) throws FileNotFoundException {
        return new FileInputStream(fileFor(key));
    }

    @Override
    public OutputStream openOutput(String key) throws FileNotFoundException {
        FileOutputStream fos = new FileOutputStream(fileFor(key));
        // A new file changes the directory, so the cached listing is dropped.
        fileListing = null;
        return fos;
    }

    @Override
    public void setLastModified(String key, long when) {
        fileFor(key).setLastModified(when);
    }

    @Override
    public boolean delete(String key) {
        boolean result = fileFor(key).delete();
        if (result) {
            fileListing = null;
        }
        return result;
    }

    public int count() {
        return listCacheFiles(repositoryPath).size();
    }

    public long totalSize() {
        long result = 0;
        List fileList = listCacheFiles(repositoryPath);
        for (Iterator<File> i = fileList.iterator(); i.hasNext(); ) {
            result += i.next().length();
        }
        return result;
    }

    public void setMaxTotalBytes(long maxTotalSize) {
        maxTotalBytes = maxTotalSize;
    }

    public boolean exceedsByteLimit() {
        // Reaching the limit exactly already counts as exceeding it.
        return totalSize() >= maxTotalBytes;
    }

    public boolean exceedsCountLimit() {
        return count() >= maxFileCount;
    }

    /**
     * maxCount is the number of files to delete, not the number to keep, and only successful
     * deletions count toward it. Example: with maxCount 4, the first deletion leaves len at 3 and
     * reports (4-3)*1000/4 = 250 of 1000.
     */
    public void trimToCount(int maxCount) {
        List cacheFileList = listCacheFiles(repositoryPath);
        Collections.sort(cacheFileList, comparator);
        int len = maxCount;
        for (Iterator<File> i = cacheFileList.iterator(); len > 0 && i.hasNext(); ) {
            File file = i.next();
            try {
                if (file.delete()) {
                    len--;
                    if (progressListener != null) {
                        int completed = (maxCount - len) * 1000 / maxCount;
                        progressListener.onProgress(completed, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
        fileListing = null;
    }

    /**
     * maxBytes is the number of bytes to free, and each successful deletion subtracts its size.
     * Example: freeing 1000 bytes, deleting a 600-byte file leaves len at 400 and reports 600 of
     * 1000.
     */
    public void trimToBytes(long maxBytes) {
        List cacheFileList = listCacheFiles(repositoryPath);
        Collections.sort(cacheFileList, comparator);
        long len = maxBytes;
        for (Iterator<File> i = cacheFileList.iterator(); len > 0 && i.hasNext(); ) {
            File file = i.next();
            try {
                long size = file.length();
                if (file.delete()) {
                    len -= size;
                    if (progressListener != null) {
                        int completed = (int) ((maxBytes - len) * 1000 / maxBytes);
                        progressListener.onProgress(completed, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
        fileListing = null;
    }

    public void trimToFraction(float fraction) {
        // Example: with maxFileCount 100 and fraction 0.5 the target is 50, so a cache of 120
        // files deletes 70.
        int maxCount = (int) (maxFileCount * fraction);
        int current = count();
        if (current > maxCount) {
            trimToCount(current - maxCount);
        }
    }

    public void trimToSizeFraction(float fraction) {
        // Same arithmetic in bytes: the overshoot above limit times fraction is passed to
        // trimToBytes.
        long maxBytes = (long) (maxTotalBytes * fraction);
        long current = totalSize();
        if (current > maxBytes) {
            trimToBytes(current - maxBytes);
        }
    }

    @Override
    public void enforceLimits() {
        // The count trim clears the listing, so the byte check that follows rescans the directory
        // and sees the reduced size.
        if (maxFileCount > 0 && exceedsCountLimit()) {
            trimToFraction(trimRatio);
        }
        if (maxTotalBytes > 0 && exceedsByteLimit()) {
            trimToSizeFraction(trimRatio);
        }
    }
}
