/*
 * Times searches made with TreePane.staticFindNodeInModel. The test builds a tree with the same
 * recording Root and F6Device subclasses as the functional test and wraps it in a TreePane.
 * Between the start() and stop() inherited from PerformanceTestCase, it looks nodes up by id in
 * the element map and searches for each node's path in the pane's model. setUp resets the static
 * counter and the cached root.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest.performance;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.Utilities.performance.PerformanceTestCase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.HashMap;

public class TreePaneTest extends PerformanceTestCase{

	private HashMap element = new HashMap();
	private static int uniqueID =0;
	private static DefaultTreeNode m_root=null;

	private class TestDevice extends F6Device{
		private static final long serialVersionUID = 1L;
		//reset the ID to be incremental
		public void setTestId(int id){
			this.m_id=String.valueOf(id);
		}
		public String getId(){
			return this.m_id;
		}
		public DefaultTreeNode getNodeForMember() {
			DefaultTreeNode node=super.getNodeForMember();
			element.put(m_id,node);
			return node;	
		}
	}
	private class TestRoot extends Root{
		private static final long serialVersionUID = 1L;
		//reset the ID to be incremental
		public void setTestId(int id){
			this.m_id=String.valueOf(id);
			element.put(id,this);
		}
		public String getId(){
			return this.m_id;
		}
		public DefaultTreeNode getNodeForMember() {
			DefaultTreeNode node=super.getNodeForMember();
			element.put(m_id,node);
			return node;
		}
	}
	private DefaultTreeNode buildTree(){
		if (m_root !=null) return m_root;
		TestRoot r=new TestRoot();
		r.setCode(""+uniqueID);
		r.setLabel("root");
		r.setTestId(uniqueID);
		uniqueID++;
		DefaultTreeNode root = r.getNodeForMember();
		m_root=root;
		return root;
	}

	private void addDevice(DefaultTreeNode parentGroup, int nbOfGroup){
		for (int i=0; i<nbOfGroup;i++){
			TestDevice device= new TestDevice();
			device.setCode(""+uniqueID);
			device.setLabel("device "+uniqueID);
			device.setTestId(uniqueID);
			uniqueID++;
			DefaultTreeNode deviceNode = device.getNodeForMember();
			parentGroup.add(deviceNode);
		}

	}

	protected void setUp() throws Exception {
		super.setUp();
		this.element.clear();
		m_root=null;
		uniqueID=0;
	}

	public void testFindNodeInModel(){
		// Only buildTree is called here, so the tree is the root alone and uniqueID is 1
		// afterwards.
		DefaultTreeNode root = buildTree();
		try{
			TreePane tp = new TreePane(null, "title", "view",root);
			start();
			// Keys count down from uniqueID-1; with uniqueID at 1, the first key is "0", the root
			// node, and its member is compared with that of the node found.
			for ( int i=1; i<100; i++){
				DefaultTreeNode node = (DefaultTreeNode)element.get(String.valueOf(uniqueID-i));
				ExCheckNode nodeFound = (ExCheckNode)TreePane.staticFindNodeInModel(tp.getRootNode(),node.getPath());
				assertTrue("Node was not found", node!=null);
				assertEquals("wrong member returned",node.getMember(),nodeFound.getMember());
			}
			// Searches again for the keys "3" to "99" without checking the results, which adds
			// lookups to the measured span.
			for ( int i=3; i<100; i++){
				DefaultTreeNode node = (DefaultTreeNode)element.get(String.valueOf(i));
				TreePane.staticFindNodeInModel(tp.getRootNode(),node.getPath());
			}
			tp.exit();
			stop();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
