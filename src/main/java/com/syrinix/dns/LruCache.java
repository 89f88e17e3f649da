package com.syrinix.dns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple Least Recently Used cache.
 *
 * @param <A> - The key of the LRU Cache.
 * @param <B> - The data element stored in the LRU Cache.
 */
public class LruCache<A, B> extends LinkedHashMap<A, B> {

    private static final long serialVersionUID = 1L;
    private final int maxEntries;

    /**
     * Create a Least Recently Used cache with a given number of hold
     * entries.
     * @param maxEntries - The maximum number of entries to hold in the
     * cache.  
     */
    public LruCache(int maxEntries) {
        // Access order makes reads move an entry to the end, so the eldest entry is the least
        // recently used. A capacity of maxEntries + 1 at load factor 1.0 holds the extra entry
        // present just before eviction.
        super(maxEntries + 1, 1.0f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<A, B> eldest) {
        // Checked after each insert; drops one entry once size passes maxEntries.
        return super.size() > maxEntries;
    }
    
    /**
     * Returns a new list, so later cache changes do not alter it.
     */
    public synchronized List<B> valueList() {
        return new ArrayList<>(this.values());
    }

    public synchronized List<A> keyList() {
        return new ArrayList<>(this.keySet());
    }
}
