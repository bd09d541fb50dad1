package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * Contract for the editor panes of park tree nodes. Callers pick a viewer by getMemberClass, call
 * viewNode before applyChanges or cancelChanges, and are told about typing through the node change
 * listeners.
 */
public interface IElementViewer {

	/**
	 * Initialization of elements & internationalization.
	 * 
	 * @param parent
	 *            application context
	 */
	public void initI18N(ModuleApplet parent);

	/**
	 * Returns the swing component managed by this viewer.
	 * 
	 * @return a swing component for display.
	 */
	public Component getComponentView();

	/**
	 * Allows to show the node information.
	 * 
	 * @param node
	 *            to edit.
	 */
	public void viewNode(IExTreeNode node);

	/**
	 * Allows to validate the change on current node.
	 */
	public void applyChanges();

	/**
	 * Allows to cancel the changes on current node.
	 */
	public void cancelChanges();

	/**
	 * Stored node under splitter.
	 * 
	 * @return selected node.
	 */
	public IExTreeNode getViewedNode();

	/**
	 * Adds a listener for changes which will be triggered by typing text
	 * 
	 * @param listener
	 *            for reacting on node modifications, either typing of a label
	 */
	public void addNodeChangeListener(ActionListener listener);

	/**
	 * Removes a listener for changes which have triggered by typing text
	 * 
	 * @param listener
	 *            previously added and to be removed
	 */
	public void removeNodeChangeListener(ActionListener listener);

	/**
	 * Returns class.
	 */
	public Class<? extends Member> getMemberClass();

}
