/*
 * Wraps each value in a SoftReference inside a private HashMap, so cached values can be reclaimed
 * when memory runs short. get removes the entry of a cleared reference when it meets one. size and
 * entrySet first sweep out every cleared reference, so counts and iteration cover only values
 * still held.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Cache map whose values are softly referenced: the garbage collector may drop them when memory
 * runs short, and the map then no longer holds their keys.
 */
public class SoftHashMap<K, V> extends AbstractMap<K, V>
{
    private final Map<K, SoftReference<V>> m_map = new HashMap<K, SoftReference<V>>();

    @Override
    public V get(Object key)
    {
        // A missing key and a key whose value was collected both give null; in the second case the
        // stale entry is also removed.
        SoftReference<V> ref = m_map.get(key);
        if (ref == null)
        {
            return null;
        }
        V value = ref.get();
        if (value == null)
        {
            m_map.remove(key);
        }
        return value;
    }

    @Override
    public V put(K key, V value)
    {
        SoftReference<V> old = m_map.put(key, new SoftReference<V>(value));
        // The previous value comes back only if its reference is not yet cleared; a value already
        // collected also gives null here.
        return old == null ? null : old.get();
    }

    @Override
    public V remove(Object key)
    {
        SoftReference<V> old = m_map.remove(key);
        return old == null ? null : old.get();
    }

    @Override
    public void clear()
    {
        m_map.clear();
    }

    @Override
    public int size()
    {
        purge();
        return m_map.size();
    }

    /** @return the entries whose value is still held */
    @Override
    public Set<Map.Entry<K, V>> entrySet()
    {
        purge();
        // The set is a fresh snapshot of immutable entries, so changes made through it never reach
        // the map. A value collected between purge and this loop is skipped by the null check.
        Set<Map.Entry<K, V>> entries = new HashSet<Map.Entry<K, V>>();
        for (Map.Entry<K, SoftReference<V>> e : m_map.entrySet())
        {
            V value = e.getValue().get();
            if (value != null)
            {
                entries.add(new SimpleImmutableEntry<K, V>(e.getKey(), value));
            }
        }
        return entries;
    }

    /**
     * Goes through the values iterator so that entries can be removed while walking the map,
     * dropping each one whose referent the collector has cleared.
     */
    private void purge()
    {
        for (Iterator<SoftReference<V>> it = m_map.values().iterator(); it.hasNext();)
        {
            if (it.next().get() == null)
            {
                it.remove();
            }
        }
    }
}
