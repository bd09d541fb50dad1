package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.io.Serializable;

/**
 * Users or groups owning some objects. The owners are
 * stored in the ADM_FILTER_OWNER DB table.
 */
public class FilterOwner implements Serializable
    {
    /**
     * Possible types of derived objects. 
     * This enumeration must stay consistent with the values stored in the database.
     */
    public static enum OwnerType
        {
        /** A user */
        USER,
        /** A group */
        GROUP;
	    
	    /**
	     * Indexed by ordinal, so the order here must match the declaration order of the constants.
	     */
	    private static final OwnerType[] g_types;
	    static
		    {
		    g_types = new OwnerType[]
		        { 
		        USER, GROUP 
		        };
		    }

	    /**
	     * Find the type for an id.
	     * @param id
	     *     the type id, which is also its ordinal.
	     * @return
	     *     the OwnerType looked for.
	     */
	    public static OwnerType typeFor(int id)
	        {
	        // typeFor(1) gives GROUP; an id outside 0 to 1 throws ArrayIndexOutOfBoundsException.
	        return g_types[id];
	        }
	    
	    @Override
	    public String toString()
		    {
		    // Gives the ordinal as text, e.g. "1" for GROUP, the same id typeFor accepts.
		    return Integer.toString(this.ordinal());
		    }
	    }

    private int       m_id;
    private OwnerType m_type;

    /**
     * Construct a filter owner from its type and id.
     * @param id
     *     The id towards which a type reference. For example, if it is a user,
     *     this should be a reference to the id in the ADM_USERS DB table.
     * @param type
     *     The type of the object represented by the id. This is one of the OwnerType values.
     */
    public FilterOwner(int id,
                         OwnerType type)
        {
        super();
        this.m_id = id;
        this.m_type = type;
        }

    /**
     * Retrieve the id of this owner
     * @return the id
     */
    public int getId()
        {
        return this.m_id;
        }

    /**
     * Retrieve the type of this owner
     * @return the type
     */
    public OwnerType getType()
        {
        return this.m_type;
        }

    /**
     * True when two owners have same type and id
     */
    @Override
    public boolean equals(Object obj)
        {
        if (obj instanceof FilterOwner)
            {
            FilterOwner fo = (FilterOwner) obj;
            return (fo.m_id == this.m_id) && (fo.m_type == this.m_type);
            }
        return false;
        }

    /**
     * Hash code consistent with equals: based on type and id
     */
    @Override
    public int hashCode()
        {
        // Adding 1 keeps a null type apart from USER: for id 5 a null type gives 155, USER 156 and
        // GROUP 157.
        return 31 * this.m_id + (this.m_type == null ? 0 : this.m_type.ordinal() + 1);
        }
    }
