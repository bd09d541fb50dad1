package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.DiffableCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A list holding the filter data provider related to one user for a given feature.
 * 
 */
public class FDPAssignList extends DiffableCollection
{
    /**
     * Construct a new empty list.
     */
    public FDPAssignList()
    {
        super(new LinkedList<GenericFilterDataProvider>());
    }


    /**
     * Return all elements of this list as defined by the filter class passed as arguments. This
     * list is built each time this method is called.
     * 
     * @param filter
     *            the class to filter elements on.
     * @return the list of elements of this list matching the given class
     */
    public Collection getMatchingFilter(Class filter)
    {
        // A new list is built on each call, so changes to it never affect this list.
        Collection matching = new ArrayList(this.size());
        Iterator it = this.iterator();

        while (it.hasNext())
        {
            Object obj = it.next();

            // isAssignableFrom also matches subclasses and implementations of the filter type. A
            // null element would throw here.
            if (filter.isAssignableFrom(obj.getClass()))
            {
                matching.add(obj);
            }
        }

        return matching;
    }
}
