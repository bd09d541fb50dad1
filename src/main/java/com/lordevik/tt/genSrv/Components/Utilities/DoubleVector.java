package com.lordevik.tt.genSrv.Components.Utilities;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * An implementation of List whose data is divided in 2 arrays
 * such as low and high values are stored in separate linear arrays.
 * This type of list is designed to offer access to its content from
 * both ends without offset, it can add, remove and set items at both
 * ends without impact on performance and offers good access abilities
 * in the centre.
 * No obvious rebalancing side effect is taking place.
 */
public class DoubleVector implements List
{
    // If a capacity is not specified, use this as an initial value
    private static final int DEFAULT_INITIAL_CAPACITY = 8;
    // If a vector grows beyond its capacity without setting the
    // increment value, the value used for subsequent growths is this one:
    private static final int DEFAULT_INITIAL_INCREMENT = 8;
    // If a non-linear mode is chosen without specifying an increment value,
    // this is used as a default percentage increase of the vector.
    private static final int DEFAULT_MULTIPLICATOR = 30;

    /**
     * Growth mode linear: each growth adds the <i>increment</i> value to the
     * capacity. This is for lists of stable size, for lists
     * which grow a lot, use MODE_EXPLOSIVE.
     */
    public static final int MODE_LINEAR = 0;
    /**
     * Growth mode exponential: each growth adds <i>multiplicator</i> percent
     * of the current size, so the increment is amplified at each step.
     * This is for lists which quickly
     * grow and then stabilise. In no way this is meant for lists which continue
     * to grow permanently over long periods of time like a Stack for example.
     */
    public static final int MODE_EXPONENTIAL = 1;
    /**
     * Growth mode explosive: each growth adds <i>multiplicator</i> percent of
     * the combined capacity of both arrays.
     */
    public static final int MODE_EXPLOSIVE = 3;


