package com.lordevik.tt.genSrv.Services.TreeManager;

import java.io.Serializable;

import javax.swing.tree.MutableTreeNode;

/**
 * One level of a tree's type hierarchy: the element class kept in the database and its numeric id.
 */
public interface IHierarchyElementNode extends MutableTreeNode, Serializable {

    /**
     * Return the class of this element in the database
     * @return the Class of the element
     */
    Class  getElementClass();

    /**
     * return the id of the node
     * @return the id
     */
    int   getElementId();

}
