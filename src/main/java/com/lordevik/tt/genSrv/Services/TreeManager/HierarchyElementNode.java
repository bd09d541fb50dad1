package com.lordevik.tt.genSrv.Services.TreeManager;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Hierarchy for a given tree (like DeviceCommandTree)
 */
public class   HierarchyElementNode extends DefaultMutableTreeNode implements IHierarchyElementNode {

    /**
     * Class of the element
     */
    private Class m_clElementClass = null;
    /**
     * Id of the element
     */
    private int   m_iId;

    private String m_ref = null;

    /**
     * HierarchyElementNode constructor
     */
    public HierarchyElementNode() {
        super();
    }

    /**
     * HierarchyElementNode constructor
     * @param id element id
     * @param ref element class name
     * @throws ClassNotFoundException
     */
    public HierarchyElementNode(int id, String ref) throws ClassNotFoundException {
        super();
        m_iId = id;
        m_ref = ref;
        // Throws ClassNotFoundException when ref does not name a loadable class, so no node is
        // built for an unknown class name.
        m_clElementClass = Class.forName(ref);
    }

    /**
     * Return the class of this element in the database
     * @return the Class of the element
     */
    public Class getElementClass() {
        return m_clElementClass;
    }

    /**
     * return the id of the node
     * @return the id
     */
    public int getElementId() {
        return m_iId;
    }

    public String toString() {
        // Class name and id are joined with no separator; for example ref "a.B" with id 3 gives
        // "a.B3".
        return m_ref + m_iId;
    }

}
