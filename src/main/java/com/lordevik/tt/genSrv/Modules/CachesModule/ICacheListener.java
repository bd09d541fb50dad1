package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * The interface {@link ICacheListener} defines the {@link GlobalCache} listener.
 * It will receive the event sent by the {@link IGlobalCache} used to update tree
 * node changes.
 * <p>
 * {@link IGlobalCache} use such a compulsory interface for its listeners, because
 * this {@link IGlobalCache} is the link between other services and the
 * corresponding listeners.
 * 
 */
public interface ICacheListener {

    // -------------------------------------------------------------------------
    // Events
    /**
     * <p>
     * The {@link IGlobalCache} will redirect the right
     * treeId relative event.<br>
     * For retrieving the tree events, the {@link IGlobalCache} uses
     * the TreeManager as source.
     * </p>
     * 
     * @param forbiddenTreeNode
     * @param parentNode
     */
	public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode);

    /**
     * <p>
     * The {@link IGlobalCache} will redirect the right
     * treeId relative event.<br>
     * For retrieving the tree events, the {@link IGlobalCache} uses
     * the TreeManager as source.
     * </p>
     * 
     * @param deletedTreeNode
     * @param parentTreeNode
     */
	public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode);

	/**
	 * <p>
	 * The {@link IGlobalCache} will redirect the right
	 * treeId relative event.<br>
	 * For retrieving the tree events, the {@link IGlobalCache} uses
	 * the TreeManager as source.
	 * </p>
	 * 
	 * @param addedTreeNode
	 * @param index
	 * @param parentTreeNode
	 */
    public void nodeAdded(IExTreeNode addedTreeNode, int index, IExTreeNode parentTreeNode);

    /**
     * <p>
     * The {@link IGlobalCache} will redirect the right
     * treeId relative event.<br>
     * For retrieving the tree events, the {@link IGlobalCache} uses
     * the TreeManager as source.
     * </p>
     * 
     * @param movedTreeNode
     * @param oldParentTreeNode
     * @param newParentTreeNode
     * @param index
     */
	public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
                IExTreeNode newParentTreeNode, int index);

    /**
     * <p>
     * The {@link IGlobalCache} will redirect the right
     * treeId relative event.<br>
     * For retrieving the tree events, the {@link IGlobalCache} uses
     * the TreeManager as source.
     * </p>
     * 
     * @param newTreeNode
     * @param oldTreeNode
     * @param parentTreeNode
     */
    public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode,
                IExTreeNode parentTreeNode);

    /**
     * <p>
     * The {@link IGlobalCache} will redirect the right
     * treeId relative event.<br>
     * For retrieving the tree events, the {@link IGlobalCache} uses
     * the TreeManager as source.
     * </p>
     * 
     * @param pdNumber
     */
    public void remainAuthorizedPDNumber(int pdNumber);

    /**
     * <p>
     * The {@link IGlobalCache} will redirect the right
     * treeId relative event.<br>
     * For retrieving the tree events, the {@link IGlobalCache} uses
     * the TreeManager as source.
     * </p>
     * 
     * @param treeId
     */
    public void nodeGlobal(String treeId);

}
