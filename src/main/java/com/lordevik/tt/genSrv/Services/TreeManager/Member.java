package com.lordevik.tt.genSrv.Services.TreeManager;

import java.io.Serializable;

/**
 * Represents a node into the tree
 */
public interface Member extends Serializable {

    /**
     * Test if this member is an instance of a specific Java class
     * @param cl Class we want to compare
     */
    boolean isA(Class cl);

    /**
     * Compare this object with a couple (class,id) to allow a simple search of a given element of type cl with an unique refence id
     * @param type user specific class identifier
     * @param id user specific instance identifier (unique for one class)
     */
    boolean equals(Class type, String id);

    /**
     * Declared again so that implementations keep hashCode consistent with equals.
     */
    int hashCode();

    /**
     * Implementations compare by class and id; see equals(Class, String).
     */
    boolean equals(Object compared);

    /**
     * Future feature to try to associate an icon to a member
     */
    String getIconName();

    /**
     * Way to retrieve the label of the Member (only label), can provide the name
     */
    String getLabel();

    /**
     * Set the label of the Member
     */
    void setLabel(String label);

    /**
     * The Member id
     */
    String getId();

    /**
     * Used in log and exception messages, for example in MemberCreationException.
     */
    String toString();
}
