package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Database structure repository. Create a record for each table and column name.
 * This interface regroup all common fields used for all park manager
 * module
 */
public interface ParkMngRepository
{
  /** List of park manager classes */
  public interface Classes
  {
    /**
     * Table listing park module classes; DevicePanel loads each CLASSNAME row as one tab.
     */
    public final static String NAME = "PRK_CLASSES";
    public final static DbField CLASSNAME = new DbField(NAME, "CLASSNAME");
  }
}
