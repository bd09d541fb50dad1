/*
 * Unit tests for GroupingTreeTableModel, which setUp builds with root value 1, three column names
 * and the current column ids [0, 2]. The ids index into the name array, so the current columns are
 * "Column-0" and "Column-2". The tests check the root, the full and current name lists, the column
 * count, class, index and position, and that setColumnsAndOrder reorders the columns.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingTreeTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.AbstractTreeTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.TreeTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class GroupingTreeTableModelTest extends TestCase {
	private String[] m_groupAllNames = new String[] { "Column-0", "Column-1", "Column-2" };
	/**
	 * Ids of the columns shown, in display order; filled in the constructor, which JUnit 3 runs
	 * once per test method.
	 */
	private List<Integer> m_currentNameIds = new ArrayList<Integer>();
	private GroupingTreeTableModel m_groupTreeTableModel;

	public GroupingTreeTableModelTest(String name) {
		super(name);
		m_currentNameIds.add(Integer.valueOf(0));
		m_currentNameIds.add(Integer.valueOf(2));
	}

	@Override
	public void setUp() throws Exception {
		super.setUp();
		m_groupTreeTableModel = new GroupingTreeTableModel(Integer.valueOf(1), m_groupAllNames, m_currentNameIds);
	}

	@Override
	public void tearDown() throws Exception {
		m_groupTreeTableModel = null;
		super.tearDown();
	}

	public void testPaymentMeanType() {
		assertTrue(m_groupTreeTableModel instanceof AbstractTreeTableModel);
		assertEquals(Integer.valueOf(1), m_groupTreeTableModel.getRoot());
		assertEquals(m_groupAllNames.length, m_groupTreeTableModel.getAllColumnNames().size());
	}

	public void testSetColumnsAndOrder() {
		// The list becomes [0, 2, 1], so after setColumnsAndOrder the names read Column-0,
		// Column-2, Column-1 and the count is 3.
		m_currentNameIds.add(Integer.valueOf(1));
		m_groupTreeTableModel.setColumnsAndOrder(m_currentNameIds);
		assertEquals(m_currentNameIds.size(), m_groupTreeTableModel.getColumnCount());
		assertEquals("Column-0", m_groupTreeTableModel.getCurrentColumnNames().get(0));
		assertEquals("Column-2", m_groupTreeTableModel.getCurrentColumnNames().get(1));
		assertEquals("Column-1", m_groupTreeTableModel.getCurrentColumnNames().get(2));
	}

	public void testGetAllColumnNames() {
		assertEquals(m_groupAllNames.length, m_groupTreeTableModel.getAllColumnNames().size());
		assertTrue(m_groupTreeTableModel.getAllColumnNames().containsAll(Arrays.asList(m_groupAllNames)));
	}

	public void testGetCurrentColumnNames() {
		assertEquals(m_currentNameIds.size(), m_groupTreeTableModel.getCurrentColumnNames().size());
		assertEquals("Column-0", m_groupTreeTableModel.getCurrentColumnNames().get(0));
		assertEquals("Column-2", m_groupTreeTableModel.getCurrentColumnNames().get(1));
	}

	public void testGetColumnCount() {
		assertEquals(m_currentNameIds.size(), m_groupTreeTableModel.getColumnCount());
	}

	public void testGetColumnName() {
		assertEquals("Column-0", m_groupTreeTableModel.getColumnName(0));
	}

	public void testGetColumnClass() {
		// The first column is expected to report TreeTableModel as its class, and the second
		// Integer.
		assertEquals(TreeTableModel.class, m_groupTreeTableModel.getColumnClass(0));
		assertEquals(Integer.class, m_groupTreeTableModel.getColumnClass(1));
	}
	
	public void testGetColumnIndex() {
		// The index comes from the full name array, where "Column-2" sits at 2, not from the
		// current columns.
		assertEquals(2, m_groupTreeTableModel.getColumnIndex("Column-2"));
	}

	public void testGetColumnPositionNullId() {
		// getColumnPosition returns -1 for a null id and otherwise the id's place among the
		// current columns: id 2 is second in [0, 2], which gives 1.
		assertEquals(-1, m_groupTreeTableModel.getColumnPosition(null));
	}

	public void testGetColumnPosition() {
		assertEquals(1, m_groupTreeTableModel.getColumnPosition(Integer.valueOf(2)));
	}
}
