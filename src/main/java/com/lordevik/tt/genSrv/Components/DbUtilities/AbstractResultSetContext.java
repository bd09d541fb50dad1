package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps a stack of pages, with the most recent at index 0, so it can step back through a paged
 * result set.
 */
public abstract class AbstractResultSetContext<T> implements IResultSetContext<T> {

    private static final long serialVersionUID = -494410985732615159L;

    /** The List of pages, most recent first. */
    private ArrayList<Page> m_listOfPages = new ArrayList<Page>();    
    
    /** The is more data. */    
    private boolean m_isMoreData = false;

    /** The page size. */
    private int m_pageSize = 1000;
    
    /** The result. */
    private Collection<T> m_result = null;

    /**
     * Removes the two most recent pages, or all pages if there is only one.
     */
    @Override
    public void removeLastPage() {
        // Two pages are dropped because after removing the current one the head must be the page
        // before it. For pages [3,2,1] this leaves [1].
        if (m_listOfPages.size() > 1) {
            m_listOfPages.remove(0);
            m_listOfPages.remove(0);
        } else {
            m_listOfPages.clear();
        }
    }  

    /**
     * Gets the last line number.
     *
     * @return the last line number
     */
    @Override
    public int getLastLineNumber() {
        if (m_listOfPages.size() > 0) {
            Page lastPage = m_listOfPages.get(0);            
            return lastPage.endRow;
        } else {
            // Zero means no page has been read yet, so reading starts from the first row.
            return 0;
        }
    }
    
    /**
     * Sets the last line number.
     *
     * @param lastLineNumber the new last line number
     */
    @Override
    public void setLastLineNumber(int lastLineNumber) {
        int lastReadRow = 0;
        if (m_listOfPages.size() > 0) {
            Page lastPage = m_listOfPages.get(0);
            lastReadRow = lastPage.endRow;
        }
        Page newPage = new Page();
        // The new page starts where the previous head ended, so consecutive pages never overlap.
        newPage.startRow = lastReadRow;
        newPage.endRow = lastLineNumber;
                        
        // Insert at the head; the getters and removeLastPage read index 0 as the most recent page.
        m_listOfPages.add(0, newPage);
    }    
    
    /**
     * Checks if is more data.
     *
     * @return true, if is more data
     */
    public boolean isMoreData() {
        return m_isMoreData;
    }
    
    /**
     * Sets the more data.
     *
     * @param isMoreData the new more data
     */
    @Override
    public void setMoreData(boolean isMoreData) {
        m_isMoreData = isMoreData;
    }
    
    /**
     * Gets the page size.
     *
     * @return the page size
     */
    @Override
    public int getPageSize() {
        return m_pageSize;
    }
    
    /**
     * Sets the page size.
     *
     * @param pageSize the new page size
     */
    @Override
    public void setPageSize(int pageSize) {
        m_pageSize = pageSize;   
    }
    
    /**
     * Checks if is page size reach.
     *
     * @return true, if is page size reach
     */
    @Override
    public boolean isPageSizeReach() {
        // Throws NullPointerException if setResult has not been called yet.
        return m_result.size() >= m_pageSize;
    }    
        
    /**
     * Gets the result.
     *
     * @return the result
     */
    @Override
    public Collection<T> getResult() {
        return m_result;
    }
    
    /**
     * Sets the result.
     *
     * @param result the new result
     */
    @Override
    public void setResult(Collection<T> result) {
        if (m_result != null) {
            // Clearing the old collection empties any reference a caller still holds from
            // getResult.
            m_result.clear();
        }
        // A copy is stored, so later changes to the caller's collection do not affect this
        // context.
        m_result = new ArrayList<T>(result);
        
        if (m_listOfPages.size() > 0) {
            Page lastPage = m_listOfPages.get(0);            
            // The size is recorded on the current head page, so setLastLineNumber must be called
            // before this.
            lastPage.size = result.size();
        }
    }    
    
    /**
     * Checks if is enought.
     *
     * @param size the size
     * @return true, if is enought
     */
    @Override
    public boolean isEnought(int size) {

        return size >= getPageSize();
    }    
}
