package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.TreePath;

/**
 * The tree paths of the nodes dragged in a tree pane, offered as a tree node.
 */
public class TransferableNode implements Transferable {

	/**
	 * The only flavour offered and accepted.
	 */
	private static final DataFlavor[] FLAVORS = { IExTreeNode.NODE_FLAVOR };

	private final TreePath[] m_paths;

	public TransferableNode(TreePath[] paths) {
		m_paths = paths;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// A copy is returned, so callers cannot change the shared static array.
		return FLAVORS.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return IExTreeNode.NODE_FLAVOR.equals(flavor);
	}

	/** @return the dragged paths */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// The stored array is returned as given, not copied.
		return m_paths;
	}
}
