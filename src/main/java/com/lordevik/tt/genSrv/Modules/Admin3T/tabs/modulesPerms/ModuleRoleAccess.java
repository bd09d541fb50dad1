/*
 * Value object pairing a module's name and id with one permission: its display name (role) and
 * numeric access code. Equality compares all four fields, while ordering and hashing use the
 * "module / role" text from toString.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

public class ModuleRoleAccess implements Comparable
{
    private String _moduleName;
    private String _role;
    private int _access;
    /**
     * The id of the module.
     */
    private Integer _moduleId;

    public ModuleRoleAccess( String moduleName, int moduleId, String r, int access )
    {
        _moduleName = moduleName;
        _moduleId = moduleId;
        _role = r;
        _access = access;
    }

    /**
     * Copy constructor.
     *
     * @param obj Object
     */
    public ModuleRoleAccess( ModuleRoleAccess obj )
    {
        _moduleName = obj._moduleName;
        _moduleId = obj._moduleId;
        _role = obj._role;
        _access = obj._access;
    }

    @Override
    public String toString()
    {
        // Drives compareTo and hashCode; for example, module "Sales" with role "Read" gives "Sales
        // / Read".
        return _moduleName + " / " + _role;
    }

    @Override
    public boolean equals( Object obj )
    {
        ModuleRoleAccess castedObject = null;

        if ( this == obj )
        {
            return ( true );
        }
        if ( obj instanceof ModuleRoleAccess )
        {
            castedObject = ( ModuleRoleAccess ) obj;
            // Equal objects have the same name and role, hence the same toString, so hashCode
            // stays consistent with equals. Two accesses with equal text but different ids or
            // codes still share a hash and compare as 0.
            if ( castedObject._moduleName.equals( _moduleName ) &&
                 castedObject._moduleId.equals( _moduleId ) &&
                 castedObject._role.equals( _role ) &&
                 castedObject._access == _access )
            {
                return ( true );
            }
        }
        else
        {
            return ( false );
        }
        return ( false );
    }

    /*
     * Implementation of <code>Comparable</code> interface.
     */
    @Override
    public int compareTo( Object obj )
    {
        // Any other type throws ClassCastException. Sorting is by module name first, because the
        // name leads the string.
        ModuleRoleAccess temp = ( ModuleRoleAccess )obj;
        return ( toString().compareTo( temp.toString() ) );
    }

    @Override
    public int hashCode()
    {
        return ( toString().hashCode() );
    }

    public String getRole()
    {
        return ( _role );
    }

    public String getName()
    {
        return ( _moduleName );
    }

    public Integer getModuleId()
    {
        return ( _moduleId );
    }

    public int getAccess()
    {
        return ( _access );
    }
}
