package com.lordevik.tt.genSrv.Services.directoryAccessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Complete implementation of a generic Entity in the directory.
 * A Entity object contains the idetification data and the attributes of a Entity.
 */

public class Entity implements IEntity 
{
    /**
     * The stored value must stay fixed, or previously serialized entities stop deserializing.
     */
    static final long serialVersionUID = -5779032017230640533L;

    // The following define the attributes of a Entity.
    private int m_entityID;
    private String m_entityName;
    private Map<String, Object> m_mapProperties;
    private IKeyMapper m_keyMapper;

    /**
     * Default Constructor
     * Creates a Entity entity object with id and name and no attributes
     * @param id Entity id
     * @param name full name of the entity
     */
    public Entity(int id, String name)
    {
        // The defaults are: no class, an empty map, all attributes and a key mapper keyed by class
        // name.
        this(id, name, null, new HashMap<String, Object>(), true, new DefaultKeyMapper());
    }

    public Entity (int id, String name, Class classAttr, Map<String, Object> mapPropeties, boolean getAllAttr, IKeyMapper keyMapper) {
        setID  (id);
        setName(name);
        m_keyMapper = keyMapper;
        if (getAllAttr) {
            // The map is copied, so later changes by the caller do not reach this entity.
            m_mapProperties = new HashMap<String, Object>(mapPropeties);
        } else {
            // Only the single requested attribute is kept. If it is missing, the key maps to null
            // rather than being absent.
            String key = m_keyMapper.getKeyForClass(classAttr);
            m_mapProperties = new HashMap<String, Object>();
            m_mapProperties.put(key, mapPropeties.get(key));
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.Entity#setID(int)
     */
    private void setID(int id)
    {
        this.m_entityID = id;
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.Entity#setName(java.lang.String)
     */
    private void setName(String name) 
    {
        this.m_entityName = name;
    }

    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.Entity#getID()
     */
    public int getID()
    {
        return m_entityID;
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.Entity#getName()
     */
    public String getName()
    {
        return m_entityName;
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity#getAttribute(java.lang.Class)
     */
    public Object getAttribute (Class classAttr) {
        String key = m_keyMapper.getKeyForClass(classAttr);
        return m_mapProperties.get(key);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity#getAttributeCollection(java.lang.Class)
     */
    public Collection getAttributeCollection (Class classAttr) {
        String key = m_keyMapper.getKeyForClass(classAttr);
        Object obj = m_mapProperties.get(key);
        if (obj instanceof Collection) {
            return (Collection) obj;
        } else if (obj == null) {
            // A fresh empty list is returned, so callers may add to it without touching the
            // entity.
            return new ArrayList();
        } else {
            // A single value is wrapped in an immutable singleton. Only stored collections come
            // back as they are, and those are modifiable.
            return Collections.singleton(obj);
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity#getAllAttributes()
     */
    public Map<String, Object> getAllAttributes () {
        // The live map is returned, so changes made to it alter this entity.
        return m_mapProperties;
    }
    

    /**
     * Sets the attribute stored under the key of the given class.
     * @param classAttr Class
     * @param attribute Object
     */
    public void setAttribute (Class classAttr, Object attribute) {
        m_mapProperties.put(m_keyMapper.getKeyForClass(classAttr), attribute);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "Entity id: " + getID() +", name=" +getName() +", attributes=" +getAllAttributes();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash depends only on the id, so it agrees with equals, which compares the id, the
        // name and the attributes.
        return getID();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj instanceof IEntity) {
            IEntity other = (IEntity)obj;
            // A null name throws NullPointerException here.
            return m_entityID == other.getID() && 
                m_entityName.equals(other.getName()) &&
                m_mapProperties.equals(other.getAllAttributes()); 
        }
        return false;
    }

}
