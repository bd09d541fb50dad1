package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A maximum size map, based on the {@link java.util.HashMap} class. <br>
 * If the map size limit is reached, the oldest records will be deleted.
 * The limit size must be positive. <br>
 * {@link #equals(Object)} and {@link #hashCode()} of super class are used, not specifics
 * (get method change the map).
*/
public class MaxSizeMap extends HashMap
{
  private static final long serialVersionUID = -8104346165968824583L;
  private int               m_maximalCapacity;
  /**
   * Keys in access order, oldest first. It must hold exactly the map's keys, since checkMaxSize
   * evicts from index 0.
   */
  private ArrayList         m_keys           = new ArrayList();

  /**
   * Create a new empty map. The maximal capacity is set to <code>maximalCapacity</code>.
   * @param maximalCapacity Map maximal capacity.
   */
  public MaxSizeMap(int maximalCapacity)
  {
    super();
    m_maximalCapacity = maximalCapacity;
  }

  /**
   * Create a new map with initial mappings set to <code>m</code>. The maximal capacity is
   * set to <code>maximalCapacity</code>.
   * @param maximalCapacity Map maximal capacity.
   */
  public MaxSizeMap(int maximalCapacity, Map m)
  {
    // Keys copied from m are recorded in m_keys in m's iteration order. The map may stay above
    // its limit until the next insertion.
    super(m);
    m_maximalCapacity = maximalCapacity;
    m_keys.addAll(m.keySet());
  }

  /**
   * Removes all mappings from this map.
   */
  public void clear()
  {
    super.clear();
    synchronized (m_keys)
    {
      m_keys.clear();
    }
  }

  /**
   * Associates the specified value with the specified key in this map (optional operation).
   * @param key The key with which the specified value is to be associated.
   * @param value The value to be associated with the specified key.
   * @return he previous value associated with key, or null if there was no mapping for key.
   */
  public Object put(Object key, Object value)
  {
    synchronized (m_keys)
    {
      // Removing first moves an existing key to the end, marking it most recently used.
      m_keys.remove(key);
      m_keys.add(key);
    }
    Object result = super.put(key, value);
    // Eviction runs after the insert, so the new key, now last in m_keys, is the last one that
    // could be evicted.
    checkMaxSize();
    return result;
  }

  /**
   * Copies all of the mappings from the specified map to this map.
   * @param t Mappings to be stored in this map.
   */
  public void putAll(Map t)
  {
    synchronized (m_keys)
    {
      // Keys are recorded in t's iteration order, so for a map without a defined order the
      // eviction order among them is arbitrary.
      Iterator iter = t.keySet().iterator();
      while (iter.hasNext())
      {
        Object key = iter.next();
        m_keys.remove(key);
        m_keys.add(key);
      }
    }
    super.putAll(t);
    checkMaxSize();
  }

  /**
   * Returns the value to which this map maps the specified key.
   * @param key The key whose associated value is to be returned.
   * @return the value to which this map maps the specified key, or null if the map contains no
   *         mapping for this key. The return of the existing key is inconsistent here. It is an
   *         hazard of use.
   */
  public Object get(Object key)
  {
    synchronized (m_keys)
    {
      // Only existing keys are touched. A miss must not add an untracked key to m_keys.
      if(containsKey(key))
      {
        // Reading refreshes recency, so this is least-recently-used eviction rather than
        // oldest-insert eviction.
        m_keys.remove(key);
        m_keys.add(key);
      }
    }
    return super.get(key);
  }

  /**
   * Removes the mapping for this key from this map if present (optional operation).
   * @param key key whose mapping is to be removed from the map.
   * @return the previous value associated with key, or null if there was no mapping for key.
   */
  public Object remove(Object key)
  {
    synchronized (m_keys)
    {
      m_keys.remove(key);
    }
    return super.remove(key);
  }

  /**
   * Evicts from the front of m_keys until the size is back at the limit. With a capacity of 3 and
   * 5 entries, the first two keys are removed.
   */
  private void checkMaxSize()
  {
    // test the map limit
    if(super.size() <= m_maximalCapacity)
      return;
    synchronized (m_keys)
    {
      do
      {
        // This calls the overridden remove, which keeps m_keys and the map in step. A capacity of
        // zero or less empties m_keys and then fails on get(0).
        remove(m_keys.get(0));
      } while(super.size() > m_maximalCapacity);
    }
  }

}
