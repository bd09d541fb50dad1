package com.lordevik.tt.cmmtool.gui.common;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * Combo box model backed by a Vector (objects) and a selected item (selectedObject) that
 * subclasses reach directly, for instance to keep the elements sorted.
 */
@SuppressWarnings("serial")
public class DefaultComboListModel extends AbstractListModel implements MutableComboBoxModel
{
    protected Vector objects = new Vector();

    protected Object selectedObject;

    public int getSize()
    {
        return objects.size();
    }

    public Object getElementAt(int index)
    {
        // Out-of-range indexes, including -1, return null instead of throwing.
        return index >= 0 && index < objects.size() ? objects.elementAt(index) : null;
    }

    public void setSelectedItem(Object anObject)
    {
        // Fires only when the selection differs by equals; the -1, -1 interval is the usual Swing
        // signal for a selection change.
        if (selectedObject == null ? anObject != null : !selectedObject.equals(anObject)) {
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    public Object getSelectedItem()
    {
        return selectedObject;
    }

    /** the first element added to an empty model becomes the selection */
    public void addElement(Object anObject)
    {
        objects.addElement(anObject);
        fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
        // A null first element does not become the selection.
        if (objects.size() == 1 && selectedObject == null && anObject != null) {
            setSelectedItem(anObject);
        }
    }

    public void insertElementAt(Object anObject, int index)
    {
        objects.insertElementAt(anObject, index);
        // Inserting never changes the selection, even into an empty model.
        fireIntervalAdded(this, index, index);
    }

    /** removing the selection selects the element before it, or the next one */
    public void removeElementAt(int index)
    {
        // Identity comparison. The selection moves before removal while neighbours keep their
        // indexes; removing the only element selects null.
        if (getElementAt(index) == selectedObject) {
            setSelectedItem(index == 0 ? getElementAt(1) : getElementAt(index - 1));
        }
        objects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    public void removeElement(Object anObject)
    {
        int index = objects.indexOf(anObject);
        if (index != -1) {
            removeElementAt(index);
        }
    }

    public void removeAllElements()
    {
        int last = objects.size() - 1;
        objects.removeAllElements();
        // Cleared directly, so only the interval-removed event is fired.
        selectedObject = null;
        if (last >= 0) {
            fireIntervalRemoved(this, 0, last);
        }
    }
}
