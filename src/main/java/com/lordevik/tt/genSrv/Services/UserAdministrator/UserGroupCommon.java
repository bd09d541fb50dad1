package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.DiffableCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Purpose / Main Role: UserGroup Attributes and functionalities
 * 
 * How to use: Create this object type
 * 
 * Operation model: it is a data model
 * 
 */
abstract class UserGroupCommon implements Serializable, IUserGroupCommon
{
    // --------------------------------------------CONSTANTS---------------------------------------------

    //Used for serialisation.
    static final long                        serialVersionUID = -3664691985775503935L;

    // ------------------------------------CLASS ATTRIBUTES----------------------------------------------

    private int                              m_iId;

    /**
     * Changes to the name and description go through flagChange so that isModified reports them.
     */
    private String                           m_strName;

    private String                           m_strDescription;

    /**
     * Keeps a saved state so the new, removed and modified permissions since the last syncState
     * can be listed.
     */
    private DiffableCollection<IModulePermissions> m_modulePermissions = new DiffableCollection<IModulePermissions>(
                                                                             new LinkedList<IModulePermissions>  ());

    /**
     * Covers the name and description only; permission changes are tracked by m_modulePermissions.
     */
    protected boolean                        m_isModified     = false;


    /**
     * Constructor
     * 
     * @param id
     *              Id of usergroup 
     */
    UserGroupCommon(int id)
    {
        m_iId = id;
    }


    /**
     * Register a module permission that will be added to this group.
     * 
     * This method should not be used by applications, only other classes in this package.
     * 
     * @param permission The module permissions to add. All entities must have the same ID as this group.
     */
    void addModulePermissions(IModulePermissions permission)
    {
        // Adds the permission through the tracking collection, so it counts as a new element until
        // syncState is called.
        m_modulePermissions.add(permission);
    }


    /**
     * Clear saved state.  Once call to this method has been made, this entity will report no modifications.
     */
    void syncState()
    {
        // Both the permission baseline and the field flag are reset, so all change reports start
        // empty again after this call.
        m_modulePermissions.syncState();
        m_isModified = false;
    }


    /**
     * Determine whether or not this entity has been modified/added/removed since the last synchonisation point.
     * 
     * @return <code>true</code> if modifications have occurred.
     */
    boolean isModified()
    {
        return m_isModified;
    }


    /**
     * Permissions added since the last syncState.
     */
    Collection<IModulePermissions> getNewModulePermissions()
    {
        return (m_modulePermissions.getNewElements());
    }


    /**
     * Returns the modules of the removed permissions rather than the permission objects
     * themselves.
     */
    Collection<IModuleDescriptor> getRemovedModules()
    {
        return (moduleDescriptorsForPermissions(m_modulePermissions.getRemovedElements()));
    }


    private Collection<IModuleDescriptor> moduleDescriptorsForPermissions(Collection<IModulePermissions> perms)
    {
        Collection<IModuleDescriptor> descs = new ArrayList<IModuleDescriptor>(perms.size());
        for (IModulePermissions perm : perms)
        {
            descs.add(perm.getModule());
        }
        return (descs);
    }


    Collection<IModulePermissions> getModifiedModulePermissions()
    {
        // Permissions changed since the last syncState; the true flag is handed as is to
        // DiffableCollection.
        return (m_modulePermissions.getModifiedElements(true));
    }


    /**
     * Set a modified flag if current and new values are different.  Note that if the current value 
     * (i.e., the old value) is <code>null</code> and the new value is not, this also counts as a change.
     *  
     * @param curValue The current value.
     * @param newValue The new value.
     */
    protected void flagChange(final Object curValue, final Object newValue)
    {
        // A change from a value to null also counts, because the equals call then returns false.
        if ((curValue == null && newValue != null) || (curValue != null && curValue.equals(newValue) == false))
        {
            m_isModified = true;
        }
    }


    //--------------------------------------IUserGroupCommon------------------------------------------

    // ----------------------------------------------------------------------------------------------
    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon#getId()
     */
    @Override
    public int getId()
    {
        return m_iId;
    }


    // ----------------------------------------------------------------------------------------------
    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon#getName()
     */
    @Override
    public String getName()
    {
        return m_strName;
    }


    // ----------------------------------------------------------------------------------------------
    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon#getDescription()
     */
    @Override
    public String getDescription()
    {
        return m_strDescription;
    }


    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon#getPermissions()
     */
    public Collection<IModulePermissions> getPermissions()
    {
        // A read-only view: callers must use addModule and removeModule so that changes stay
        // tracked.
        return (Collections.unmodifiableCollection(m_modulePermissions));
    }


    // ----------------------------------------------------------------------------------------------
    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon#setName(java.lang.String)
     */
    @Override
    public void setName(String strName)
    {
        flagChange(m_strName, strName);
        m_strName = strName;
    }


    // ----------------------------------------------------------------------------------------------
    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String strDescription)
    {
        flagChange(m_strDescription, strDescription);
        m_strDescription = strDescription;
    }


    @Override
    public IModulePermissions addModule(IModuleDescriptor module)
    {
        // The new permission is built for the given module only; nothing prevents adding a second
        // permission for the same module.
        ModulePermissions perms = new ModulePermissions(module);
        m_modulePermissions.add(perms);
        return (perms);
    }


    @Override
    public void removeModule(IModuleDescriptor module)
    {
        // Removes every permission for the module, not just the first; each removal is recorded by
        // the tracking collection.
        for (Iterator it = m_modulePermissions.iterator();  it.hasNext();  )
        {
            ModulePermissions perms = (ModulePermissions)it.next();
            if (perms.getModule().equals(module))
            {
                it.remove();
            }
        }
    }


    // --------------------------------------------------------------------------------------------
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return (getId() + "=" + m_strName + " desc:" + m_strDescription);
    }


    // --------------------------------------------------------------------------------------------
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the id is hashed, so a group that is renamed keeps the same hash.
        return m_iId;
    }


    @Override
    public boolean equals(Object obj)
    {
        // Two groups are equal when their ids are equal; a null argument throws
        // NullPointerException.
        return (hashCode() == obj.hashCode());
    }
}
