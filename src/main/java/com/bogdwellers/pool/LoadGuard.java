/*
 * Runs one Loader call for a LazyValue and lets another thread cancel it while it runs. load sets
 * the loading flag and loads using the lazy value's current value. Unless cancelled in the
 * meantime, it advances the lazy value and marks it finalized once it stops advancing. A cancelled
 * load returns null and discards its result, and both flags are cleared whenever a load ends.
 */
package com.bogdwellers.pool;

import java.io.IOException;

public class LoadGuard {

    private Loader loader;
    private volatile boolean loading, cancelled;

    public LoadGuard(Loader loader) {

        this.loader = loader;
        // loading is still false here, so both flags start out false.
        endLoad();
    }

    public synchronized void endLoad() {

        cancelled = loading;
        loading = false;
    }

    public Object load(LazyValue lazy) throws IOException {

        // Callers must check isFinalized before loading again.
        if (lazy.finalized)
            throw new IllegalStateException("The state has finalized! Check before calling with stateFinalized()");
        Object result = null;
        try {
            loading = true;
            Object magic = loader.load(lazy.getValue());
            if (!cancelled) {
                boolean advanced = lazy.advance(magic, loader);
                lazy.finalized = !advanced;
                result = magic;
            } else cancelled = false;
            return result;
        } catch (Exception e) {
            // Any failure, including one from advance, reaches the caller as an IOException.
            throw new IOException(e.getMessage(), e);
        } finally {
            synchronized (this) {
                loading = false;
                cancelled = false;
            }
        }
    }

    // cancel the running load; with none running there is nothing to cancel
    public synchronized void cancel() {

        if (loading) cancelled = true;
    }

    public synchronized boolean isLoading() {

        return loading;
    }
}
