/*
 * Hands out reusable objects and records each lent instance against the borrowing thread's id in
 * an identity map. acquire returns the first tracked instance that is not currently lent, or else
 * builds one with create and tracks it. release and releaseCurrent put instances back. With a
 * capacity set, acquire spins until fewer than that many are lent.
 */
package com.bogdwellers.pool;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ObjectPool {

    private volatile List objects;
    private volatile Map owners;
    /**
     * -1 means unbounded.
     */
    private int capacity;

    public ObjectPool() {

        this(-1);
    }

    public ObjectPool(int capacity) {

        objects = new ArrayList();
        owners = new IdentityHashMap();
        this.capacity = capacity;
    }

    public Object acquire() {

        Object instance = null;
        if (capacity != -1) {
            // Busy-waits until another thread releases an instance.
            while (owners.size() >= capacity) {
                // wait for slot to emerge...
            }
        }
        synchronized (objects) {
            for (int i = 0, len = objects.size(); i < len; i++) {
                instance = objects.get(i);
                synchronized (owners) {
                    // Identity lookup, so equal but distinct instances are tracked separately.
                    if (!owners.containsKey(instance)) {
                        owners.put(instance, Long.valueOf(Thread.currentThread().getId()));
                        return instance;
                    }
                }
            }
        }
        // No free instance was found, so a new one is built; a null from create is returned
        // without being tracked.
        instance = create();
        if (instance != null) {
            track(instance);
        }
        return instance;
    }

    public void track(Object instance) {

        synchronized (objects) {
            objects.add(instance);
        }
        synchronized (owners) {
            owners.put(instance, Long.valueOf(Thread.currentThread().getId()));
        }
    }

    public void release(Object instance) {

        synchronized (owners) {
            owners.remove(instance);
        }
    }

    public void releaseCurrent() {

        synchronized (owners) {
            // Collection.remove drops only the first match, so a thread holding several instances
            // frees one per call.
            owners.values().remove(Long.valueOf(Thread.currentThread().getId()));
        }
    }

    /**
     * Returns null here, so the pool grows only when a subclass overrides this.
     */
    protected Object create() {

        return null;
    }
}
