package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <b>MultiHashMap</b>: a map associating each key with a list of values, kept in insertion order.
 * <pre>
 * Simple example:
 *   MultiHashMap hashMap = new MultiHashMap();
 *   hashMap.setDuplicatesAvailable(false);
 *   hashMap.put("key1", "value1");
 *   hashMap.put("key1", "value2");
 *   hashMap.put("key1", "value2");   //will be discarded
 *   hashMap.put("key2", "value3");
 *   hashMap.remove("key2", "value3");
 *
 * Duplicates example:
 *   MultiHashMap hashMap = new MultiHashMap();
 *   hashMap.setDuplicatesAvailable(true);  //it is turned on already
 *   hashMap.put("key1", "value1");
 *   hashMap.put("key1", "value1");   //will be added successfully
 * </pre>
 * <b>This class is not synchronized.</b>
 */
public class MultiHashMap<K,V> implements Serializable
{
	static final long serialVersionUID = -4302675937282072943L;

	private boolean m_bDuplicates = true;

	/**
	 * the private internal map object.
	 */
	private LinkedHashMap<K,List<V>> m_map;

	/**
	 * Constructs a <tt>MultiHashMap<K,V></tt> with the same mappings and duplicates
	 * setting as the given map. The value lists are shared with the given map.
	 *
	 * @param map the map whose mappings are to be placed in this map
	 *
	 */
	public MultiHashMap(MultiHashMap<K,V> map)
	{
		super();
		m_bDuplicates = map.m_bDuplicates;
		// The map is copied but the value lists are shared, so adding to one instance's list
		// changes the other's.
		m_map = new LinkedHashMap<K,List<V>>(map.m_map);
	}

	/**
	 * Constructs a <tt>MultiHashMap<K,V></tt> with the default initial capacity
	 *  and the default load factor (0.75).
	 *
	 */
	public MultiHashMap()
	{
		m_map = new LinkedHashMap<K,List<V>>();
	}

	/**
	 * Constructs a <tt>MultiHashMap<K,V></tt> with the specified initial capacity and the default 
	 * load factor (0.75).
	 *
	 * @param initialCapacity the initial capacity.
	 *
	 */
	public MultiHashMap(int initialCapacity)
	{
		m_map = new LinkedHashMap<K,List<V>>(initialCapacity);
	}
	/**
	 * Constructs a <tt>MultiHashMap<K,V></tt> with the specified initial capacity and load factor.
	 *
	 * @param initialCapacity the initial capacity.
	 * @param loadFactor the load factor.
	 *
	 * @see java.util.HashMap#HashMap(int, float)
	 */
	public MultiHashMap(int initialCapacity, float loadFactor)
	{
		m_map = new LinkedHashMap<K,List<V>>(initialCapacity, loadFactor);
	}
	/**
	 * <p>Setup whether duplicate pairs (same key and same value) are allowed.
	 * The setting applies to the value lists created afterwards.</p>
	 *
	 * @param flag if true, duplicate pairs are allowed, false otherwise. 
	 */
	public void setDuplicatesAvailable(boolean flag)
	{
		// Only lists created later follow this flag. Existing lists keep the type they were
		// created with.
		m_bDuplicates = flag;
	}
	
	/**
	 * <p>Determine whether duplicate pairs (same key and same value) are allowed.
	 * </p>
	 *
	 * @return true if duplicates are allowed
	 */
	public boolean isDuplicatesAvailable()
	{
		return m_bDuplicates;
	}
	
	/**
	 * Adds <tt>element</tt> at the end of the list of values associated with <tt>key</tt>.
	 * <p>
	 * If duplicate pairs are not allowed then only an <tt>element</tt> different
	 * from all values so far for the <tt>key</tt> will be added.
	 *  
	 * @param key the key.
	 * @param element the value.
	 * @return the list of values associated with <tt>key</tt>, never <code>null</code>.
	 */
	public List<V> put(K key, V element)
	{
		List<V> l = getObjectListForKey(key);
		// In a UniqueList a duplicate is silently dropped. The list is returned either way.
		l.add( element );
		return l;
	}
	
	/**
	 * Adds all elements of <tt>toAdd</tt> at the end of the list of values associated with <tt>key</tt>.
	 * <p>
	 * If duplicate pairs are not allowed then only <tt>values</tt> different
	 * from all values so far for the <tt>key</tt> will be added
	 * otherwise, will add all <tt>values</tt>.
	 * 
	 * @param key
	 * @param toAdd collection of elements to add
	 */
	public void putCollection(K key, Collection<? extends V> toAdd)
	{
		List<V> l = getObjectListForKey(key);
		l.addAll(toAdd);
	}
	private List<V> getObjectListForKey(K key)
	{
		// A key emptied by pop() maps to null, so it gets a fresh list here and stays present.
		List<V> objectList = m_map.get(key);
		if (objectList == null)
		{
			if (m_bDuplicates)
			{
				objectList = new LinkedList<V>();
			}
			else
			{
				objectList = new UniqueList<V>();
			}
			m_map.put(key, objectList);
		}
		return objectList;
	}

