/*
 * A Swing tree node carrying a Member, used as the transferable tree sent to clients. Parent links
 * live in a transient field, so after deserialization linkupParents must be called once on the
 * root to restore them. Searches work on members: getMemberList gathers every matching member
 * depth-first, getSubTree finds the shallowest node by class and id, and getAncestor walks up
 * through the parents. All children are cast to ExTreeNode, so a child of any other type makes
 * these walks throw ClassCastException.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class ExTreeNode extends DefaultMutableTreeNode implements IExTreeNode {
    static final long  serialVersionUID = -5126980304575925315L;
    protected Member   m_member;
    /**
     * Replaces the superclass parent link for getParent and setParent; because it is transient, it
     * is null on a freshly received node.
     */
    protected transient MutableTreeNode exParent      = null;

    static DataFlavor m_flavors [] = { IExTreeNode.NODE_FLAVOR };

    public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
        for(int i=0; i<m_flavors.length; i++)
            if(m_flavors[i].equals(flavor))
                return true;
        return false;
    }
    public Object getTransferData(java.awt.datatransfer.DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Only NODE_FLAVOR is accepted, and the payload is this node itself rather than a copy.
        if(!flavor.equals(NODE_FLAVOR))
            throw new UnsupportedFlavorException(flavor);
        return this;
    }
    public java.awt.datatransfer.DataFlavor [] getTransferDataFlavors() {
        return m_flavors;
    }
    public ExTreeNode(Member m) {
        m_member = m;
    }

    public void setParent(MutableTreeNode newParent) {
        exParent = newParent;
    }

    public TreeNode getParent() {
        return exParent;
    }

    public void setMember(Member newMember) {
        m_member = newMember;
    }

    public Member getMember() {
        return m_member;
    }

    public List getMemberList(Class type) {
        List result = new LinkedList();
        addMatchingMembers(result, type);
        return result;
    }

    public IExTreeNode getAncestor(Class type) {
        // The check starts at this node, so a node whose own member matches returns itself.
        if (m_member.isA(type))
            return this;
        IExTreeNode parent = (IExTreeNode)getParent();
        if (parent == null)
            return null;
        return parent.getAncestor(type);
    }

    public IExTreeNode getSubTree(Class cl, String id) {
        // Breadth-first search
        for (Enumeration nodeEnum = breadthFirstEnumeration(); nodeEnum.hasMoreElements();) {
            IExTreeNode node = (IExTreeNode)nodeEnum.nextElement();
            if (node.getMember().equals(cl, id))
                return node;
        }
        return null;
    }

    public void  linkupParents() {
        for (Enumeration childEnumerate = children(); childEnumerate.hasMoreElements();) {
            ExTreeNode ch = (ExTreeNode)childEnumerate.nextElement();
            // Each child's parent is set before recursing, so one pass makes the whole subtree
            // walkable upward.
            ch.setParent(this);
            ch.linkupParents();
        }
    }

    protected void addMatchingMembers(List l, Class type) {
        Member m = getMember();
        if (m.isA(type))
            l.add(m);
        for (Enumeration childEnumerate = children(); childEnumerate.hasMoreElements();) {
            ExTreeNode ch = (ExTreeNode)childEnumerate.nextElement();
            ch.addMatchingMembers(l, type);
        }
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        append(result, 0);
        return result.toString();
    }

    private void append(StringBuffer bf, int indent) {
        // Indents two spaces per level: the root at column 0, its children at 2, grandchildren at
        // 4, with one member per line.
        for (int i = 0; i < indent; i++)
            bf.append(' ');
        bf.append(getMember().toString());
        bf.append('\n');
        for (Enumeration childEnumerate = children(); childEnumerate.hasMoreElements();) {
            ExTreeNode node = (ExTreeNode)childEnumerate.nextElement();
            node.append(bf, indent + 2);
        }
    }
}
