package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Database structure repository. Create a record for each table and column name.
 * This interface regroup all common fields used for all park manager
 * module linked to a sites
 */
public interface ParkMngForSiteRepository
{
  /** List of park manager classes for site definition */
  public interface Classes
  {
    /**
     * Table listing module classes for site definition; each row's CLASSNAME is a class to load.
     */
    public final static String NAME = "PRK_SITE_CLASSES";
    public final static DbField CLASSNAME = new DbField(NAME, "CLASSNAME");
  }
}
