package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.DiffableCollection;

class ModulePermissions implements IModulePermissions, DiffableCollection.DiffableElement
{
    static final long serialVersionUID = -52924838931441072l;

    /**
     * Bit n-1 stands for permission id n. For example, ids 1 and 3 granted gives a mask of 5.
     */
    private int m_iPermissionMask = 0;

    /** the module */
    private IModuleDescriptor m_module;

    /** is modified flag */
    private boolean m_isModified = false;

    /**
     * Constructor.
     *
     * @param module the module to associated the permission.
     */
    ModulePermissions( IModuleDescriptor module)
    {
        m_module = module;
    }

    /**
     * Constructor.
     *
     * @param module the module to associated the permission.
     */
    ModulePermissions( IModuleDescriptor module, int iPermissionMask)
    {
        m_module = module;
        m_iPermissionMask = iPermissionMask;
    }

    void setPermissions( int iPermissionMask)
    {
        // The modified flag is raised only on a real change, while addPermission and
        // removePermission always raise it.
        if (iPermissionMask != m_iPermissionMask)
            m_isModified = true;
        m_iPermissionMask = iPermissionMask;
    }

    int getPermissionMask()
    {
        return m_iPermissionMask;
    }

    /**
     * Get a mask of set accesses.
     * <p>
     *
     * The access rights are represented using a mask of bits.
     *
     * <p>
     * Right with id :
     *	<ul>
     * <li>
     * <code>leftShift(right id) & getRights() > 0</code>, right id is granted.
     * <li>
     * <code>leftShift(right id) & getrights() == 0</code>, right id is denied.
     *	</ul>
     * De facto <code>leftShift(m_id-1)</code> is the mask of a right with id
     * m_id.
     *
     * @see IModuleDescriptor
     * @see <code>IModuleDescriptor.getDefinedPermissions()</code> Permissions are defined by the module (look at for details).
     *
     * @return a bit set on for each granted permission.
     */
    int getMask()
    {
        return m_iPermissionMask;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions#isModified()
     */
    public boolean isModified()
    {
        return m_isModified;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions#setModified(boolean)
     */
    public void setModified( boolean modified)
    {
        m_isModified = modified;
    }

    /**
     * accessId start to 1 not 0.
     *
     * @see IModulePermissions#isPermissionGranted(int)
     */
    public boolean isPermissionGranted( int iPermission)
    {
        // For id 32 the mask is the sign bit, so this test reports false even when that permission
        // is granted.
        return (m_iPermissionMask & maskForPermission(iPermission)) > 0;
    }

    /**
     * accessId start by 1 not 0.
     *
     * @see IModulePermissions#removePermission(int)
     */
    public void removePermission( int iPermission)
    {
        synchronized (this)
        {
            m_iPermissionMask &= ~maskForPermission(iPermission);
            m_isModified = true;
        }
    }

    /**
     * add a permission. accessId start by 1 not 0.
     *
     * @see IModulePermissions#addPermission(int)
     */
    public void addPermission( int iPermission)
    {
        synchronized (this)
        {
            m_iPermissionMask |= maskForPermission(iPermission);
            m_isModified = true;
        }
    }

    /**
     * for this mask we view AccessRight with id starting at 1.
     *
     * @return mask for that accessId.
     */
    private int maskForPermission( int iPermission)
    {
        // Ids start at 1. Java masks the shift count to 5 bits, so id 0 maps to bit 31 and id 33
        // maps to bit 0.
        return 1 << (iPermission - 1);
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions#getModule()
     */
    public IModuleDescriptor getModule()
    {
        return m_module;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions#merge(com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions)
     */
    public void merge( final IModulePermissions perms)
    {
        // Permissions can only be merged within the same module, compared by module id through
        // IModuleDescriptor.equals.
        if (!getModule().equals(perms.getModule()))
        {
            throw new IllegalArgumentException("not the same module");
        }

        if (perms instanceof ModulePermissions)
        {
            ModulePermissions intPerms = (ModulePermissions)perms;
            // Merging is a union and never removes a granted permission.
            int iNewMask = m_iPermissionMask | intPerms.getPermissionMask();
            if (iNewMask != m_iPermissionMask)
                m_isModified = true;
            m_iPermissionMask = iNewMask;
        }
        else
        {
            // Foreign implementations are merged permission by permission over the module's
            // defined ids. This also raises the modified flag when nothing new is added.
            int[] defined = getModule().getDefinedPermissions();
            for (int i = 0; i < defined.length; i++)
            {
                int p = defined[i];
                if (perms.isPermissionGranted(p))
                {
                    this.addPermission(p);
                }
            }
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions#cloneMe()
     */
    public IModulePermissions cloneMe()
    {
        try
        {
            // This is a shallow copy: the module descriptor is shared between the copies, and the
            // modified flag is copied too.
            return (IModulePermissions)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new InternalError(ex.toString());
        }
    }

    /* (non Javadoc)
     * @see java.lang.Object#toString() */
    public String toString()
    {
        return "ModulePermissions: " + m_module + " : " + m_iPermissionMask;
    }

    /* (non Javadoc)
     * @see java.lang.Object#equals(java.lang.Object) */
    public boolean equals( Object obj)
    {
        if (obj instanceof ModulePermissions)
        {
            // Equality ignores the mask, so two entries for the same module are equal whatever
            // permissions they grant.
            return ((ModulePermissions)obj).m_module.equals(m_module);
        }
        else
        {
            return false;
        }
    }

    /* (non Javadoc)
     * @see java.lang.Object#hashCode() */
    public int hashCode()
    {
        return m_module.hashCode();
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.Utilities.DiffableCollection.DiffableElement#compareTo(java.lang.Object)
     */
    public int compareTo( Object obj)
    {
        int thisValue = m_module.getId();
        // Throws ClassCastException if obj is not an IModulePermissions. Ordering is by module id,
        // consistent with equals.
        int otherValue = ((IModulePermissions)obj).getModule().getId();
        return (thisValue < otherValue ? -1 : (thisValue == otherValue ? 0 : 1));
    }
}
