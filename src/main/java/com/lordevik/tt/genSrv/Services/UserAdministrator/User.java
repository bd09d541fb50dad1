package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.DiffableCollection;
import com.lordevik.tt.genSrv.Components.Utilities.IMediatorProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MergeableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * This is the User implementation based on the IUser interface.
 */ 
class User extends UserGroupCommon implements IUser
{
	static final long serialVersionUID = -7915290539525092974L;

	/**
	 * Detailed name of the user.
	 */
	private String m_strDetailName;

	/**
	 * Flag indicating that the user has to change its password at next logon.
	 */
	private boolean m_mustChangePassword;	

	/**
	 * The hashed form authentication data.
	 */
	private HashedCredentials m_adp;

	/**
     * Collection of group to which the user belongs (of IUserGroup instances).
     */
    private DiffableCollection<IUserGroup> m_groups;

	/**
	 * The Locale used by the user.
	 */
	private Locale m_locale;

	/**
     * byte array of the hashed password. 
     */
    private byte[] m_passwordHash;

	/**
     * Set of additional properties associated with the user (Strings keys, Object values)
     */
    private Map<String, Object> m_propertyMap;

    /**
     * The provider of the mediator (used by the merging code).
     */
    private IMediatorProvider m_propertiesMediatorProvider;

    /**
     * Super user indicator.
     */
    private boolean m_superUser = false;

    /**
     * Flag indicating that a password change has been requested.
     */
    private boolean m_passwordChangeRequested;

    /**
	 * @param id the user's database id.
	 * @param prov IMediatorProvider for this user.
	 * @see UserGroupCommon#UserGroupCommon(int)
	 */
	User (int id, IMediatorProvider prov)
	{
		// The null check runs after the assignment, but an exception still aborts construction.
		super(id);
		m_locale = null ;
		m_adp = new HashedCredentials ();
		m_mustChangePassword = false;
		m_passwordChangeRequested = false;
		m_groups = new DiffableCollection<IUserGroup>(new LinkedList<IUserGroup>());
        m_propertiesMediatorProvider = prov;
        if (prov == null)
        {
            throw new IllegalArgumentException ("mediatorProvider cannot be null");
        }
	}

    /**
     * @param passwordHash New password hash for the user.
     */
    void setPasswordHash(byte[] passwordHash)
    {
        m_passwordHash = passwordHash;
    }
    
    /**
     * @return The hashed password.
     */
    byte[] getPasswordHash()
    {
        return m_passwordHash;
    }

	/**
     * @param map Set of previously exported properties, map of Strings -> Objects.
     */
    void setPropertyMap(Map<String, Object> map)
    {
        m_propertyMap = map;
    }

    /**
     * @param mediator the mediator provider.
     */
    void setPropertiesMediatorProvider(IMediatorProvider mediator)
    {
        m_propertiesMediatorProvider = mediator;
    }

	/**
	 * This method is called by the PropertyStorageManager to access the entire set of properties elements.<br>
	 * @see IUser#getPersonalProperties()
	 */
	public Map getPersonalProperties ()
	{
	    // PropertyStorageManager does its job (save/load from the database and/or a file 
        // stocking the properties).
		return m_propertyMap;	
	
	}
	
	/**
	 * This method allows to mix the user properties and the properties values from all user groups the user belongs to.
	 * @see IUser#getEffectiveProperties()
	 */
	public Map getEffectiveProperties ()
	{
		MergeableMap result = null;
		Collection groups = null;
		try
		{
			groups = getGroups();
			// If fetching groups or wrapping the map fails, the personal map is returned without
			// group values.
			result = new MergeableMap (m_propertyMap);
		}
		catch (Exception anException)
		{
			return m_propertyMap;
		}
		Iterator collectionIterator = groups.iterator();
		while (collectionIterator.hasNext())
		{
			IUserGroup currentGroup = (IUserGroup) collectionIterator.next();
			// Groups are merged in iteration order; the mediator resolves conflicts.
			result = (MergeableMap) result.merge(currentGroup.getProperties(), m_propertiesMediatorProvider);
		}
		return result;
		
	}

    /**
     * Exposes the property map for use by the module property editor. 
     */
    Map getPropertyMap()
    {
        return m_propertyMap;
    }
	
	/** 
	 * Synchronize the user with the database.
	 * @see UserGroupCommon#syncState()
	 */
	void syncState()
	{
		// Clears pending changes once they are persisted; groups first, then common state.
		m_passwordChangeRequested = false;
		m_groups.syncState();
		super.syncState ();
	}

	/**
	 * provide link with parent package for the persistence engine.
     * @see IUserAdministratorRepository#update(IUserGroup)
	 * @return a collection of new IUserGroup instances to be persisted.
	 */
	Collection<IUserGroup> getNewGroups()
    {
    	return m_groups.getNewElements();
    }

	/**
	 * provide link with parent package for the persistence engine.
     * @see IUserAdministratorRepository#update(IUserGroup)
	 * @return a collection of removed IUserGroup instances.
	 */
    Collection<IUserGroup> getRemovedGroups()
    {
    	return m_groups.getRemovedElements();
    }

