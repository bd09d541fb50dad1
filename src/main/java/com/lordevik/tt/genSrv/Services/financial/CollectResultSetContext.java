/*
 * Tracks, for one payment type, the row range and read count of each page, keyed by page number,
 * plus how many records are still requested. Pages are chained: each new page starts at the end
 * row of the last recorded page. A slave context made in the constructor follows the request count
 * as its page size and also drops pages when this one does. Removing the last page sets the
 * request count back to the number of rows that page had read.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext;
import com.lordevik.tt.genSrv.Components.DbUtilities.Page;

import java.util.HashMap;

public class CollectResultSetContext extends AbstractResultSetContext<Object> {

  private static final long serialVersionUID = -1694895921957096938L;

  private Short m_currentPaymentType = null;

  private SlaveCollectResultSetContext m_slaveCtx = null;

  /**
   * Maps a page number to its start row, end row and number of rows read.
   */
  private HashMap<Integer, Page> m_pages = new HashMap<Integer, Page>();

  /**
   * Null until the first page is recorded, and null again once every page has been removed.
   */
  private Integer m_lastPageNumber = null;

  private int m_numberOfRecordsRequested = 0;

  public CollectResultSetContext(short paymentType) {
    m_currentPaymentType = paymentType;
    m_slaveCtx = new SlaveCollectResultSetContext(this);
  }

  public void setPaymentType(short paymentType) {
    m_currentPaymentType = paymentType;
  }

  public Short getPaymentType() {
    return m_currentPaymentType;
  }

  public SlaveCollectResultSetContext getSlaveCtx() {
    return m_slaveCtx;
  }

  public void setSlaveCtx(SlaveCollectResultSetContext slaveCtx) {
    m_slaveCtx = slaveCtx;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @Deprecated
  public void setLastLineNumber(int lastLineNumber) {
  }

  public void setLastLineNumber(int pageNumber, int lastLineNumber) {
    Integer index = pageNumber;
    Page p = m_pages.get(index);

    if (p == null) {
      p = new Page();
      m_pages.put(index, p);
    }

    if (m_lastPageNumber == null) {
      p.startRow = 0;
    } else {
      Page oldP = m_pages.get(m_lastPageNumber);
      // For example, if page 1 ended at row 20 and page 2 is recorded with 45, page 2 spans rows
      // 20 to 45.
      p.startRow = oldP.endRow;
    }

    p.endRow = lastLineNumber;
    m_lastPageNumber = index;

  }

  @Override
  public void removeLastPage() {
    if (m_lastPageNumber == null || m_pages.size() == 0) {
      setNumberOfRecordsRequested(0);
      return;
    }
    Page p = m_pages.remove(m_lastPageNumber);
    if (m_pages.size() != 0) {
      // Steps back by one, so page numbers are expected to be consecutive.
      m_lastPageNumber--;
    } else {
      m_lastPageNumber = null;
    }

    setNumberOfRecordsRequested(p.size);
  }

  public void removePageNumber(Integer pageNumber) {
    // Does nothing unless the given number is the last recorded page.
    if (m_lastPageNumber != null && m_lastPageNumber.equals(pageNumber)) {
      removeLastPage();
      m_slaveCtx.removePageNumber(pageNumber);
    }
  }

  @Override
  public int getLastLineNumber() {
    if (m_pages.size() == 0) {
      return 0;
    }

    Page p = m_pages.get(m_lastPageNumber);
    return p.endRow;
  }

  public Integer getLastPageNumber() {
    return m_lastPageNumber;
  }

  public void setNumberOfRecordsRead(int numberOfRecordRead) {
    // With no page recorded the key is null, HashMap returns null and the call does nothing.
    Page p = m_pages.get(m_lastPageNumber);
    if (p == null) {
      return;
    }
    p.size = numberOfRecordRead;
  }

  public void setNumberOfRecordsRequested(int recordRequested) {
    m_numberOfRecordsRequested = recordRequested;
    if (m_slaveCtx != null) {
      m_slaveCtx.setPageSize(m_numberOfRecordsRequested);
    }
  }

  @Override
  public boolean isEnought(int size) {
    // True once size reaches the requested count, so with a request of 0 any size is enough.
    return (size >= m_numberOfRecordsRequested) ? true : false;
  }

  @Override
  public void setPageSize(int pageSize) {
    super.setPageSize(pageSize);
    getSlaveCtx().setPageSize(pageSize);
  }
}
