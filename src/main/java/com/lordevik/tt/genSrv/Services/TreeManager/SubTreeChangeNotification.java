package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Signals that the specified node has been changed. This has to be interpreted as a
 * structure change of the node itself and of all its belonging sub-tree nodes or
 * simply as a data change detected by the node, depending on the children count,
 * as no listeners can differentiate theses cases.
 */
public class SubTreeChangeNotification implements ITreeNotification {

    /**
     * Set once by the constructor; never reassigned, and no null check is made.
     */
    private IExTreeNode m_node = null;

    /**
     * Constructor
     * @param node the concerned node
     */
    public SubTreeChangeNotification(IExTreeNode node) {
        m_node = node;
    }

    /**
     * Retreives the concerned node
     * @return the concerned node
     */
    public IExTreeNode getNode () {
        return m_node;
    }

    /**
     * Converts this object to string
     * @return string representation
     */
    public String toString() {
        // Throws NullPointerException if the node or its member is null.
        return "SubTreeChangeNotification:" + m_node.getMember().toString();
    }
}
