/*
 * Describes a module by its id and class, creates the module instance lazily on first use, and
 * derives the module's permission ids from that instance. Serialization keeps the id, the class
 * name and the parent. The Class, the instance and the permission cache are transient: readObject
 * reloads the Class by name, and the instance and permissions are rebuilt when first needed.
 * Equality and hashing use only the id.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Locale;

class ModuleDescriptor implements IModuleDescriptor, Identifiable
{
    static final long serialVersionUID = -8498011025457470067l;

    private int m_iId;

    private String m_strClass;

    /**
     * Transient; readObject restores it from m_strClass.
     */
    private transient Class m_class;

    /**
     * Not transient, so the parent descriptor is serialized along with this one.
     */
    private ModuleDescriptor m_parent;

    /** the implementation of the module, load on demand (the modules can be defroze, there is no reason load them at that time) */
    private transient IModule m_impl = null;

    /**
     * Cache filled once by getDefinedPermissions; null again after deserialization until the next
     * call.
     */
    private transient int[] m_perms;

    /**
     * Constructor. The class has to implement IModule.
     *
     * @param id Unique id of the module.
     * @param c The class of the module.
     */
    ModuleDescriptor( int id, final Class c)
    {
        m_iId = id;
        m_class = c;
        m_strClass = m_class.getName();
        // Checked so that the later casts of newInstance results to IModule hold.
        if ( !IModule.class.isAssignableFrom(c))
        {
            throw new IllegalArgumentException(c.getName() + " does not implement IModule");
        }
    }

    void setParent( ModuleDescriptor parent)
    {
        m_parent = parent;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getId()
     */
    public int getId()
    {
        return m_iId;
    }


    /**
     * @return the parent module descriptor, <code>null</code> if none has been set.
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getParent()
     */
    public IModuleDescriptor getParent()
    {
        return m_parent;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getDefinedPermissions()
     */
    public synchronized int[] getDefinedPermissions()
    {
        // Built once under the object lock. Every later call returns the same array instance.
        if (m_perms == null)
        {
            ensureLoaded();
            int iMaxPermission = m_impl.getMaximunAccessRight();

            // Array length equals the maximum access right and entry i holds id i+1. For example,
            // a maximum of 5 gives {1,2,3,4,5}.
            m_perms = new int[iMaxPermission];
            if (m_impl instanceof ParkEditor)
            {
                // Read/Write access for Migration activated.
                if (((ParkEditor)m_impl).isOptionActivatedInLicence(LicenseInfoProvider.Option.MIGRATION))
                {
                    for (int i = 0; i < iMaxPermission; i++)
                    {
                        // access rights id starts at 1.
                        m_perms[i] = i + 1;
                    }
                }
                else
                {
                    for (int i = 0; i < iMaxPermission; i++)
                    {
                        // Indices 16 and 17 hold ids 17 and 18. These become 0 while the array
                        // length stays the same. For example, a maximum of 20 gives
                        // ...,16,0,0,19,20.
                        if ((i == 16) || (i == 17))
                        {
                            // migration permissions are left out without the licence option
                            m_perms[i] = 0;
                        }
                        else
                        {
                            m_perms[i] = i + 1;
                        }
                    }
                }
            }
            else
            {
                for (int i = 0; i < iMaxPermission; i++)
                {
                    // access rights id starts at 1.
                    m_perms[i] = i + 1;
                }
            }
        }
        return m_perms;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getPermissionName(int, java.util.Locale)
     */
    public String getPermissionName( int permissionId, Locale locale)
    {
        // Loads the module if needed, since the display name comes from the instance.
        ensureLoaded();
        return m_impl.getAccessDisplayName(permissionId, locale);
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getModuleName(java.util.Locale)
     */
    public String getModuleName( Locale locale)
    {
        ensureLoaded();
        return m_impl.getLabel(locale);
    }

    /**
     * @return IModule
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getInstance()
     */
    public IModule getInstance()
    {
        ensureLoaded();
        return m_impl;
    }

    /**
     * @exception java.io.IOException
     * @exception java.lang.ClassNotFoundException
     */
    private void readObject( ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Only the Class is restored here; the instance and permissions stay null until
        // ensureLoaded or getDefinedPermissions runs.
        m_class = Class.forName(m_strClass);
    }

    /**
     * @exception java.lang.IllegalStateException
     */
    private synchronized void ensureLoaded()
    {
        // Creates the instance through the class's no-argument constructor. A failure is printed
        // and rethrown unchecked as IllegalStateException, so the getters throw it too.
        if (m_impl == null)
        {
            try
            {
                m_impl = (IModule)m_class.newInstance();
            }
            catch (Exception ex)
            {
                ApplicationContext.printStackTrace(1L, ex);
                throw new IllegalStateException("can't load " + m_class + " : " + ex);
            }
        }
    }

    /**
     * Same lazy creation as ensureLoaded, but a failure is reported as the checked
     * ModuleLoadException without printing.
     */
    public synchronized void load() throws ModuleLoadException
    {
        if (m_impl == null)
        {
            try
            {
                m_impl = (IModule)m_class.newInstance();
            }
            catch (Exception ex)
            {
                throw new ModuleLoadException(m_class.getName(), ex);
            }
        }
    }

    /* (non Javadoc)
     * @see java.lang.Object#toString() */
    public String toString()
    {
        // Loads the module and computes its permissions, so this can throw IllegalStateException
        // when the class cannot be instantiated.
        StringBuffer sb = new StringBuffer(m_class.toString());
        sb.append(" name=");
        sb.append(getModuleName(Locale.getDefault()));
        sb.append(" availablePermissions=");

        int[] perms = getDefinedPermissions();

        for (int i = 0; i < perms.length; i++)
        {
            // Appends each permission as "id(name)," with a trailing comma. A zeroed ParkEditor
            // entry is also looked up, as id 0.
            sb.append(perms[i] + "(" + getPermissionName(perms[i], Locale.getDefault()) + "),");
        }
        return sb.toString();
    }

    /* (non Javadoc)
     * @see java.lang.Object#equals(java.lang.Object) */
    public boolean equals( Object obj)
    {
        // Any IModuleDescriptor with the same id is equal, which matches hashCode returning the
        // id.
        if (obj instanceof IModuleDescriptor)
        {
            IModuleDescriptor desc = (IModuleDescriptor)obj;
            return (desc.getId() == m_iId);
        }

        return false;
    }

    /* (non Javadoc)
     * @see java.lang.Object#hashCode() */
    public int hashCode()
    {
        return m_iId;
    }

    /**
     * @return String
     * @see com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor#getClassName()
     */
    public String getClassName()
    {
        // The name set in the constructor; it is serialized and survives deserialization.
        return m_strClass;
    }
}
