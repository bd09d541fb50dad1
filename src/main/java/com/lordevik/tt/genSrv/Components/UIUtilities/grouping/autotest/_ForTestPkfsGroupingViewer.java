/*
 * Sets up a PkfsGroupingViewer with fixed collaborators: _ForTestMasterPane, _ForTestUser, a
 * "TOTAL" aggregate and a label renderer. It also gets three columns, "A", "B" and "C", all shown,
 * and empty group maps. addTableLines wraps each row in a GroupTreeNode keyed by its device id and
 * passes the batch to addTreeNodes. updateTreeExt then rebuilds the tree under the label "Total".
 * exit hands shutdown to the master pane the constructor created.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class _ForTestPkfsGroupingViewer<E extends _ForTestContent> extends PkfsGroupingViewer<E> {
	
	_ForTestMasterPane m_masterPanel;
	
	public _ForTestPkfsGroupingViewer(){

		//Init the component.
		Map<Integer, String> groupIdToMethode = new HashMap<Integer, String>();
		Map<Integer, String> groupIdToName = new HashMap<Integer, String>();
		String [] columnNames = {"A", "B", "C"};
		// Indexes 0 to 2 select every entry of columnNames as a current column.
		List<Integer> currrentColumns = new ArrayList<Integer>(3);
		currrentColumns.add(0);
		currrentColumns.add(1);
		currrentColumns.add(2);
		m_masterPanel= new _ForTestMasterPane();
		// setup receives the collaborators first; init then gets the two empty maps and 0.
		super.setup(null,  m_masterPanel, new _ForTestUser(), new _ForTestAggrContent("TOTAL"), new LabelDefaultRenderer(), columnNames, currrentColumns);
		super.init(groupIdToMethode, groupIdToName, 0);
		
	}


	@Override
	protected PnDDate getDeviceLocalDate(Object obj) {
		// Throws ClassCastException unless obj is a _ForTestContent. getOffset(epoch) includes
		// daylight saving at that instant. For a zone one hour ahead, epoch 0 becomes 3,600,000
		// ms, so the date shows local wall time.
		_ForTestContent content = (_ForTestContent) obj;
		TimeZone timeZone = content.getTimeZone();
		long epoch = content.getDate().getTime();
		return new PnDDate(epoch + timeZone.getOffset(epoch));
	}


	@Override
	public void addTableLines(Collection<E> tableLineContainer) {
		
		List<GroupTreeNode> container = new ArrayList<GroupTreeNode>();
		for (_ForTestContent content : tableLineContainer) {
			// The third argument is 0 for every row, and the device id is the key later grouping
			// uses.
			GroupTreeNode node = new GroupTreeNode(content.getUniqueDeviceId(), content, 0);
			container.add(node);
		}
		super.addTreeNodes(container);
	}


	@Override
	protected AggrDefaultContent getAggrContent(String label, Object obj) {
		return new _ForTestAggrContent (label);
	}


	@Override
	protected Map<String, Object> getChartViewDataSet(AggrDefaultContent treeNode, int column) {
		return null;
	}


	@Override
	protected Map<String, List<? extends Object>> getChildNameToChildList(AggrDefaultContent treeNode, int column) {
		return null;
	}


	@Override
	public void updateTreeExt(boolean newDataAvailable) {
		// Any exception from updateTree is caught and dropped, so this method returns normally
		// either way.
		try {
			super.updateTree(this, "Total", null);
		} catch (Exception e) {
		}
	}
	
	public void exit(){
		if (m_masterPanel != null) {
			m_masterPanel.exit();
		}
	}
}
