/*
 * Loads the admin module's icons once, when the class is first initialized, by looking up each
 * resource key in a translatable bundle built for this class; other code reads the resulting
 * shared constants.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.Icon;

public class AdminIcons {
  public static final String I18N_ICON_BRANCH = "imgBranch";
  public static final String I18N_ICON_USER = "imgUser";
  public static final String I18N_ICON_GROUP = "imgGroup";
  /**
   * Big variants have their own keys, separate from the small ones, so each size is looked up on
   * its own.
   */
  public static final String I18N_ICON_USER_BIG = "imgUserBig";
  public static final String I18N_ICON_GROUP_BIG = "imgGroupBig";
  public static final String I18N_ICON_MODULE = "imgModule";
  public static final String I18N_ICON_WARNING = "imgWarning";
  public static final String I18N_ICON_FILTER_BIG = "imgFilterBig";
  public static final String I18N_ICON_FILTER = "imgFilter";
  
  /**
   * Icons
   */
  public static final Icon g_iconBranch;
  public static final Icon g_iconFilter;
  public static final Icon g_iconFilterBig;
  public static final Icon g_iconUser;
  public static final Icon g_iconGroup;
  public static final Icon g_iconUserBig;
  public static final Icon g_iconGroupBig;
  public static final Icon g_iconModule;
  public static final Icon g_iconWarning;
  
  static {
    // Each final icon field must be assigned exactly once in this block or the class will not
    // compile, so a new icon needs a key, a field and a lookup here.
    final TranslatableBundle bundle = new TranslatableBundle(AdminIcons.class);
    g_iconBranch = bundle.getImage(I18N_ICON_BRANCH);
    g_iconUser = bundle.getImage(I18N_ICON_USER);
    g_iconGroup = bundle.getImage(I18N_ICON_GROUP);
    g_iconFilter = bundle.getImage(I18N_ICON_FILTER);
    g_iconUserBig = bundle.getImage(I18N_ICON_USER_BIG);
    g_iconGroupBig = bundle.getImage(I18N_ICON_GROUP_BIG);
    g_iconFilterBig = bundle.getImage(I18N_ICON_FILTER_BIG);
    g_iconModule = bundle.getImage(I18N_ICON_MODULE);
    g_iconWarning = bundle.getImage(I18N_ICON_WARNING);
  }
  
  
}
