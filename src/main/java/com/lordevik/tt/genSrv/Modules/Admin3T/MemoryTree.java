/*
 * JTree subclass whose constructors just forward to JTree, plus one call that re-expands a given
 * set of paths so a rebuilt tree can reopen the branches that were open before.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MemoryTree extends JTree {

	public MemoryTree() {
		super();
	}

	public MemoryTree(TreeNode rootNode) {
		super(rootNode);
	}

	public MemoryTree(TreeModel value) {
		super(value);
	}

	public MemoryTree(Hashtable value) {
		super(value);
	}

	public MemoryTree(Object[] value) {
		super(value);
	}

	public MemoryTree(Vector value) {
		super(value);
	}

	public MemoryTree(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}
	
	/**
	 * Expands the previously expanded tree
	 * @param expandedPathes
	 */
	public void initPreviousState(Enumeration expandedPathes) {
		// means the tree doesn't have any previous state
		if ( expandedPathes == null ) return;
		// The enumeration is used up here, so it can't be passed again.
		while (expandedPathes.hasMoreElements()) {
			// Each element is cast to TreePath, so any other element type throws
			// ClassCastException.
			this.setExpandedState((TreePath)expandedPathes.nextElement(), true);			
		}
	}
	
}
