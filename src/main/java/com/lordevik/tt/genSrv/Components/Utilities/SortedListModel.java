package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Comparator;

import javax.swing.DefaultListModel;

/**
 * <p>Implement a list model which is always ordered and does not allow
 * you to write/modify an object.</p>
 * <p/>
 * <p>This class can be enriched with add ordered method but it is not needed
 * for the application.</p>
 */
public class SortedListModel extends DefaultListModel
{
    /**
     * Pairs a stored object with its position in the original, unsorted list; the model holds only
     * these pairs.
     */
    private class ObjectPositionPair
    {
        private Object m_object;
        private int m_position;

        public ObjectPositionPair(Object object, int position)
        {
            setObject(object);
            setPosition(position);
        }

        @SuppressWarnings("all")
        public String toString()
        {
            if (getObject() == null)
            {
                return ("<null>");
            } else
            {
                return (getObject().toString());
            }
        }

        public int getPosition()
        {
            return m_position;
        }

        public void setPosition(int position)
        {
            m_position = position;
        }

        public Object getObject()
        {
            return m_object;
        }

        public void setObject(Object object)
        {
            m_object = object;
        }

        /**
         * Orders by toString text, so a pair compared with another pair or with a plain string
         * uses that text.
         */
        @SuppressWarnings("all")
        public int compareTo(Object object)
        {
            return toString().compareTo(object.toString());
        }

        @SuppressWarnings("all")
        public int compareTo(Object object, Comparator comp)
        {
            return comp.compare(getObject(), object);
        }
    }

    /**
     * Ctor of this class. Objects are sorted by their <code>toString</code> value.
     */
    public SortedListModel()
    {
    }

    /**
     * Ctor of this class. The comparator is ignored; objects are sorted by
     * their <code>toString</code> value.
     *
     * @param comp ignored.
     */
    @Deprecated
    public SortedListModel(Comparator comp)
    {
    }

    /**
     * Add an object in the ListModel order.
     *
     * @param i      The original position of the element. It is recorded with the element
     *               and the recorded positions of elements at or after it are shifted; the
     *               element itself is inserted at the ordered position.
     * @param object the target object which is inserted in the model.
     */
    public void add(int i, Object object)
    {
        // Positions may run from 0 to size inclusive, so appending at size is allowed.
        int size = getSize();
        if ((i < 0) || (i > size))
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        // Shifts every recorded position at or after i by one, as an insert into the original list
        // would; positions 0,2,3 with i=2 become 0,3,4.
        int j = size;
        while (j-- > 0)
        {
            ObjectPositionPair opp = (ObjectPositionPair) elementAt(j);
            if (opp.getPosition() >= i)
            {
                opp.setPosition(opp.getPosition() + 1);
            }
        }
        ObjectPositionPair opp = new ObjectPositionPair(object, i);
        if (size == 0)
        {
            super.addElement(opp);
        } else if (opp.compareTo(lastElement().toString()) > 0)
        {
            super.addElement(opp);
        } else
        {
            // Scans backwards past every element whose text is greater, so equal texts keep
            // insertion order and the new element goes after them.
            i = size;
            while ((--i >= 0) && (opp.compareTo(elementAt(i)) < 0))
            {
            }
            i++;
            super.add(i, opp);
        }
    }

    /**
     * This method is here to ensure that the element will be inserted in the order.
     * It has the same result as <code>add</code>.
     * <p/>
     *
     * @param element a valid non-null object
     * @param index   the original position recorded with the element; the element is
     *                inserted in order.
     *                <b>Note :</b> The order is considered by using the <code>toString</code>
     *                method of the specified element
     */
    public void insertElementAt(Object element, int index)
    {
        add(index, element);
    }

    /**
     * add an object to the model preserving the ListModel order
     */
    public void addElement(Object obj)
    {
        // Records the new element as the last in the original order.
        add(getSize(), obj);
    }

    /**
     * The method is not allowed in this ListModel.
     *
     * @param index index of the element to replace.
     * @param obj   for the purpose of this method, the object is ignored
     */
    public Object set(int index, Object obj)
    {
        // Any replacement could break the text ordering, so it is refused; setElementAt goes
        // through here too.
        throw new RuntimeException("Setting an object is forbidden since it can break the class invariant");
    }

    /**
     * The method is not allowed in this ListModel.
     *
     * @param obj   for the purpose of this method, the object is ignored.
     * @param index index of the element to replace.
     */
    public void setElementAt(Object obj, int index)
    {
        set(index, obj);
    }

    /**
     * return the position of the original list model for the <code>i</code>th element
     * in this List Model.
     *
     * @param i an integer index.
     */
    public int getPositionAt(int i)
    {
        return ((ObjectPositionPair) elementAt(i)).getPosition();
    }

    /**
     * return the <code>i</code>th object in this List Model.
     *
     * @param i an integer index.
     */
    public Object getObjectAt(int i)
    {
        return ((ObjectPositionPair) elementAt(i)).getObject();
    }
}
