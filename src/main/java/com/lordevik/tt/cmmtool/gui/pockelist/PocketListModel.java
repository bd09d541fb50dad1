package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.gui.common.DefaultComboListModel;

/** ListModel of all the pocketPC in the PocketPCList.
 *  Specialized list model which maintains a sorted list
 *  of values and a selected value.
 *         <p/>
 */
public class PocketListModel extends DefaultComboListModel
{
    /**
     * Insert the given element in the sorted set. 
     * 
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.cmmtool.gui.common.DefaultComboListModel#addElement(java.lang.Object) 
     */
    public void addElement(Object anObject)
    {
        // Finds the first element greater than the new one; with "A","C" and new "B", "C" at index
        // 1 stops the loop and "B" goes in at 1.
        int size = objects.size();
        int res = size;
        boolean append = true;

        for (int i = 0; i < size; i++)
        {
            // Non-Comparable elements are skipped and never stop the search.
            if (objects.get(i) instanceof Comparable)
            {
                Comparable value = (Comparable) objects.get(i);
                // Only read when the loop breaks, at which point it holds the index of the greater
                // element.
                res = i;
                if (value.compareTo(anObject) > 0)
                {
                    append = false;
                    break;
                }
            }
        }

        if (append)
        {
            objects.addElement(anObject);
            fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
            // The first element appended to an empty model with no selection becomes the
            // selection, so the combo never shows a blank choice.
            if (objects.size() == 1 && selectedObject == null && anObject != null)
            {
                setSelectedItem(anObject);
            }
        }
        else
        {
            // Inserted elements are not auto-selected here.
            insertElementAt(anObject, res);
        }
    }

    /**
     * @return true if and only if the list model is empty.
     */
    public boolean hasNoPocket()
    {
        if (getSize() == 0)
        {
            return true;
        }
        return false;
    }
}
