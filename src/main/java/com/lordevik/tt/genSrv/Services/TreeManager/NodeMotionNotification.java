/*
 * Notification that a subtree moved between parents. The moved node goes to the superclass, so
 * getNode() returns it, while the old and new parent nodes are kept here for receivers that need
 * to update both places.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

public class NodeMotionNotification extends SubTreeChangeNotification {
    //----------------------------------------------------------------------
    IExTreeNode m_oldParentNode;
    IExTreeNode m_newParentNode;
    /**
     * toString reads the member of both parents, so it expects both to be non-null.
     */
    public NodeMotionNotification  (IExTreeNode movedNode, IExTreeNode oldParentNode, IExTreeNode newParentNode) {
        super (movedNode);
        m_oldParentNode = oldParentNode;
        m_newParentNode = newParentNode;
    }
    //----------------------------------------------------------------------
    public IExTreeNode getOldParentNode () {
        return m_oldParentNode;
    }
    //----------------------------------------------------------------------
    public IExTreeNode getNewParentNode ()     {
        return m_newParentNode;
    }
    //----------------------------------------------------------------------
    public String toString () {
        // Gives e.g. "NodeMotionNotification: A moved from : B to : C", using each member's
        // toString.
        StringBuffer str = new StringBuffer("NodeMotionNotification: ");
        str.append(getNode().getMember());
        str.append(" moved from : ");
        str.append(m_oldParentNode.getMember());
        str.append(" to : ");
        str.append(m_newParentNode.getMember());
        return str.toString();
    }
    //----------------------------------------------------------------------
}
