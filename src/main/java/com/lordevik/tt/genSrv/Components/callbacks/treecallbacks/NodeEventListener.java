package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import java.util.EventListener;

/**
 * Interfaces about changes and topology changes.
 * 
 */
public interface NodeEventListener extends DispatchableEventListener, EventListener {
	/**
	 * A node is being deleted from the parent node (treeTableNode).
	 * 
	 * @param deletedTreeNode
	 *            String the name of the child node.
	 * @param parentTreeNode
	 *            the name of the parent.
	 */
	void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode);

	/**
	 * A node has been added under a parent node.
	 * 
	 * @param addedTreeNode
	 *            String the name of the child node.
	 * @param parentTreeNode
	 *            the name of the parent.
	 */
	void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode);

	/**
	 * A node has been moved under another node.
	 * 
	 * @param the
	 *            new node
	 * @param the
	 *            new parent node name
	 */
	void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
			IExTreeNode newParentTreeNode);

	/**
	 * A node has been forbidden from mobile access
	 * 
	 * @param forbiddenNode
	 *            the node forbidden
	 * @param parentNode
	 *            the parent node
	 */
	void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode);

	/**
	 * A node has been changed
	 * 
	 * @param newTreeNode
	 *            <code>IExTreeNode</code> the new IExTreeNode note to set
	 * @param oldTreeNode
	 *            <code>IExTreeNode</code> the old IExTreeNode note to set
	 * @param parentTreeNode
	 *            <code>IExTreeNode</code> the parent IExTreeNode node to set
	 */
	void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode);

	/**
	 * A virtualization controller has been remove
	 * 
	 * @param pdNumberChange
	 *            the PD number changes
	 */
	void remainAuthorizedPDNumber(int pdNumberChange);

	/**
	 * A node has been made global (no specific park)
	 */
	void nodeGlobal(String treeId);

}
