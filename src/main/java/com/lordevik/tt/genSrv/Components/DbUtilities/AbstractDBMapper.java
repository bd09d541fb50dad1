package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base mapper collecting mapped objects either into a remote iterator
 * or into a local list.
 */
public abstract class AbstractDBMapper<T> extends PkfAbstractDBMapper {
    /** The client iterator. */
    private RemoteIterator<T> m_remoteIt;
    /** The local iterator. */
    private ArrayList<T> m_list;
    
    /**
     * Constructor with max results.
     *
     * @param maxResults max results.
     * @param queryBuilder query builder
     */
    public AbstractDBMapper(int maxResults, QueryBuilder queryBuilder) {
        init(maxResults, queryBuilder);
        m_list = new ArrayList<T>();
    }

    /**
     * Constructor with remote iterator.
     *
     * @param ri remote iterator
     * @param maxResults max results
     * @param queryBuilder query builder
     */
    public AbstractDBMapper(RemoteIterator<T> ri, 
            int maxResults, 
            QueryBuilder queryBuilder) {
        init(maxResults, queryBuilder);
        m_remoteIt = ri;
    }

    /**
     * Adds the object to the remote iterator or to the local list,
     * unless the max results are reached.
     * @return false to stop processing
     */
    @Override
    public final boolean process(Object obj) {
        // Only when the Oracle JDBC driver is not in use does this mapper count rows and enforce
        // the max itself; with that driver the limit is not checked here.
        if (!isUsingOracleJDBCDriver()) {
            m_counter++;
            // A max of zero or less means no limit. With a max of 100, row 101 is refused and the
            // caller is told to stop.
            if (getMaxResults() > 0 && m_counter > getMaxResults()) {
                if (m_remoteIt != null) {
                    m_remoteIt.setMaxDataReach(true);
                }
                // Returning false stops processing, and the refused row is added to neither store.
                return false; //return and don't map
            }
        }
        // Filtering and local filtering
        if (m_remoteIt != null) {
            m_remoteIt.add((T) obj);
            
            // Once the iterator's consumer has released it, stop fetching, but only after this row
            // has been added.
            if (m_remoteIt.isReleased()) {
                return false;
            }
        } else {
            m_list.add((T) obj);            
        }
        
        return true;
    }
    
    /**
     * Not implemented.
     */
    @Override
    public final void implProcess(Object obj) {
        
    }
    
    /**
     * Returns the filtered data, taken from the remote iterator
     * if there is one, otherwise from the local list.
     *
     * @return a filtered data
     */
    public final Collection<T> getFilteredData() {
        if (m_remoteIt != null) {
            // Returns a new list copied from the iterator's values, whereas the local-list branch
            // returns the live list itself.
            return new ArrayList<T>(m_remoteIt.getListOfValue());
        } else {
            return m_list;
        }        
    }
}
