package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Signals that the specified node corresponds to a member deleted
 */
public class NodeSuppressionNotification extends SubTreeChangeNotification {

    /**
     * Stays null when the single-argument constructor is used, so getParentNode may return null.
     */
    IExTreeNode m_parentNode = null;

    /**
     * Constructor
     * @param deletedNode the deleted tree node
     */
    public NodeSuppressionNotification(IExTreeNode deletedNode) {
        super(deletedNode);
    }

    /**
     * Constructor with parent reference
     * @param deletedNode   the deleted node
     * @param parentNode    the node parent
     */
    public NodeSuppressionNotification(IExTreeNode deletedNode, IExTreeNode parentNode) {
        super(deletedNode);
        m_parentNode = parentNode;
    }

    /**
     * Retreives the node parent
     * @return  the parent node hosting the deleted node
     */
    public IExTreeNode getParentNode () {
        return m_parentNode;
    }

    /**
     * Gets string representation
     * @return string representation
     */
    public String toString() {
        StringBuffer str = new StringBuffer("NodeSuppressionNotification: ");
        // Dereferences the node's member, so a notification built on a null node fails here.
        str.append(getNode().getMember());
        str.append(" removed.");
        return str.toString();
    }
}
