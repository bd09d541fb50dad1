package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups;

import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;

import java.util.Comparator;

/**
 * Compares User and Group based on their names.
 */
public class UserGroupComparator implements Comparator<IUserGroupCommon>
{
    @Override
    public int compare(final IUserGroupCommon o1_p, final IUserGroupCommon o2_p)
    {
        // Names are compared with case-sensitive String.compareTo, and a null name throws a
        // NullPointerException.
        return o1_p.getName().compareTo(o2_p.getName());
    }
    
    // -----------------------------------------------------------------
    // D A T A    M E M B E R S
    // -----------------------------------------------------------------
    
    /* instance */
    private static Comparator<IUserGroupCommon> g_instance = new UserGroupComparator();
    
    /**
     * The private constructor keeps getInstance as the only way to obtain this comparator.
     */
    private UserGroupComparator()
    {
        // nothing to do
    }
    
    public static Comparator<IUserGroupCommon> getInstance()
    {
        return g_instance;
    }
}
