package com.lordevik.tt.genSrv.Modules.ParkManager;

import java.sql.SQLException;

/**
 * This class is provided as a default implementation for all
 * ParkMngForSite implementation
 */
public abstract class DefaultParkMngForSite extends DefaultParkMng implements
  IParkMngForSite
{
  /** cancel the modification */
  public void cancelChange()
  {
  }

  /* validate the input data */
  public boolean checkData()
  {
    // Default accepts any input; subclasses that need validation must override.
    return true;
  }

  /** get the site ID */
  public String getSiteId()
  {
    // Null means this module supplies no site ID.
    return null;
  }

  /** get the Site short label */
  public String getSiteShortLabel()
  {
    return null;
  }

  /** get the Site long label */
  public String getSiteLongLabel()
  {
    return null;
  }

  /**
   * Default rethrows the exception unchanged, so callers see the original SQL failure.
   */
  public void why(SQLException sqlx) throws SQLException
  {
    throw sqlx;
  }

}
