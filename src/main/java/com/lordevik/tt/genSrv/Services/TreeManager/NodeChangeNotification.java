package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Notification that a node's content changed; the superclass holds the old node.
 */
public class NodeChangeNotification extends SubTreeChangeNotification {
    private IExTreeNode m_newNode = null;
    private IExTreeNode m_parent = null;

    /**
     * Construct a new NodeChangeNotification
     * @param newNode changed node
     * @param oldNode previous content of this node (subtree hierarchy)
     */
    public NodeChangeNotification(IExTreeNode newNode, IExTreeNode oldNode) {
        // Parent stays null with this constructor.
        super(oldNode);
        m_newNode = newNode;
    }
    /**
     * Construct a new NodeChangeNotification
     * @param newNode changed node
     * @param oldNode previous content of this node (subtree hierarchy)
     */
    public NodeChangeNotification(IExTreeNode newNode, IExTreeNode oldNode, IExTreeNode parent) {
        super(oldNode);
        m_newNode = newNode;
        // Parent of the changed node, for receivers that must place the new node.
        m_parent = parent;
    }
    //----------------------------------------------------------------------
    public IExTreeNode getNewNode() {
        return m_newNode;
    }
    //----------------------------------------------------------------------
	public IExTreeNode getParentNode()  {
		return m_parent;
	}

    //----------------------------------------------------------------------
    public String toString () {
        StringBuffer str = new StringBuffer("NodeChangeNotification: ");
        // Old member first, then new member.
        str.append(getNode().getMember());
        str.append(" changed into ");
        str.append(m_newNode.getMember());
        return str.toString();
    }
}
