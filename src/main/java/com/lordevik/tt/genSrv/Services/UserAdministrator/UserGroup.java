package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.util.Map;

// ---------------------------------------------------------------------------
/**
 * An <code>IUserGroup</code> implementation.
 */
class UserGroup extends UserGroupCommon implements IUserGroup {

	// -----------------------------------------------------------------------
	// ATTRIBUTES ------------------------------------------------------------
	// -----------------------------------------------------------------------
		
	/** serialVersionUID */
	static final long serialVersionUID = 8211422368461150780L;

	/**
	 * Null until setPropertyMap() is called; getProperty, putProperty and removeProperty throw
	 * NullPointerException before that.
	 */
	private Map<String, Object>	m_propertyMap;	// map of properties described as < key, value > pairs

	// -----------------------------------------------------------------------
	// CONSTRUCTORS ----------------------------------------------------------
	// -----------------------------------------------------------------------
	
	/**
	 * Package-private constructor.
	 */
	UserGroup(int id) {
		super(id);
	}

	// -----------------------------------------------------------------------
	// METHODS ---------------------------------------------------------------
	// -----------------------------------------------------------------------
	
	/**
	 * Return the property map.
	 * 
	 * @return	Map object.
	 */
	Map getPropertyMap() {
		return m_propertyMap;
	}
	
	/**
	 * Set the property map.
	 * 
	 * @param	properties  Map of properties
	 */
	void setPropertyMap(Map<String, Object> properties) {
		// The given map is stored by reference, so later changes made by the caller show up in the
		// group.
		m_propertyMap = properties;
	}

	/**
	 * Implementation of the <code>Object.toString()</code> method.
	 * <br>
	 * This method prefixes the inherited <code>toString()</code> value with "group: ".
	 *
	 * @return	the description of the group.
	 */
	public String toString() {
		return "group: " + super.toString();
	}
	
	/**
	 * Implementation of the <code>equals</code> method.
	 * <br>
	 * Two user groups are equal if they have the same ID.
	 *
	 * @param	obj  The second object to compare.
	 *
	 * @return	True if they are the same.
	 */
	public boolean equals(Object obj) {
		// check if the object is a user group
		if (obj instanceof IUserGroup) {
			// return equality on id
			return ((IUserGroup)obj).getId() == getId();
			
		} else {
			// return false
			return false;
		}
	}	
	
	/**
	 * Implementation of the <code>IUserGroup.getProperty()</code> method.
	 * <br>
	 * This method is just a wrapper for a Map.get method.
	 *
	 * @param	strKey  The key to the property.
	 *
	 * @return	The property defined by the key.
	 */
	public Object getProperty(String strKey) {
		return m_propertyMap.get(strKey);
	}

	/**
	 * Implementation of the <code>IUserGroup.getProperties()</code> method.
	 *
	 * @return	The map of properties for the group.
	 */
	public Map getProperties() {
		// Returns the live map, so changes made through it change this group's properties
		// directly.
		return m_propertyMap;
	}
	
	/**
	 * Implementation of the <code>IUserGroup.putProperty()</code> method.
	 * <br>
	 * This method simply stores the key-value pair in the map.
	 *
	 * @param	strKey   The key to the property.
	 * @param	value  The property value.
	 */
	public void putProperty(String strKey, Object value) {
		m_propertyMap.put(strKey, value);
	}

	/**
	 * Implementation of the <code>IUserGroup.removeProperty()</code> method.
	 * <br>
	 * This method simply removes the key from the map.
	 *
	 * @param	strKey   The key to the property.
	 * @return  The old value of the property removed.
	 */
	public Object removeProperty(String strKey) {
		return m_propertyMap.remove(strKey);
	}
	
}

// eof "UserGroup.java"