	/**
	 * Returns a new collection containing every value of every key of this map.
	 *
	 * @return a Collection with every value
	 */
	public Collection<V> getCloneValues()
	{
		LinkedList<V> result = new LinkedList<V>();
		for (List<V> list : m_map.values())
		{
			// Lists can be null after pop() empties a key.
			if (list != null)
			{
				for(V v : list)
				{
					result.add(v);
				}
			}
		}
		return result;
	}
	/**
	 * Removes all mappings from this map.
	 *
	 * @see java.util.HashMap#clear()
	 */
	public void clear()
	{
		m_map.clear();
	}

	/**
	 * Returns <tt>true</tt> if one of the value lists of this map equals the
	 * specified value.
	 *
	 * @param value value whose presence in this map is to be tested.
	 *
	 * @return <tt>true</tt> if one of the value lists equals the specified value.
	 *
	 * @see java.util.HashMap#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value)
	{
		// This compares against whole value lists, not single elements, so containsValue("v") is
		// false even when "v" is stored.
		return m_map.containsValue(value);
	}

	/**
	 * Returns <tt>true</tt> if this map contains a mapping for the specified
	 * key.
	 *
	 * @param key key whose presence in this map is to be tested
	 * @return <tt>true</tt> if this map contains a mapping for the specified
	 *         key.
	 *
	 * @see java.util.HashMap#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key)
	{
		// This stays true for keys emptied by pop().
		return m_map.containsKey(key);
	}

	/**
	 * Returns a set view of the mappings contained in this map.
	 * Each element in this set is a <tt>Map.Entry</tt> whose value is the
	 * list of values associated with the key.
	 *
	 * @return a set view of the mappings contained in this map.
	 *
	 * @see java.util.HashMap#entrySet()
	 */
	public Set<java.util.Map.Entry<K,List<V>>> entrySet()
	{
		return m_map.entrySet();
	}

	/**
	 * Returns <tt>true</tt> if this map contains no key-value mappings.
	 *
	 * @return <tt>true</tt> if this map contains no key-value mappings.
	 *
	 * @see java.util.HashMap#isEmpty()
	 */
	public boolean isEmpty()
	{
		return m_map.isEmpty();
	}

	/**
	 * Returns a set view of the keys contained in this map.
	 *
	 * @return a set view of the keys contained in this map.
	 *
	 * @see java.util.HashMap#keySet()
	 */
	public Set<K> keySet()
	{
		return m_map.keySet();
	}
	/**
	 * Returns the value lists contained in this map.
	 *
	 * @return a collection view of the value lists.
	 */
	public Collection<List<V>> values()
	{
		return m_map.values();
	}

	/**
	 * Returns the size of this map.
	 *
	 * @return the size of the map.
	 *
	 * @see java.util.HashMap#size()
	 */
	public int size()
	{
		// This counts keys, not values, and includes keys left with a null list by pop().
		return m_map.size();
	}
	/**
	 * Removes and returns the first element from the list of elements associated with the given key.
	 * 
	 * @param key
	 * @return the element, or <code>null</code> if there is none.
	 */
	public V pop(K key)
	{
		List<V> objectList = m_map.get(key);
		if (objectList == null)
		{
			return null;
		}
		if (objectList.isEmpty())
		{
			// The key is kept with a null list rather than removed, so containsKey and size still
			// count it.
			m_map.put(key, null);
			return null;
		}
		V result = objectList.get(0);
		objectList.remove(0);
		if (objectList.isEmpty())
		{
			m_map.put(key, null);
		}
		
		return result;
	}
	/**
	 * Returns the first element of the list of values associated with
	 * the specified key.
	 *
	 * @param key key whose associated value is to be returned.
	 *
	 * @return the first value associated with the key, or <code>null</code> if there is none.
	 * @see java.util.HashMap#get(java.lang.Object)
	 */
	public V get(K key)
	{
		List<V> objectList = m_map.get(key);
		if (objectList == null)
		{
			return null;
		}
		if (objectList.isEmpty())
		{
			return null;
		}
		return objectList.get(0);
	}

	public List<V> getCollection(K key)
	{
		// This may return null both for an absent key and for a key emptied by pop(). The live
		// list is returned.
		return m_map.get(key);
	}
	
	/**
	 * Removes all mappings for a specific key from this map if present and return them
	 * as a List.
	 *
	 * @param key key whose mappings are to be removed from the map.
	 *
	 * @return previous value list associated with specified key, or 
	 * 		<tt>null</tt> if there was no mapping for key.  
	 *
	 */
	
