package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

public class PagingTableModel extends GenericTableModel {
	private static final long serialVersionUID = 1L;

	// page size
	private int m_pageSize = -1;

	// Offset in pages from real beginning
	private int m_pageOffset;

	/**
	 * CTOR
	 * 
	 * @param factory column factory
	 * @param rdr table property reader
	 */
	public PagingTableModel(IColumnFactory factory, PropertyReader rdr) {
		super(factory, rdr);
	}

	/*
	 * Number of rows of the current page, or of the whole model when paging is off
	 */
	public int getRowCount() {
		if (m_pageSize > 0)
			return Math.min(m_pageSize, getRealRowCount() - m_pageOffset * m_pageSize);
		return getRealRowCount();
	}

	/*
	 * Value at a row of the current page, or of the whole model when paging is off
	 */
	public Object getValueAt(int row, int col) {
		if (m_pageSize > 0) {
			// Page rows are shifted to model rows, e.g. row 3 on page 2 of size 10 is model row
			// 23.
			int realRow = row + m_pageOffset * m_pageSize;
			return getRealValueAt(realRow, col);
		}
		return getRealValueAt(row, col);
	}

	public Object getRealValueAt(int row, int col) {
		return super.getValueAt(row, col);
	}
	
	public int getPageOffset() {
		return m_pageOffset;
	}

	public void gotoPage(int numPage) {
		// The page is clamped to 0 through getPageCount() - 1, so out-of-range requests land on
		// the first or last page.
		m_pageOffset = Math.max(0, Math.min(numPage, getPageCount() - 1));
		fireTableDataChanged();
	}

	public int getPageCount() {
		if (m_pageSize > 0) {
			// Rounds up so a partial last page counts, e.g. 25 rows of 10 give 3 pages.
			return (int) Math.ceil((double) getRealRowCount() / (double) m_pageSize);
		}
		return 1;
	}

	public int getRealRowCount() {
		return super.getRowCount();
	}

	public int getPageSize() {
		return m_pageSize;
	}

	public void setPageSize(int s) {
		if (s > 0) {
			if (s != m_pageSize) {
				int oldPageSize = m_pageSize;
				m_pageSize = s;
				// Keeps roughly the same first row visible, e.g. size 10 at page 3 (row 30) going
				// to size 20 gives page 1 (row 20).
				m_pageOffset = oldPageSize * m_pageOffset / m_pageSize;
				fireTableDataChanged();
			}
		} else {
			m_pageSize = s;
			m_pageOffset = 1;
			fireTableDataChanged();
		}
	}
}
