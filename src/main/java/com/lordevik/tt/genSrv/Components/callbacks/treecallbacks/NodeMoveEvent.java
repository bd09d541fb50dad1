package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Event generated when a node is moved
 * 
 * 
 */
public class NodeMoveEvent extends NodeEvent {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 4763515684134204707L;

	/**
	 * <code>IExTreeNode</code> the old parent IExTreeNode node
	 */
	private IExTreeNode m_oldExTreeNode = null;

	/**
	 * Constructor.
	 * 
	 * @param treeNode
	 *            <code>IExTreeNode</code> the IExTreeNode node
	 * @param oldExTreeNode
	 *            <code>IExTreeNode</code> the old IExTreeNode node
	 * @param newExTreeNode
	 *            <code>IExTreeNode</code> the new IExTreeNode node
	 * @param exTree Tree handler where node has been moved
	 */
	public NodeMoveEvent(IExTreeNode treeNode, IExTreeNode oldExTreeNode,
			IExTreeNode newExTreeNode,String exTree) {
		// The new parent is stored as the base parent node, so getParentnode returns the
		// destination.
		super(treeNode, newExTreeNode, exTree );
		// The previous parent is kept here and passed second to nodeMoved.
		this.m_oldExTreeNode = oldExTreeNode;
	}

	/** Call back to implements the dispatching of events <br>
	 * Call the global node event impacted then perform custom action
     * @param listener <code>DispatchableEventListener</code> the listener to dispatch event
	 */
	protected void implDispatch(DispatchableEventListener listener) {

		((NodeEventListener) listener).nodeMoved(getExtTreeNode(),  
				                         this.m_oldExTreeNode,
				                         getParentnode());
	}

	/**
	 * @return <code>IExTreeNode</code> the old parent IExTreeNode node
	 */
	public IExTreeNode getOldParentNode() {
		return this.m_oldExTreeNode;
	}

}
