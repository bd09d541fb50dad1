/*
 * Names the resource keys for user, group, module and manager icons; the icon fields are constant
 * null.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T;

import javax.swing.Icon;

public interface AdminConstants {

  String USER_ICON_NAME = "imgUser";
  String GROUP_ICON_NAME = "imgGroup";
  String MODULE_ICON_NAME = "imgModule";
  String MANAGER_ICON_NAME = "imgTabUser";

  Icon g_iconUser = null;
  Icon g_iconGroup = null;
  Icon g_iconModule = null;

}
