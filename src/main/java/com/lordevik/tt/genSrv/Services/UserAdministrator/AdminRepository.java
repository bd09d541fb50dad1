package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * This interface is a utility which allow to store data related to a user. The repository maps a
 * user id with a data object.
 * 
 */
public interface AdminRepository
{
    /**
     * the filter data provider list name
     */
    String  FDP_LIST    = "fdpList";

    /**
     * relation table for filter data providers and users.
     */
    interface FDPUSER_ASSIGN
    {
        /** the relation table name */
        String NAME = "ADM_FDPUSER_ASSIGN";

        /** the user id related field */
        DbField USERID   = new DbField(FDPUSER_ASSIGN.NAME, "USERID");

        /** the filter data provider id */
        DbField FDP_NAME = new DbField(FDPUSER_ASSIGN.NAME, "FDP_NAME");

        /**
         * the key to retrieve the filter data provider in the property storage manager
         */
        DbField PROP_KEY = new DbField(FDPUSER_ASSIGN.NAME, "PROP_KEY");
    }

    /**
     * relation table for filter data providers and groups.
     */
    interface FDPGROUP_ASSIGN
    {
        /** the relation table name */
        String NAME = "ADM_FDPUSERGROUP_ASSIGN";

        /** the user group id field */
        DbField GROUPID  = new DbField(FDPGROUP_ASSIGN.NAME, "GROUPID");

        /** the filter data provider id */
        DbField FDP_NAME = new DbField(FDPGROUP_ASSIGN.NAME, "FDP_NAME");

        /**
         * the key to retrieve the filter data provider in the property storage manager
         */
        DbField PROP_KEY = new DbField(FDPGROUP_ASSIGN.NAME, "PROP_KEY");
    }

    /**
     * a list of group and users which manage an object.
     */
    interface ADM_FILTER_OWNER
    {
        /** an object id */
        DbField OWNERID     = new DbField("ADM_FILTER_OWNER", "OWNERID");

        /**
         * the type of id, which has a meaning as a foreign key : a type value equals 0 references
         * the table USER. a type value equals 1 references the table Groups
         */
        DbField OWNER_TYPE  = new DbField("ADM_FILTER_OWNER", "OWNER_TYPE");

        /**
         * the name of the object. Should reference a filter data provider.
         */
        DbField FDP_NAME    = new DbField("ADM_FILTER_OWNER", "FDP_NAME");

        /**
         * the table name.
         */
        String  NAME        = "ADM_FILTER_OWNER";

    }

    /**
     * Tool for owner user. Allow to retrieve the list of subordinates.
     */
    interface MANAGER
    {
        /**name of the table listing all user subordinate */
        String  NAME           = "ADM_MANAGERS";

        /**the user id */
        DbField USERID         = new DbField(MANAGER.NAME, "USERID");

        /**the manager user id */
        DbField MANAGER_UID    = new DbField(MANAGER.NAME, "MANAGER_UID");

        /**the manager group id */
        DbField MANAGER_GID    = new DbField(MANAGER.NAME, "MANAGER_GID");

        /**name of the table listing all group subordinate */
        String  NAMEGROUP      = "ADM_MANAGERSGROUPS";

        /**the user group id */
        DbField GROUPID        = new DbField(MANAGER.NAMEGROUP, "GROUPID");

        /**the manager user id */
        DbField MANAGERGROUP_UID = new DbField(MANAGER.NAMEGROUP, "MANAGERGROUP_UID");

        /**the manager group id */
        DbField MANAGERGROUP_GID = new DbField(MANAGER.NAMEGROUP, "MANAGERGROUP_GID");
    }

    /**
     * informations related to an existing user.
     */
    interface FULL_USER
    {
        /**
         * view tool listing all information related to one user
         */
        String  NAME   = "ADM_FULL_USER";

        /**
         * user id
         */
        DbField USERID = new DbField(FULL_USER.NAME, "USERID");

    }
}
