package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model;

import java.util.EventObject;

/**
 * Class FilterEvent for model (manager observers).
 * 
 * @see FilterModel
 */
public class FilterEvent extends EventObject
{

    /**
     * Fixed so that serialized events stay compatible.
     */
    private static final long serialVersionUID = 8237320277525195726L;

    /** The profile has been selected. */
    public static final int SELECTED = 1;
    /** The profile has been added. */
    public static final int ADDED = 2;
    /** The profile has been removed. */
    public static final int REMOVED = 3;
    /** Profile undefined. */
    public static final int UNDEFINED = -1;

    private String m_name;
    private int m_type;

    /**
     * Create an event for some notification. By default the type of the event is undefined.
     * 
     * @param source
     *            the object which has fired the event
     * @param name
     *            the name of the user profile
     */
    public FilterEvent(Object source, String name)
    {
        // UNDEFINED (-1) is the type for events built without an explicit kind.
        this(source, name, UNDEFINED);
    }

    /**
     * Create an event for some notification.
     * 
     * @param source
     *            the object which has fired the event
     * @param name
     *            the initial name of the user profile
     * @param type
     *            the type of the event, like add, remove, ...
     */
    public FilterEvent(Object source, String name, int type)
    {
        super(source);
        m_name = name;
        m_type = type;
    }

    /**
     * Return the name of the user profile which causes this event.
     * 
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Return the type of the event. See constants in this class for values.
     * 
     */
    public int getType()
    {
        return m_type;
    }

}
