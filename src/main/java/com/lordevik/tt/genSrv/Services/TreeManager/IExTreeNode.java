package com.lordevik.tt.genSrv.Services.TreeManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.MutableTreeNode;

/**
 * Extends generic TreeNode with member management
 */

public interface IExTreeNode extends MutableTreeNode, Serializable, Transferable {
    /**
     * Flavor that ExTreeNode.getTransferData accepts for drag and drop; any other flavor is
     * rejected.
     */
    DataFlavor NODE_FLAVOR = new DataFlavor(ExTreeNode.class, "ExTreeNode type");

    /*
     * Retrieve associated member
     * @return the associated Member
     */
    Member getMember();

    /**
     * Update the member
     * @param m new member for this node
     */
    void setMember(Member m);

    /**
     * Return all members of given class that are in this subtree
     * @param mc must be a Class object for a class or an interface
     * @return list of all matching members
     */
    List getMemberList(Class mc);

    /**
     * Find the first node containing a member of the given class with the given id
     * @param cl a Class object for a class or an interface
     * @param id the id of the object we want to find
     * @return the matching IExtTreeNode, or null if not found
     */
    IExTreeNode getSubTree(Class cl, String id);

    /*
     * Enumerates this subtree in breadth-first order
     */
    Enumeration breadthFirstEnumeration();

    /*
     * Find the first node of my ancestors whose member is an instance of the given class
     * @param cl a Class object for a class or an interface
     * @return the matching IExtTreeNode, or null if not found
     */
    IExTreeNode getAncestor(Class cl);
    /**
     * Insure that parents are linked properly
     * For internal use : once only per subtree !
     */
    void  linkupParents();
}