    /**
     * Construct a list with default parameters.
     */
    public DoubleVector()
    {
        // Starts in linear mode with a capacity of 8 split 4 and 4 between the two arrays.
        this(DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * Construct a list with a given initial capacity
     * @param initialCapacity the start size of the list
     */
    public DoubleVector(int initialCapacity)
    {
        // Linear growth adds 8 slots each time an array is full.
        this(initialCapacity, MODE_LINEAR, DEFAULT_INITIAL_INCREMENT);
    }

    /**
     * Construct a list with a given initial capacity, a growth mode and a multiplicator amount
     * @param initialCapacity the start size of the list
     * @param mode one of MODE_LINEAR, MODE_EXPONENTIAL or MODE_EXPLOSIVE
     * @param increment the growth amount of the Vector (see f the MODE_XXXX for semantics of this parameter)
     */
    public DoubleVector(int initialCapacity, int mode, int increment)
    {
        // Sets the mode and the default increment first; the given increment then replaces the
        // default.
        this(initialCapacity, mode);
        m_increment = increment;
    }

    /**
     * Construct a list with a given initial capacity and a growth mode
     * @param initialCapacity the start size of the list
     * @param mode one of MODE_LINEAR, MODE_EXPONENTIAL or MODE_EXPLOSIVE
     */
    public DoubleVector(int initialCapacity, int mode)
    {
        // In linear mode the increment is a slot count; in the other modes it is a percentage.
        if (mode == MODE_LINEAR)
            m_increment = DEFAULT_INITIAL_INCREMENT;
        else
        {
            // The percentage modes grow by a share of the current size, so they need a capacity
            // above zero to start from.
            if (initialCapacity == 0)
                throw new IllegalArgumentException(
                    "Capacity cannot be null but when using LINEAR_MODE");
            m_increment = DEFAULT_MULTIPLICATOR;
        }
// ceiling of half the capacity, at least 1 for each array
        int ic = (initialCapacity + 1) >>> 1;
        if (ic == 0) ic++;
        m_lowCapacity = ic;
        m_highCapacity = initialCapacity - ic;
        if (m_highCapacity <= 0)
            m_highCapacity = 1;
        m_low = new Object[m_lowCapacity];
        m_high = new Object[m_highCapacity];

        m_highCount = 0;
        m_lowCount = 0;

        m_incrementMode = mode;
    }

    // <----------------------------------------------------------------->
    //                  Mandatory List implementation
    // <----------------------------------------------------------------->

    /**
     * Return true if the vector is empty.
     */
    public boolean isEmpty()
    {
        return size() == 0;
    }

    /**
     * Return how many items are in the list.
     */
    public int size()
    {
        return m_lowCount + m_highCount;
    }

    /**
     * Get the item at the given index.
     * @param index the index of the item
     * @return the requested item
     */
    public Object get(int index)
    {
        // List indexes 0 to m_lowCount-1 live in m_low and the rest in m_high. Exactly one of
        // these two values is positive for an index inside the list.
        if (index < 0 || index >= size())
            throw new IndexOutOfBoundsException("Index: " + index);
        int low = lowIndex(index);
        int high = highIndex(index);

        // For example, with m_lowCount 3, index 0 reads m_low[2] and index 3 reads m_high[0].
        if (low > 0)
            return m_low[low - 1];
        return m_high[high - 1];
    }

    /**
     * Get the index of this object in this list or -1 if not in list.
     * The list is searched linearly and identity comparison is done first
     * then equality.
     * @param o the object to search for
     * @return the index of the object or -1 if not found.
     */
    public int indexOf(Object o)
    {
        int s = size();
        for (int i = 0; i < s; i++)
        {
            Object b = get(i);
            if (b == o)
                return i;
            if (b != null && b.equals(o))
                return i;
        }
        return -1;
    }

    /**
     * Get the index of this object in this list or -1 if not in list.
     * The list is searched linearly and identity comparison is done first
     * then equality.
     * @param o the object to search for
     * @return the last index of the object or -1 if not found.
     */
    public int lastIndexOf(Object o)
    {
        int i = size();

        // When nothing matches, the loop's post-decrement leaves i at -1, which is the "not found"
        // result.
        while (i-- > 0)
        {
            Object b = get(i);
            if (b == o)
                break;
            if (b != null && b.equals(o))
                break;
        }

        return i;
    }

    /**
     * Return true if the indicated object in contained in the list
     * @param o the object to look for
     * @return return true if the object is contained in the list
     */
    public boolean contains(Object o)
    {
        // A reverse search, but any match is enough to answer.
        return lastIndexOf(o) != -1;
    }

    /**
     * Return true if all given objects are in the list
     * @param c the collection to look for
     * @return return true if all the objects are contained in the list
     */
    public boolean containsAll(Collection c)
    {
        Iterator i = c.iterator();
        while (i.hasNext())
            if (!contains(i.next()))
                return false;
        return true;
    }

    /**
     * Return true if this object is equal to this list. Two lists are equal
     * if they are both the same size and every element of this list is
     * either the same or is equal to (in this order) every element of the
     * other list.
     * @param o the object to compare to
     * @return return true if object parameter is equal to this
     */
    public boolean equals(Object o)
    {
        // Elements are compared from the end. Identity is tested first, so two nulls count as
        // equal.
        List other = (List) o;
        if (other.size() != size())
            return false;
        int i = size();
        while (i-- > 0)
        {
            Object b = get(i);
            Object ob = other.get(i);
            if (b == ob)
                continue;
            if (b != null && b.equals(ob))
                continue;
            return false;
        }
        return true;
    }

    /**
     * Compute a hash code for this list from its elements, so that equal
     * lists have equal hash codes.
     * @return a hash code
     */
    public int hashCode()
    {
        int h = 1;
        int s = size();
        for (int i = 0; i < s; i++)
        {
            Object b = get(i);
            h = 31 * h + (b == null ? 0 : b.hashCode());
        }
        return h;
    }

    /**
     * Return a sublist of objects from this list where the start index is included
     * and the end index is not.
     * @param fromIndex the start index
     * @param toIndex the end index
     * @return return a List where the returned list contains the specified range of objects
     */
    public List subList(int fromIndex, int toIndex)
    {
        // The result is an independent copy, so later changes to either list do not show in the
        // other.
        DoubleVector result = new DoubleVector(toIndex - fromIndex);
        for (int i = fromIndex; i < toIndex; i++)
            result.add(get(i));
        return result;
    }

    /**
     * Return a linear representation of the list in the form of an array
     * @return returns an array which contains a linear representation of this list
     */
    public Object[] toArray()
    {
        Object[] result = new Object[size()];
        copyInArray(result);
        return result;
    }

    /**
     * Return a linear representation of the list
     * @param a an array which receives the linear representation of this list
     * @return the array in parameter or a new array if it is not large enough.
     */
    public Object[] toArray(Object[] a)
    {
        Object[] result = a;
        // When a is larger than the list, the slots after size() keep their old contents.
        if (a.length < size())
            result = (Object[]) Array.newInstance(a.getClass().getComponentType(),
                                                  size());
        copyInArray(result);
        return result;
    }

    private void copyInArray(Object[] r)
    {
        // The low part is stored reversed, so it is copied back into list order.
        for (int i = 0; i < m_lowCount; i++)
            r[i] = m_low[m_lowCount - 1 - i];
        System.arraycopy(m_high, 0, r, m_lowCount, m_highCount);
    }

    /**
     * Add the object at the end of this list.
     * @param o the object to add
     * @returns return true if the list changed
     */
    public boolean add(Object o)
    {
        add(size(), o);
        return true;
    }

    /**
     * Add an object at the indicated index in this list
     * @param index the position of the object
     * @param o the object
     */
    public void add(int index, Object o)
    {
        // The change invalidates every iterator handed out so far.
        addNoFire(index, o);
        fireListChanged(null);
    }

    /**
     * Add all the objects of the collection at the end of this list.
     * @param c the src collection
     * @returns return true if the list changed
     */
    public boolean addAll(Collection c)
    {
        addAll(size(), c);
        return true;
    }

    /**
     * Insert all the objects of the collection at the indicated position
     * in this list.
     * @param index the position of the first object
     * @param c the src collection
     * @returns return true if the list changed
     */
    public boolean addAll(int index, Collection c)
    {
        // Each element goes in after the one added before it, so the collection keeps its order.
        Iterator i = c.iterator();
        while (i.hasNext())
            add(index++, i.next());
        return true;
    }

    /**
     * Replace the object at <i>index</i> with <i>o</i>.
     * @param index the position of the object in this list
     * @param o the new object
     * @return return the object that was previously at <i>index</i>
     */
    public Object set(int index, Object o)
    {
        Object result = get(index);
        setNoFire(index, o);
        fireListChanged(null);
        return result;
    }

    /**
     * Remove the object at <i>index</i>.
     * @param index the position of the object in this list
     * @return return the object that was previously at <i>index</i>
     */
    public Object remove(int index)
    {
        Object result = get(index);
        removeNoFire(index);
        fireListChanged(null);
        return result;
    }

    /**
     * Remove the object that is specified. The list is searched for the object,
     * so this may take a while for a long list. If the object cannot be found,
     * the list remains unchanged.
     * @param o the object to remove
     * @return true if the object was found and removed from the list
     */
    public boolean remove(Object o)
    {
        int i = indexOf(o);
        if (i != -1)
        {
            remove(i);
            return true;
        }
        return false;
    }

    /**
     * Remove the first occurrence of each object that is in the specified list.
     * @param c a list of objects to remove
     * @return true if the specified list is not empty
     */
    public boolean removeAll(Collection c)
    {
        boolean result = false;
        Iterator i = c.iterator();
        while (i.hasNext())
        {
            // Only the first occurrence of each element is removed. The result is true for any
            // non-empty c, even when nothing matched.
            remove(i.next());
            result = true;
        }
        return result;
    }

    /**
     * Discard all the objects that are not in the specified list.
     * @param c a list of objects to keep
     * @return true if the list changed (at least one element removed)
     */
    public boolean retainAll(Collection c)
    {
        boolean result = false;
        Iterator i = iterator();
        while (i.hasNext())
        {
            Object o = i.next();
            if (!c.contains(o))
            {
                // Each removal through the iterator notifies the other iterators itself.
                i.remove();
                result = true;
            }
        }
        if (result)
            fireListChanged(null);
        return result;
    }

    /**
     * Remove all elements from the list
     */
    public void clear()
    {
        // Only the counts are reset; the arrays and their capacities stay as they are.
        m_highCount = 0;
        m_lowCount = 0;
        fireListChanged(null);
    }

    /**
     * Get an iterator which enumerates all items of the list in ascending order.
     * @return return the iterator on this list
     */
    public Iterator iterator()
    {
        Iterator result = new DoubleVectorIterator(this, 0);
        // The iterator is registered so the next change to the list can invalidate it.
        register((DoubleVectorIterator) result);
        return result;
    }

    /**
     * Create an iterator starting at the front of the list. Use it to walk
     * through the list. The guarantees of this iterator are the same as for
     * iterator().
     * @return return a list iterator for the list
     */
    public ListIterator listIterator()
    {
        return listIterator(0);
    }

    /**
     * Create an iterator starting at the specified index. The index is the
     * first element to be returned from a call to next(). The guarantees
     * of this iterator are the same as for iterator().
     * @param index the start location of the iterator
     * @return return a list iterator for the list
     */
    public ListIterator listIterator(int index)
    {
        ListIterator result = new DoubleVectorIterator(this, index);
        register((DoubleVectorIterator) result);
        return result;
    }

    // <----------------------------------------------------------------->
    //                      Mandatory List data
    // <----------------------------------------------------------------->

    private class DoubleVectorIterator implements Iterator, ListIterator
    {
        public DoubleVectorIterator(DoubleVector dv, int start)
        {
            m_list = dv;
            m_pos = start;
        }

        // <--------------------------------------------------------->
        //                      Iterator Interface
        // <--------------------------------------------------------->

        public boolean hasNext()
        {
            // Set once the list was changed by anything other than this iterator.
            if (m_changed) throw new ConcurrentModificationException();
            return m_pos < m_list.size();
        }

        public boolean hasPrevious()
        {
            return m_pos > 0;
        }

        public Object next()
        {
            if (m_changed) throw new ConcurrentModificationException();
            // Allows one later remove or set to act on the element just returned.
            m_modified = false;
// A remove removes the previous item and rewinds the next iterated item
            if (m_removed)
                m_pos--;
            m_lastPos = m_pos++;
            m_removed = false;
            return m_list.get(m_lastPos);
        }

        public Object previous()
        {
            if (m_changed) throw new ConcurrentModificationException();
            m_modified = false;
            if (m_removed)
                m_pos--;
            m_lastPos = --m_pos;
            m_removed = false;
            return m_list.get(m_lastPos);
        }

        public int nextIndex()
        {
            if (m_changed) throw new ConcurrentModificationException();
            return m_pos;
        }

        public int previousIndex()
        {
            if (m_changed) throw new ConcurrentModificationException();
            return m_pos - 1;
        }

        public void remove()
        {
            if (m_changed) throw new ConcurrentModificationException();
            // Without a next or previous since the last remove or set, there is no element to act
            // on.
            if (m_modified) throw new IllegalStateException();
            m_list.removeNoFire(m_lastPos);
            // Passes itself so that it is not invalidated by its own change.
            m_list.fireListChanged(this);

            m_removed = m_lastPos < m_pos;
            m_modified = true;
        }

        public void set(Object o)
        {
            if (m_changed) throw new ConcurrentModificationException();
            if (m_modified) throw new IllegalStateException();
            m_list.setNoFire(m_lastPos, o);
            m_list.fireListChanged(this);
            m_modified = true;
        }

        public void add(Object o)
        {
            if (m_changed) throw new ConcurrentModificationException();
            // The cursor moves past the inserted element, so next() returns the element that
            // followed it.
            m_list.addNoFire(m_pos++, o);
            m_list.fireListChanged(this);
        }

        void listChanged()
        {
            m_changed = true;
        }

        private boolean m_changed;
        private DoubleVector m_list;
        private int m_pos;
        private int m_lastPos;
        private boolean m_modified;
        private boolean m_removed;
    }

    // The low array is stored in reverse order: list index 0 is at m_low[m_lowCount - 1]
    private int lowIndex(int index)
    {
        // The low array is filled from the top down, so the entry for list index 0 sits at the
        // highest used slot.
        return m_lowCount - index;
    }

    /**
     * Returns a 1-based position in the high array; it is positive only for indexes at or above
     * m_lowCount.
     */
    private int highIndex(int index)
    {
        return index - m_lowCount + 1;
    }

    private void removeNoFire(int index)
    {
        int low = lowIndex(index);
        int high = highIndex(index);
        if (low > 0)
            removeLow(low - 1);
        else
            removeHigh(high - 1);
    }

    private void setNoFire(int index, Object o)
    {
        int low = lowIndex(index);
        int high = highIndex(index);
        if (low > 0)
            setLow(low - 1, o);
        else
            setHigh(high - 1, o);
    }

    private void addNoFire(int index, Object o)
    {
        // Index 0 goes on top of the low array with no shifting, which makes front inserts cheap.
        if (index == 0)
            insertLow(m_lowCount, o);
        else
        {
            int low = lowIndex(index);
            int high = highIndex(index);
            // Inserting at array slot "low" pushes the elements above it upward. In list order,
            // the new element lands just before the former holder of that index.
            if (low > 0)
                insertLow(low, o);
            else
                insertHigh(high - 1, o);
        }

    }

    /*
     * Compute the next capacity from the given one according to the
     * growth mode of this list.
     * @param oldCapacity the capacity to grow from.
     */
    private int newCapacity(int oldCapacity)
    {
        int result;
        switch (m_incrementMode)
        {
            case MODE_LINEAR:
                result = oldCapacity + m_increment;
                break;
            case MODE_EXPONENTIAL:
                // For example, 30 percent of 10 elements gives 3, so the new capacity is 13. The
                // minimum step of 1 keeps small lists growing.
                result = (oldCapacity * m_increment) / 100;
                if (result == 0) ++result;
                result += oldCapacity;
                break;

            case MODE_EXPLOSIVE:
                // The growth is based on the combined capacity of both arrays. For example,
                // capacities 8 and 8 at 30 percent add 4.
                result = ((m_lowCapacity + m_highCapacity) * m_increment) / 100;
                if (result == 0) ++result;
                result += oldCapacity;
                break;
            default:
                throw new RuntimeException("invalid mode");
        }
        if (result < 0) // may overflow for very big vectors
            result = Integer.MAX_VALUE;
        return result;
    }

    /*
     * Ensure that the low array is capable of holding minCapacity components.
     * @param minCapacity the desired minimum capacity.
     */
    private void ensureLowCapacity(int minCapacity)
    {
        // Repeats because one step from the count may still fall short of minCapacity.
        while (m_lowCapacity < minCapacity)
            m_lowCapacity = newCapacity(m_lowCount);
        // Copies into a new array even when the capacity did not change.
        Object[] tmp = new Object[m_lowCapacity];
        System.arraycopy(m_low, 0, tmp, 0, m_lowCount);
        m_low = tmp;
    }

    /*
     * Ensure that the high array is capable of holding minCapacity components.
     * @param minCapacity the desired minimum capacity.
     */
    private void ensureHighCapacity(int minCapacity)
    {
        while (m_highCapacity < minCapacity)
            m_highCapacity = newCapacity(m_highCount);
        Object[] tmp = new Object[m_highCapacity];
        System.arraycopy(m_high, 0, tmp, 0, m_highCount);
        m_high = tmp;
    }

    /*
     * Shift the array one unit up, starting at position <i>to</i> and
     * moving downwards to position <i>from</i>
     * The element at position <i>from</i> is copied to position <i>from</i>+1
     * etc.
     * @param a the array
     * @param from the start index
     * @param to the index to start moving from
     */
    private void shift(Object[] a, int from, int to)
    {
        // Copies from the top down, so each element moves before the slot below overwrites it.
        int i = to - from;
        while (i-- > 0)
            a[i + from + 1] = a[i + from];
    }


    /*
     * removes the element at position <i>from</i>
     * The element at position <i>from</i> is removed the one at position
     * <i>from</i>+1 takes its place, etc. until <i>to</i>
     * @param a the array
     * @param from the start index
     * @param to the index to stop moving
     */
    private void removeShift(Object[] a, int from, int to)
    {
        // Copies upward, so only the slot at to-1 keeps a stale duplicate.
        for (int i = from + 1; i < to; i++)
            a[i - 1] = a[i];
    }

    private void insertLow(int trueIndex, Object o)
    {
        ensureLowCapacity(m_lowCount + 1);
        shift(m_low, trueIndex, m_lowCount++);
        m_low[trueIndex] = o;
    }

    private void insertHigh(int trueIndex, Object o)
    {
        ensureHighCapacity(m_highCount + 1);
        shift(m_high, trueIndex, m_highCount++);
        m_high[trueIndex] = o;
    }

    private void setLow(int trueIndex, Object o)
    {
        m_low[trueIndex] = o;
    }

    private void setHigh(int trueIndex, Object o)
    {
        m_high[trueIndex] = o;
    }

    private void removeLow(int trueIndex)
    {
        removeShift(m_low, trueIndex, m_lowCount);
        // The low part keeps its count and takes the first high element at its bottom slot, which
        // is the next position in list order.
        if (m_highCount > 0)
        {
            // the first high item goes to the bottom of the low array
            shift(m_low, 0, m_lowCount - 1);
            // Only reached when the high array is not empty, so m_high[0] is a real element.
            m_low[0] = m_high[0]; // swap from high
            removeHigh(0); // ... and remove in high
        }
        else
            m_lowCount--;
    }

    private void removeHigh(int trueIndex)
    {
        removeShift(m_high, trueIndex, m_highCount);
        m_highCount--;
    }


    private Object[] m_low;
    private int m_lowCapacity;
    private int m_lowCount;

    private Object[] m_high;
    private int m_highCapacity;
    private int m_highCount;

    private int m_increment;
    private int m_incrementMode;

    private Vector m_iterators = new Vector();

    private void fireListChanged(DoubleVectorIterator dvi)
    {
        // After notification the registry is emptied, so only iterators created since the last
        // change get notified.
        for (int i = m_iterators.size(); i-- > 0;)
        {
            DoubleVectorIterator d =
                (DoubleVectorIterator) ((WeakReference) m_iterators.get(i)).get();
            if (d != null && d != dvi)
                d.listChanged();
        }
        m_iterators.clear();
    }

    private void register(DoubleVectorIterator dvi)
    {
        // Iterators that are no longer reachable are dropped, so only live ones are kept.
        for (int i = m_iterators.size(); i-- > 0;)
            if (((WeakReference) m_iterators.get(i)).get() == null)
                m_iterators.remove(i);
        m_iterators.add(new WeakReference(dvi));
    }

    public static void main(String[] arg)
    {
        do_main(MODE_LINEAR, 8);
        do_main(MODE_EXPONENTIAL, DEFAULT_MULTIPLICATOR);
        do_main(MODE_EXPLOSIVE, DEFAULT_MULTIPLICATOR);
        do_main(MODE_EXPLOSIVE, 200);
    }

    private static void do_main(int mode, int inc)
    {
        // A capacity of 1 is the smallest the non-linear modes accept.
        DoubleVector v = new DoubleVector(1, mode, inc);
        int i;
        for (i = 0; i < 100; i++)
        {
            v.add(Integer.valueOf(i));
            // Alternates appends and front inserts, so both arrays must grow.
            v.add(0, Long.valueOf(i));
            System.out.println("i=" + i + " low[" + v.m_lowCapacity + "], high[" +
                               v.m_highCapacity + "]");
        }
        System.out.println();
        System.out.println("low array:");
        // Prints the whole backing arrays, unused slots included.
        for (i = 0; i < v.m_low.length; i++)
            System.out.print(" " + v.m_low[i]);
        System.out.println();
        System.out.println("high array:");
        for (i = 0; i < v.m_high.length; i++)
            System.out.print(" " + v.m_high[i]);
        System.out.println();
        System.out.println();
        ListIterator it = v.listIterator();
        while (it.hasNext())
        {
            Object b = it.next();
            System.out.print(b + ", ");
            System.out.flush();
            // set works here because each call follows a fresh next.
            it.set("(" + b + ")");
        }
        System.out.println();
        System.out.println(v.size());
        while (it.hasPrevious())
        {
            System.out.print(it.previous() + ", ");
            System.out.flush();
            // remove works because each call follows a fresh previous.
            it.remove();
        }
        System.out.println();
        System.out.println(v.size());
        while (it.hasNext())
        {
            System.out.print(it.next() + ", ");
            System.out.flush();
        }
        System.out.println();
        System.out.println(v.size());
        System.out.println();

        System.out.println("low capacity: " + v.m_lowCapacity);
        System.out.println("high capacity: " + v.m_highCapacity);

    }
}
