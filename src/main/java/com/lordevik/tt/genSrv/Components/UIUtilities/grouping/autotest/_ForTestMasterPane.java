/*
 * Gives the grouping viewer a master pane whose tree and selection queries return fixed data
 * instead of data built from a real tree. getCheckedElements yields four members with ids "1" to
 * "4", the same ids _ForTestGlobalCache describes. getRootNode wraps a member in a node tagged
 * "TEST_VIEW". getSelectedNodes holds the single Integer 1. Both debug overloads discard their
 * output. MyParkMember exists so DefaultParkMember can be instantiated here, and each override
 * shown has an empty body or returns null or 0.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.CommonParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;

import java.util.ArrayList;
import java.util.List;

public class _ForTestMasterPane extends MasterPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds whatever setTreeDesc last stored; nothing else in this class reads or changes it.
	 */
	private String m_treeDesc = "";
	
	public _ForTestMasterPane() {
		super(false, false, null);
	}
	
	public void setTreeDesc (String treeDesc) {
		m_treeDesc = treeDesc;
	}
	
	public String getTreeDesc () {
		return m_treeDesc;
	}
	

	/**
	 * elementClass is ignored. The loop runs i = 1 to 4, so the list always holds four fresh
	 * members with ids "1", "2", "3" and "4", in that order.
	 */
	public List getCheckedElements(Class elementClass) {
		
		List<DefaultParkMember> list = new ArrayList<DefaultParkMember>(4);
		
		for (int i = 1; i < 5; i++) {
			MyParkMember member = new MyParkMember();
			member.setId(""+i);
			list.add(member);
		}
		
		return list;
		
	}

	/**
	 * A new member and a new node are built on every call, so two calls never return the same
	 * root.
	 */
	public ExCheckNode getRootNode() {
		MyParkMember member = new MyParkMember();
		DefaultTreeNode treeNode = new DefaultTreeNode(member);
		treeNode.setNodeGroupDesc("TEST_VIEW");
		return new ExCheckNode(treeNode);
	}
	
	/**
	 * The raw list holds one Integer, not a node object, so callers that cast its elements must
	 * expect Integer.
	 */
	public List getSelectedNodes () {
		List list = new ArrayList();
		list.add(Integer.valueOf(1));
		return list;
	}
	
	public void debug(String message, LogLevel logLevel, Object src) {
	}

	public void debug(Exception e, LogLevel logLevel, Object src) {
	}

	private class MyParkMember extends DefaultParkMember{

		private static final long serialVersionUID = 1L;

		@Override
		public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
				IExternalReference memberRef, HostContext hc) throws Exception {
		}

		@Override
		public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode)
				throws MemberCreationException, Exception {		
		}

		@Override
		public String getUserFormattedDesc() {
			return null;
		}

		/**
		 * Every member compares equal to any other, so ordering by compareTo cannot separate them.
		 */
		@Override
		public int compareTo(Object arg0) {
			return 0;
		}

		@Override
		public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception {
		}

		@Override
		public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
				IExternalReference memberRef, HostContext hc) throws Exception {
		}

		@Override
		public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode)
				throws MemberCreationException, Exception {
			return null;
		}

		@Override
		public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException,
				Exception, ClassNotFoundException {		
		}

		@Override
		public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
			return null;
		}
		
	}
}
