package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Defines an interface just for user administrator and which defines identification information of an instance. This interface should be used by all
 * administration users. Note that this class is a package shared one and not public. It is done for security reason since any other service must not be
 * aware about Ids.
 */
interface Identifiable {
  /**
   * @return instance database id.
   */
  public int getId();
  
}
