/*
 * Checks that TreePane.staticFindNodeInModel returns a node carrying the same member when it is
 * given a TreePane's root node and the path of a node from the source tree. The test builds a root
 * with five device children from subclasses of Root and F6Device. Their getNodeForMember overrides
 * record each new node in the element map under its String id, so the test can pick one node by id
 * and search for its path. setUp resets the static counter and the cached root, so every test
 * starts at id 0.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.HashMap;

import junit.framework.TestCase;

public class TreePaneTest extends TestCase {
    /**
     * The getNodeForMember overrides below fill this map, keyed by the String form of each member
     * id; setUp clears it.
     */
    private HashMap element = new HashMap();
	/**
	 * Static, so every instance of this class shares it; setUp resets it to 0 so ids restart for
	 * each test.
	 */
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
        	// Also stores the member itself under an Integer key, which is a different map key
        	// from the String id that getNodeForMember uses for the node.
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
    	// Returns the cached root when there is one, so repeated calls within a test neither
    	// create a second root nor use up another id.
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
        DefaultTreeNode root = buildTree();
        addDevice(root, 5);
        TreePane tp=null;
        // The root takes id 0 and the devices take ids 1 to 5, so element has an entry for "5".
        String s = "5";
        try{
	        tp = new TreePane(null, "title", "view",root);
	        DefaultTreeNode node = (DefaultTreeNode)element.get(s);
	        // If node were null, getPath() would throw NullPointerException, which the handler
	        // below reports as a failure.
	        ExCheckNode nodeFound = (ExCheckNode)TreePane.staticFindNodeInModel(tp.getRootNode(),node.getPath());
	        assertTrue("Node was not found", node!=null);
	        assertEquals("wrong member returned",node.getMember(),nodeFound.getMember());
	        tp.exit();
        }catch(java.lang.NullPointerException e){
        	//a NullPointerException fails the test
        	e.printStackTrace();
        	fail("NullPointerException: " + e);
        }catch(Exception e){
        	e.printStackTrace();
        	fail();
        }
    }
}
