package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Ordered list of purgers plus an optional notifier called around a purge run; purgers run in
 * insertion order through iterator().
 */
public class PurgerList implements Serializable
{
    /**
     * List of purger to execute
     */
    private LinkedList m_list;
    
    /**
     * Instance of PurgeNotifier
     */
    private PurgeNotifier m_notifier;
    
    /**
     * Default constructor.
     */
    public PurgerList()
    {
        // The default constructor always installs a notifier, so callNotifier does something
        // unless the other constructor is given null.
        m_notifier = new DefaultPurgeNotifier();
        m_list = new LinkedList();
    }
    
    /**
     * Create the list and assign notifier.
     * 
     * @param notifier
     */
    public PurgerList(PurgeNotifier notifier)
    {
        // A null notifier is accepted here; callNotifier then does nothing.
        m_notifier = notifier;
        m_list = new LinkedList();
    }

    /**
     * Add a purger
     * 
     * @param purger
     */
    public void add(IPurger purger)
    {
        m_list.add(purger);
    }

    /**
     * @return list iterator to apply purges.
     */
    public Iterator iterator()
    {
        // The iterator is the live list's iterator, so adding a purger while iterating fails fast.
        return m_list.iterator();
    }

    /**
     * @return list size.
     */
    public int size()
    {
        return m_list.size();
    }

    /**
     * Call the notifier before the purge or after it.
     * 
     * @param before
     *          true to call before purge, false for after.
     */
    public void callNotifier(boolean before)
    {
        if(m_notifier != null)
        {
            if(before)
            {
                m_notifier.beforePurge();
            }
            else
            {
                m_notifier.afterPurge();
            }
        }
    }

    /**
     * Add the two default processors for period and age
     * 
     * @param table
     *          targeted table
     * @param column
     *          source column
     * @param testFields
     *          list of field to test
     * @param testValues
     *          list of value to test
     */
    public void addTimePurger(String table, DbField column, Object testFields, Object testValues)
    {
        // Age is added before period, so an age purge runs first when the list is walked in order.
        add(new AgePurger(table, column, testFields, testValues));
        add(new PeriodPurger(table, column, testFields, testValues));
    }

    /**
     * Add the two default processors for period and age
     * 
     * @param table
     *          targeted table
     * @param column
     *          source column
     */
    public void addTimePurger(String table, DbField column)
    {
        // With null test fields the purgers delete on the time column alone, with no extra where
        // clause.
        addTimePurger(table, column, null, null);
    }
}
