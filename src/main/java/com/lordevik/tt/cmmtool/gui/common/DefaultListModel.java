/*
 * List model whose mutators change the Vector first and then fire the matching interval event at
 * the touched index, so listeners see each change after it is made.
 */
package com.lordevik.tt.cmmtool.gui.common;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model backed by a Vector that subclasses reach directly (delegate), for instance to keep
 * the elements sorted.
 */
@SuppressWarnings("serial")
public class DefaultListModel extends AbstractListModel
{
    protected Vector delegate = new Vector();

    public int getSize()
    {
        return delegate.size();
    }

    public Object getElementAt(int index)
    {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from the Vector.
        return delegate.elementAt(index);
    }

    public Object get(int index)
    {
        return delegate.get(index);
    }

    public boolean contains(Object elem)
    {
        return delegate.contains(elem);
    }

    public void addElement(Object obj)
    {
        // The size read before the add is the index of the new last element, so 3 elements give
        // index 3.
        int index = delegate.size();
        delegate.addElement(obj);
        fireIntervalAdded(this, index, index);
    }

    public void insertElementAt(Object obj, int index)
    {
        delegate.insertElementAt(obj, index);
        fireIntervalAdded(this, index, index);
    }

    public boolean removeElement(Object obj)
    {
        // Only the first equal element is removed; an absent element fires nothing and returns
        // false.
        int index = delegate.indexOf(obj);
        if (index >= 0) {
            delegate.removeElementAt(index);
            fireIntervalRemoved(this, index, index);
        }
        return index >= 0;
    }

    public Object remove(int index)
    {
        Object obj = delegate.remove(index);
        fireIntervalRemoved(this, index, index);
        return obj;
    }

    public void removeAllElements()
    {
        // The last index is taken before clearing so one event can cover 0..last; an empty model
        // fires no event.
        int last = delegate.size() - 1;
        delegate.removeAllElements();
        if (last >= 0) {
            fireIntervalRemoved(this, 0, last);
        }
    }

    public String toString()
    {
        return delegate.toString();
    }
}
