/*
 * Keeps one lazily created instance that tree panes register with, and forwards each cache
 * callback to every registered pane in registration order. Changes to the pane list are guarded by
 * the instance lock. Each forwarding loop works on a copy, so the lock is not held while panes
 * run, and a pane may register or unregister during a callback without disturbing the loop.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Modules.CachesModule.ICacheListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the changes of the trees, received from the global cache, to every tree pane shown.
 */
public final class TreeNodeEventListener implements ICacheListener {

	private static TreeNodeEventListener g_instance;

	/**
	 * Registered panes, without duplicates, because addTreePanel checks contains first.
	 */
	private final List<TreePane> m_panes = new ArrayList<TreePane>();

	private TreeNodeEventListener() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized TreeNodeEventListener getInstance() {
		if (g_instance == null) {
			g_instance = new TreeNodeEventListener();
		}
		return g_instance;
	}

	public synchronized void addTreePanel(TreePane pane) {
		if (!m_panes.contains(pane)) {
			m_panes.add(pane);
		}
	}

	public synchronized void removeTreePanel(TreePane pane) {
		m_panes.remove(pane);
	}

	/**
	 * Copy taken under the lock, so callbacks iterate over a list no other thread changes.
	 */
	private synchronized List<TreePane> panes() {
		return new ArrayList<TreePane>(m_panes);
	}

	/**
	 * Panes are not told of forbidden nodes.
	 */
	public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode) {
		// the node was refused by the tree manager: the trees shown are unchanged
	}

	public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode) {
		for (TreePane pane : panes()) {
			pane.processNodeDeletion(deletedTreeNode);
		}
	}

	public void nodeAdded(IExTreeNode addedTreeNode, int index, IExTreeNode parentTreeNode) {
		for (TreePane pane : panes()) {
			pane.processNodeAddition(addedTreeNode, Integer.valueOf(index), parentTreeNode);
		}
	}

	public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
			IExTreeNode newParentTreeNode, int index) {
		for (TreePane pane : panes()) {
			pane.processNodeMove(movedTreeNode, oldParentTreeNode, newParentTreeNode, index);
		}
	}

	public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode) {
		for (TreePane pane : panes()) {
			// Only the new and old nodes reach the panes; the parent is not passed on.
			pane.processNodeChange(newTreeNode, oldTreeNode);
		}
	}

	public void remainAuthorizedPDNumber(int pdNumber) {
		for (TreePane pane : panes()) {
			pane.refreshPnDNumber(pdNumber);
		}
	}

	public void nodeGlobal(String treeId) {
		for (TreePane pane : panes()) {
			pane.processGlobalChange(treeId);
		}
	}
}
