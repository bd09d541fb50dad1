package com.lordevik.tt.genSrv.Modules.ParkManager;

import java.sql.SQLException;

/**
 * Interface required for the site park module
 */
public interface IParkMngForSite extends IParkMng
{
  /** initialise component */
  public void init(SitePanel parent,int mode);

  /** delete the site information*/
  public void deleteSite(String strSiteName) throws SQLException;

  /** cancel the modification */
  public void cancelChange();

  /* validate the input data */
  public boolean checkData();

  /* apply the modification */
  public void apply(String strSiteName) throws SQLException;

  /** get the site ID */
  public String getSiteId();

  /** get the Site short label */
  public String getSiteShortLabel();

  /** get the Site long label */
  public String getSiteLongLabel();

  /**
   * Called with an SQL failure; the default implementation rethrows it.
   */
  public void why(SQLException sqlx) throws SQLException;

}
