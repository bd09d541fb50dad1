/*
 * Notification that childNode was inserted under parentNode. The parent goes to the superclass, so
 * getNode() returns the parent and getChildNode() returns the new child.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Notification for node addition into an existing tree
 */
public class NodeAdditionNotification extends SubTreeChangeNotification {
    private IExTreeNode m_childNode = null;

    public NodeAdditionNotification  (IExTreeNode parentNode, IExTreeNode childNode) {
        super (parentNode);
        m_childNode = childNode;
    }
    //----------------------------------------------------------------------
    public IExTreeNode getChildNode ()     {
        return m_childNode;
    }
    //----------------------------------------------------------------------
    public String toString () {
        StringBuffer str = new StringBuffer("NodeAdditionNotification: ");
        // Prints e.g. "NodeAdditionNotification: <child member> added into <parent member>", using
        // each member's toString.
        str.append(m_childNode.getMember());
        str.append(" added into ");
        str.append(getNode().getMember());
        return str.toString();
    }
    //----------------------------------------------------------------------
}