	public List<V> remove(Object key)
	{
		return m_map.remove(key);
	}
	
	/**
	 * Removes the specific Object from the list that is associated
	 * with the specified key from this map if present.
	 *
	 * @param key key whose mapping is to be removed from the map.
	 * @param toRemove value to be removed the value-list
	 *
	 * @return true if the value was removed
	 *
	 */
	public boolean remove(K key, V toRemove)
	{
		List<V> list = m_map.get(key);
		if (list == null)
			return false;
		// An emptied list is left in place, unlike in pop().
		return list.remove(toRemove);
	}
	private void writeObject(ObjectOutputStream s)
		throws IOException
	{
		s.defaultWriteObject();
		// The order written here (flag, count, then each key with its element count and elements)
		// must match readObject exactly.
		s.writeBoolean(m_bDuplicates);

		s.writeInt(m_map.size());
		Iterator iter = m_map.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry) iter.next();
	        s.writeObject(entry.getKey());
	        List list = (List) entry.getValue();
	        // a key emptied by pop() has a null list
	        int nb = list == null ? 0 : list.size();
	        s.writeInt(nb);
	        for(int i=0; i<nb; i++)
	        {
	        	s.writeObject(list.get(i));
	        }
		}
	}
	private void readObject(ObjectInputStream s)
		throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
		// The flag is restored before any put, so the rebuilt lists get the right type.
		m_bDuplicates = s.readBoolean();
		m_map = new LinkedHashMap<K,List<V>>();
		int size = s.readInt();
		for(int i=0; i<size; i++)
		{
	        Object key = s.readObject();
	        // This leaves a key with zero elements absent, instead of null as it was before
	        // writing.
	        this.remove(key);
	        int nbElem = s.readInt();
	        for (int j=0; j<nbElem; j++)
	        {
	        	try {
	            V value = (V)s.readObject();
	            // Elements of the wrong type are dropped silently. With duplicates off, repeated
	            // elements collapse again.
	            this.put((K)key,value);
	        	}
	        	catch(java.lang.ClassCastException ex)
	        	{
	        	}
	        }
		}
	}
	

	/**
	 * A list that refuses elements already present, tracked in a HashSet. Equality and hashing
	 * follow the elements, not the list.
	 */
	static class UniqueList<E> extends LinkedList<E>
	{
		static final long serialVersionUID = -391727243129717762L;
		// not transient on purpose, we are der. from Serializable
		private Set<E> _contents = new HashSet<E>();
		private Set<E> getSetContent()
		{
			// The set may be null after deserialisation, so it is rebuilt lazily.
			if (_contents == null)
			{
				_contents = new HashSet<E>();
			}
			return _contents;
		}
		private boolean implAdd(int index, E value)
		{
			if (getSetContent().add(value))
			{
				super.add(index, value);
				return true;
			}
			return false;
		}
		@Override
		public void add(int index, E val)
		{
			implAdd(index, val);
		}
		@Override
		public boolean add(E o)
		{
			return implAdd(this.size(), o);
		}
		@Override
		public boolean addAll(Collection<? extends E> c)
		{
			return addAll(size(), c);
		}
		@Override
		public boolean addAll(int index, Collection<? extends E> c)
		{
			boolean ret = false;
			for(E e : c )
			{
				// Only accepted elements move the insertion point, so the order of c is kept.
				if (implAdd(index, e))
				{
					// for next one:
					++index;
					ret = true;
				}
			}
			return ret;
		}
		@Override
		public void addFirst(E o)
		{
			implAdd(0, o);
		}
		@Override
		public void addLast(E o)
		{
			implAdd(this.size(), o);
		}
		@Override
		public E remove(int index)
		{
			E removed = super.remove(index);
			getSetContent().remove(removed);
			return removed;
		}		
		@Override
		public boolean remove(Object o)
		{
			// Removing by object drops the value from the set even when other copies exist. Copies
			// can only enter through methods not overridden here, such as set().
			getSetContent().remove(o);
			return super.remove(o);
		}
		@Override
		public E removeFirst()
		{
			E removed = super.removeFirst();
			getSetContent().remove(removed);
			return removed;
		}

		@Override
		public E removeLast()
		{
			E removed = super.removeLast();
			getSetContent().remove(removed);
			return removed;
		}
	}

	@Override
    public String toString()
    {
	    return m_map.toString();
    }
	@Override
    public int hashCode()
    {
	    return m_map.hashCode();
    }
	@Override
    public boolean equals(Object obj)
    {
	    if (obj instanceof MultiHashMap)
	        return m_map.equals(((MultiHashMap<?,?>)obj).m_map);
	    // Compares equal to a plain Map with the same key-to-list mappings, but that map will not
	    // consider itself equal to this one.
	    return m_map.equals(obj);
    }
	
}
