/*
 * Declares table and column constants for the database storage of park trees: trees, classes,
 * authorized parent-class relations, elements, element relations and views. Each table is a nested
 * interface holding its table name and one DbField per column, each built from that same name, so
 * queries can refer to columns through these constants.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public class ParkRepository {

    /**
     * Tree table: a tree id with its description.
     */
    public interface PkfTMTree
    {
        final static String NAME = "PKF_TM_TREE";
        final static DbField  TREE_ID = new DbField(NAME, "TREE_ID");
        final static DbField  TREE_DESC     = new DbField(NAME, "TREE_DESC");
    }

    /**
     * Relation rules per tree, each row pairing a class id with a parent class id.
     */
    public interface PkfTMAuthorizedRelations
    {
        final static String NAME = "PKF_TM_AUTHORIZED_RELATIONS";
        final static DbField  TREE_ID      = new DbField(NAME, "TREE_ID");
        final static DbField  CLASS_ID      = new DbField(NAME, "CLASS_ID");
        final static DbField  PARENT_CLASS_ID = new DbField(NAME, "PARENT_CLASS_ID");
    }


    /**
     * Class table: a class id with its name.
     */
    public interface PkfTMClasses
    {
        final static String NAME = "PKF_TM_CLASSES";
        final static DbField  CLASS_ID      = new DbField(NAME, "CLASS_ID");
        final static DbField  CLASS_NAME     = new DbField(NAME, "CLASS_NAME");
    }

    /**
     * Element table: id, code, description, class id and a deleted flag column.
     */
    public interface PkfTMElement
    {
        final static String NAME = "PKF_TM_ELEMENT";
        final static DbField  ELEMENT_ID      = new DbField(NAME, "ELEMENT_ID");
        final static DbField  ELEMENT_CODE     = new DbField(NAME, "ELEMENT_CODE");
        final static DbField  ELEMENT_DESC = new DbField(NAME, "ELEMENT_DESC");
        final static DbField  CLASS_ID      = new DbField(NAME, "CLASS_ID");
        final static DbField  DELETED = new DbField(NAME, "DELETED");
    }

    /**
     * Parent-child links between elements within a tree, with their own deleted flag column.
     */
    public interface PkfTMElementsRelations
    {
        final static String NAME = "PKF_TM_ELEMENTS_RELATIONS";
        final static DbField  TREE_ID      = new DbField(NAME, "TREE_ID");
        final static DbField  ELEMENT_ID     = new DbField(NAME, "ELEMENT_ID");
        final static DbField  PARENT_ELEMENT_ID = new DbField(NAME, "PARENT_ELEMENT_ID");
        final static DbField  DELETED = new DbField(NAME, "DELETED");
    }

    /**
     * View settings per element: a default group id and create and delete group columns.
     */
    public interface PkfTMViews
    {
        final static String NAME = "PKF_TM_VIEWS";
        final static DbField  ELEMENT_ID     = new DbField(NAME, "ELEMENT_ID");
        final static DbField  DEFAULT_GROUP_ID = new DbField(NAME, "DEFAULT_GROUP_ID");
        final static DbField  CREATE_GROUPS = new DbField(NAME, "CREATE_GROUPS");
        final static DbField  DELETE_GROUPS = new DbField(NAME, "DELETE_GROUPS");
    }

}
