package com.lordevik.tt.genSrv.Components.entities;

import java.io.Serializable;

/** BusinessObject is the abstract class to have your object saved in database. <br>
This will give you free state management ( new, updated, deleted or unchanged).
You should create a concrete implementation of the @see DBStorable object in order to 
manage how to save the objects in database. 
 */
public abstract class BusinessObject implements IBusinessObject, Serializable {

    private static final long serialVersionUID = 4749964163204206040L;

    /**
     * Constant which is used as flag to specify new state of object.
     */
    public static final int STATE_NEW = 0;
    /**
     * Constant which is used as flag to specify updated state of the object.
     */
    public static final int STATE_UPDATED = 1;
    /**
     * Constant which is used as flag to specify deleted state of the object.
     */
    public static final int STATE_DELETED = 2;
    /**
     * Constant which is used as flag to specify unchanged state of the object.
     */
    public static final int STATE_UNCHANGED = 3;
    /**
     * Constant which indicates number of possible states.
     */
    public static final int NUMBER_OF_STATE = 4;
    /**
     * m_identifier: a Integer containing the unique key of the object, null if not yet availble.
     * The objectID is null as long as it is not saved in db.
     */
    private Integer m_identifier = null;
    /**
     * Current state of the object.
     */
    private int m_state = STATE_NEW;

    /**
     * Must return the concrete implementation of @see DBStorable for the kind of object used.
     * @return DBStorable
     */
    public abstract DBStorable getStorableObject();

    /**
     * Set the state of object.
     * @param state is the new state of object
     */
    public void setState(final int state) {
        // Values outside 0 to NUMBER_OF_STATE-1 are silently ignored, leaving the previous state
        // in place.
        if ((state < NUMBER_OF_STATE) && (state >= 0)) {
            m_state = state;
        }
    }

    /**
     * Get the state of object.
     * @return int representing the state
     */
    public int getState() {
        return m_state;
    }

    /**
     * Get the id of the object.
     * @return Integer representing the identifier of the object.
     */
    public Integer getIdentifier() {
        return m_identifier;
    }

    /**
     * Set the id of the object.
     * @param identifier of the object given by persitance layer
     */
    public void setIdentifier(Integer identifier) {
        // Stays null until the persistence layer assigns a key, so a null identifier marks an
        // object not yet saved.
        m_identifier = identifier;
    }

}
