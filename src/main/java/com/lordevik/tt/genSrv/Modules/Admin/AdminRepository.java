package com.lordevik.tt.genSrv.Modules.Admin;

/**
 * <p>Title: AdminRepository</p>
 * <p>Description: Admin module's property repository.</p>
 */

public class AdminRepository {

  /**
   * ID for selection of all sites by newly created user or created user group.
   *
   * If set the newly created user group is related to all sites.
   * The default is true.
   */
  public static final String IDINI_USRGRP_ACCESSDEV_ALL = "modules.Admin.UsrGroup.AccessDevices.All";


}