	/**
	 * provide link with parent package for the persistence engine.
	 * @return <code>true</code> if a password change was requested. 
	 */
    boolean isPasswordChangeRequested()
    {
    	return m_passwordChangeRequested;
    }

//--------------------- public overrides from IUser -------------------------

    /**
     * @see IUser#setDetailName(String)
     */
    public void setDetailName (String strDetailName)
    {
        flagChange (m_strDetailName, strDetailName);
        m_strDetailName = strDetailName;
    }

	/**
	 * @see IUser#setLocale(Locale)
	 */
	public void setLocale (Locale locale)
	{
		flagChange (m_locale, locale);
		m_locale = locale;
	}	

	/**
	 * @see IUser#setMustChangePassword(boolean)
	 */
	public void setMustChangePassword (boolean mustChangePassword)
	{
		// Only a real change marks the user modified; the request flag follows the new value
		// either way.
		if (m_mustChangePassword != mustChangePassword)
			m_isModified = true;
		m_mustChangePassword = mustChangePassword;
		m_passwordChangeRequested = mustChangePassword;
	}

	/**
	 * @see IUser#getDetailName()
	 */
	public String getDetailName ()
	{
	    return m_strDetailName; 
	}
	
	/**
	 * @see IUser#getLocale()
	 */
	public Locale getLocale ()
	{
		// A null locale is stored but reads as the JVM default.
		return (m_locale == null)? Locale.getDefault(): m_locale;
	}
	
	/**
	 * @see IUser#isMustChangePassword()
	 */
	public boolean isMustChangePassword ()
	{
		return m_mustChangePassword;
	}
	
	/**
	 * @see IUser#getAuthenticationData()
	 */
	public AuthenticationDataProvider getAuthenticationData ()
	{
		return m_adp;
	}
	
	/**
	 * @see IUser#getProperty
	 */
	public Object getProperty (String strKey)
	{
		return m_propertyMap.get(strKey);
	}

	/**
	 * @see IUser#putProperty
	 */
	public void putProperty (String strKey, Object value)
	{
		m_propertyMap.put(strKey, value);
	}
	
	/**
	 * @see IUser#removeProperty(String)
	 */
	public Object removeProperty (String strKey)
	{
		return m_propertyMap.remove(strKey);
	}

	/**
	 * @see IUser#getPersonalPermissions()
	 */
	public Collection<IModulePermissions> getPersonalPermissions ()
	{
	    return getPermissions ();
	}
	
	/**
	 * @see IUser#getEffectivePermissions()
	 */
	public Collection<IModulePermissions> getEffectivePermissions ()
	{
		Map<IModuleDescriptor, IModulePermissions> mapPermsForModule = 
		    new HashMap<IModuleDescriptor, IModulePermissions>();
		// Clones are used so merging group permissions never alters the user's own objects.
		for (IModulePermissions p : getPersonalPermissions ()) 
			mapPermsForModule.put (p.getModule(), p.cloneMe());
		for (IUserGroup group : m_groups) 
		{
			for (IModulePermissions p : group.getPermissions ()) 
			{
				IModulePermissions effectivePerms = mapPermsForModule.get(p.getModule());
				if (effectivePerms == null)
				{
					effectivePerms = p.cloneMe();
					mapPermsForModule.put (p.getModule(), effectivePerms);
				}
				else 
				{
					// Two sources for one module are combined into one entry.
					effectivePerms.merge (p);
				}	
			}
		}
		return new ArrayList<IModulePermissions>(mapPermsForModule.values());
	}

	/**
	 * @see IUser#setGroups(Collection) and IUserGroup#setUsers(Collection)
	 */
	public void setGroups(Collection<IUserGroup> groups)
    {
    	// container relationship is handled by the UserAdministrator.addGroup()/setX() methods.
    	m_groups.clear();
        m_groups.addAll (groups);
    }

	/** 
     * @see IUser#getGroups (Collection) and IUserGroup#getUsers(Collection)
     */
    public Collection<IUserGroup> getGroups()
    {
        // may contain volatile IUserGroups.
        return Collections.unmodifiableCollection(m_groups);
    }

    /**
     * @see IUser#addToGroup(IUserGroup) and IUserGroup#addUser(IUser)
     */
    public void addToGroup(IUserGroup group)
    {
        m_groups.add(group);
    }

    /**
     * @see IUser#removeFromGroup(IUserGroup) and IUserGroup#removeUser(IUser)
     */
	public void removeFromGroup(IUserGroup group)
    {
        m_groups.remove(group);
    }
    
//--------------------------------- public overrides from Object -------------------------

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "user " + super.toString() + 
        " detailName: " + m_strDetailName +
        " locale: " + m_locale +
        " changePwd: " + m_mustChangePassword; 
    }
    
	/**
	 * @see UserGroupCommon#equals(Object)
	 */
    @Override
	public boolean equals(Object obj)
	{
		// A group with the same id is never equal to a user.
		if (obj instanceof User)
		{
			return super.equals(obj);
		}
		return false;
	}

	/**
     * Set the super user indicator.
     * @param superUser super user indicator.
     */
    final void setSuperUser(final boolean superUser)
    {
        m_superUser = superUser;
    }
    
    /**
     * @see IUser#isSuperUser()
     */
    public final boolean isSuperUser()
    {
        return m_superUser;
    }

}
