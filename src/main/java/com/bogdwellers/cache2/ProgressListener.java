/*
 * Callback through which FileCache reports trim progress as completed work out of a fixed total of
 * 1000.
 */
package com.bogdwellers.cache2;

public interface ProgressListener {
    void onProgress(int completed, int total);
}
