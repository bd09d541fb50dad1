package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext;
import com.lordevik.tt.genSrv.Components.DbUtilities.Page;

import java.util.HashMap;

/**
 * The Class SlaveCollectResultSetContext.
 *
 */
public class SlaveCollectResultSetContext extends AbstractResultSetContext<Object> {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 7313772236273640728L;
	
	/** The m_pages. */
	private HashMap<Integer, Page> m_pages = new HashMap<Integer, Page>();
	
	/** The m_last page number. */
	private Integer m_lastPageNumber = null;
	
	/** The m_master. */
	private CollectResultSetContext m_master;
	
	/**
	 * Instantiates a new slave collect result set context.
	 *
	 * @param master the master
	 */
	public SlaveCollectResultSetContext(CollectResultSetContext master) {
		m_master = master;
	}
	
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext#removeLastPage()
	 */
	@Override
	public void removeLastPage() {
		// Empty or unset state resets everything and sets page size 0.
		if(m_lastPageNumber == null || m_pages.size() == 0) {
			m_pages.clear();
			m_lastPageNumber = null;
			setPageSize(0);
			return;
		}
		Page page = m_pages.remove(m_lastPageNumber);
		if(m_pages.size() != 0) {
			// Assumes page numbers are consecutive; after removing page 5, page 4 becomes the last
			// page even if it is absent.
			m_lastPageNumber--;
		} else {
			m_lastPageNumber = null;
		}
		// The removed page's record count becomes the page size used by isEnought.
		setPageSize(page.size);
	}
	
	
	/**
	 * Removes the page number.
	 *
	 * @param pageNumber the page number
	 */
	public void removePageNumber(Integer pageNumber) {
		if(m_lastPageNumber != null && m_lastPageNumber.equals(pageNumber)) {
			removeLastPage();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext#getLastLineNumber()
	 */
	@Override
	public int getLastLineNumber() {
		if((m_pages.size() == 0) || (m_lastPageNumber == null)) {
			return 0;
		}
		Page page = m_pages.get(m_lastPageNumber);
		return page.endRow;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext#setLastLineNumber(int)
	 */
	@Override
	public void setLastLineNumber(int lastLineNumber) {
		// The key comes from the master context, so this slave's pages are numbered in step with
		// the master's.
		Page page = m_pages.get(getNewPageNumber());    
		if(page == null) {
			page = new Page();
			m_pages.put(getNewPageNumber(), page);
		}
		if(m_lastPageNumber == null) {
			page.startRow = 0;
		} else {
			Page oldPage = m_pages.get(m_lastPageNumber);
			// Pages are contiguous: a new page starts where the previous last page ended, e.g. a
			// previous end of 200 gives a start of 200.
			page.startRow = oldPage.endRow;
		}
		page.endRow = lastLineNumber;
		m_lastPageNumber = getNewPageNumber();
	}
	
	/**
	 * Gets the new page number.
	 *
	 * @return the new page number
	 */
	public Integer getNewPageNumber() {
		return m_master.getLastPageNumber();
	}
	
	/**
	 * Sets the number of records read.
	 *
	 * @param numberOfRecordRead the new number of records read
	 */
	public void setNumberOfRecordsRead(int numberOfRecordRead) {
		Page page = m_pages.get(m_lastPageNumber);
		if(page == null) {
			return;
		}
		page.size = numberOfRecordRead;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractResultSetContext#isEnought(int)
	 */
	@Override
	public boolean isEnought(int size) {
		// True once the given size reaches the page size; with page size 0 every size is enough.
		return size >= getPageSize();
	}
	
}
