/*
 * Keeps one paging context per payment type and forwards the paging calls to whichever context
 * setCurrentContext last selected, while collecting the rows of the page being built in its own
 * result. initNewPage and initPreviousPage move one page counter shared by all contexts, and going
 * back first drops the current page from every context. setCurrentContext must run before any
 * forwarding method, because m_currentResultSet starts null. While isForNewPage is true, fetched
 * rows are appended to the result; otherwise they are put in front of it.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class CollectResultSetContainer extends AbstractResultSetContext<Object> {

  private static final long serialVersionUID = -7615972063720135093L;

  private CollectResultSetContext m_currentResultSet = null;

  private HashMap<Short, CollectResultSetContext> m_listOfResultSetByPayType;

  /**
   * Page numbers start at 1, and the first call to initNewPage moves to 2.
   */
  private int m_currentPageNumber =1;
  
  private boolean isForNewPage = true;
  
  
  public CollectResultSetContainer() {
    m_listOfResultSetByPayType = new HashMap<Short, CollectResultSetContext>();
  }
  
  public void initNewPage() {
    m_currentPageNumber++;
    isForNewPage = true;
  }
  
  public void initPreviousPage() {
    isForNewPage = false;
    Iterator<CollectResultSetContext> it = m_listOfResultSetByPayType.values().iterator();
    CollectResultSetContext context;
    while (it.hasNext()) {
      context = it.next();
      // This removal runs before the decrement, so the page being left is dropped, not the one
      // being returned to.
      context.removePageNumber(m_currentPageNumber);
    }
    
    m_currentPageNumber--;
  }
  
  public void setCurrentContext(short paymentType) {
    Short typeRequest = paymentType ;
    m_currentResultSet = m_listOfResultSetByPayType.get(typeRequest);
    if (m_currentResultSet == null) {
      m_currentResultSet = new CollectResultSetContext(paymentType);
      // A new context takes its size from the superclass field, because getPageSize in this class
      // reads the current context, which is not set up yet.
      m_currentResultSet.setPageSize(super.getPageSize());
      m_listOfResultSetByPayType.put(typeRequest, m_currentResultSet);
    }
    
    if (isForNewPage) {
      // Asks this context only for the rows still missing from the page: with a page size of 20
      // and 12 rows already collected, it requests 8.
      m_currentResultSet.setNumberOfRecordsRequested(getPageSize() - getResult().size());
    }
  }
  
  @Override
  public void removeLastPage() {
    m_currentResultSet.removeLastPage();
  }

  @Override
  public int getLastLineNumber() {
    return m_currentResultSet.getLastLineNumber();
  }

  @Override
  public void setLastLineNumber(int lastLineNumber) {
    m_currentResultSet.setLastLineNumber(m_currentPageNumber, lastLineNumber);
  }
  
  public SlaveCollectResultSetContext getSlaveCtx() {
    return m_currentResultSet.getSlaveCtx();
  }

  @Override
  public int getPageSize() {
    return m_currentResultSet.getPageSize();
  }

  @Override
  public void setPageSize(int pageSize) {
    // The superclass keeps the value so that contexts created later by setCurrentContext start
    // with it.
    super.setPageSize(pageSize);
    
    Iterator<CollectResultSetContext> it = m_listOfResultSetByPayType.values().iterator();
    CollectResultSetContext ctx;
    while (it.hasNext()) {
      ctx = it.next();
      ctx.setPageSize(pageSize);
    }
  }

  public void setNumberOfRecordsRequested(int linesRequest) {
    m_currentResultSet.setNumberOfRecordsRequested(linesRequest);
  }

  public void setNumberOfRecordsRead(int linesRead) {
    m_currentResultSet.setNumberOfRecordsRead(linesRead);
  }

  @Override
  public boolean isEnought(int size) {
    return m_currentResultSet.isEnought(size);
  }

  public void initResult() {
    this.setResult(new ArrayList<Object>());
  }
  
  public void addResult(Collection<Object> resultToAppend) {
    Collection<Object> tmp;
    if (isForNewPage) {
      this.getResult().addAll(resultToAppend);
    } else {
      // going back a page: the new rows come before the current ones
      tmp = this.getResult();
      
      // The caller's collection becomes the new result, so it must accept addAll, and the earlier
      // rows follow its own.
      resultToAppend.addAll(tmp);
      
      this.setResult(resultToAppend);
    }
  }

  
  
}
