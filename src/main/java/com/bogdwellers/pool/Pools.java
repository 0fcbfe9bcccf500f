/*
 * Static holders for four unbounded ObjectPools that create LinkedHashMap, ArrayList, LinkedList
 * and HashSet instances. Each pool overrides create so that it grows on demand. Only the list pool
 * is reached through the public methods: obtain lends a cleared list, and release clears a list
 * and returns it to the pool.
 */
package com.bogdwellers.pool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class Pools {

    private static final ObjectPool mapPool = new ObjectPool() {
        @Override
        protected Object create() {
            return newMap();
        }

        protected Map newMap() {
            return new LinkedHashMap();
        }
    };
    private static final ObjectPool listPool = new ObjectPool() {
        @Override
        protected Object create() {
            return newList();
        }

        protected List newList() {
            return new ArrayList();
        }
    };
    private static final ObjectPool queuePool = new ObjectPool() {
        @Override
        protected Object create() {
            return newQueue();
        }

        protected Queue newQueue() {
            return new LinkedList();
        }
    };
    private static final ObjectPool setPool = new ObjectPool() {
        @Override
        protected Object create() {
            return newSet();
        }

        protected Set newSet() {
            return new HashSet();
        }
    };

    public static final List obtain(Class c) {

        List list = (List) listPool.acquire();
        // Clearing on acquire gives an empty list even if the list went back through
        // ObjectPool.release directly without being cleared.
        list.clear();
        return list;
    }

    public static final void release(List list) {

        // A null list is still handed to the pool, where removing it from the owner map has no
        // effect.
        if (list != null) list.clear();
        listPool.release(list);
    }
}
