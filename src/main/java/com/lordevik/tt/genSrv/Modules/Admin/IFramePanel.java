package com.lordevik.tt.genSrv.Modules.Admin;

/**
 * The ST_ constants form two value sets, 1 to 3 and 1 to 2, that overlap.
 */
public interface IFramePanel {

  /**
   * User state: consult.
   */
  public static final int ST_CONSULT = 1;
  /**
   * User state: createIt.
   */
  public static final int ST_CREATE =  2;

  /**
   * User state create as.
   */
  public static final int ST_CREATE_AS = 3;
  /**
   * This starts a second set. ST_USER and ST_USER_GROUP reuse the values of ST_CONSULT and
   * ST_CREATE, so only compare them with each other.
   */
  public static final int ST_USER =  1;

  /**
   * User group state: consult.
   */
  public static final int ST_USER_GROUP = 2;

  /**
   * set values are been changed.
   */
  public void setValuesChange();

  /**
   * get values are been changed.
   */
  public boolean isValuesChange();

  /**
   * check state, set panel as requested
   */
  public void initState();

  /**
   * user fill form
   */
  public void initFrameUser(String real_name, String short_name);

  /**
   * usergroup fill form
   */
  public void initFrameUserGroup(String real_name, String short_name);

  /**
   * update tab according to the selected one
   */
  public boolean tabUpdate();

  /**
   * update tab user
   */
  public boolean tabUserUpdate();

  /**
   * update tab user group
   */
  public boolean tabUserGroupUpdate();

  /**
   * delete user name
   */
  public boolean deleteUser(String userName);

  /**
   * delete user group name
   */
  public boolean deleteUserGroup(String usergrp);

  /**
   * Enable/disable the apply/cancel buttons.
   *
   * @param enable set to true to enable
   */
  public void enableBtnApplyCancel(boolean enable);
}
