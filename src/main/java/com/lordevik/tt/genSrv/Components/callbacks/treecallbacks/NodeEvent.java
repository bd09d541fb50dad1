package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

/**
 * Event generated when a node is modified
 * 
 * 
 */
public abstract class NodeEvent extends TreeManagerEvent {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = 7605734317407225344L;

    /**
     * <code>IExTreeNode</code> the IExTreeNode node
     */
    private IExTreeNode m_extTreeNode = null;

    /**
     * <code>IExTreeNode</code> the parent node of the modifying node
     */
    private IExTreeNode m_parentNode = null;

    /**
     * Constructor.
     * @param treeNode <code>IExTreeNode</code> treeNode
     * @param parentNode <code>IExTreeNode</code> parent node
     * @param treeID the tree ID (same used by <code>TreeManagerCBWrapper</code>
     */
    public NodeEvent(IExTreeNode treeNode, IExTreeNode parentNode, String treeID) {
        // Tree id is held by the base class and is what TreeFilter and isRelatedTo compare
        // against.
        super(treeID);
        // Either node may be null, as RemainAuthorizedPDNumberEvent passes null for both.
        m_extTreeNode = treeNode;
        m_parentNode = parentNode;
    }

    /**
     * @return <code>IExTreeNode</code> : the node modified
     */
    public IExTreeNode getExtTreeNode() {
        return m_extTreeNode;
    }

    /**
     * @return <code>IExTreeNode</code> : the parent node of the modifying node
     */
    public IExTreeNode getParentnode() {
        return m_parentNode;
    }

}
