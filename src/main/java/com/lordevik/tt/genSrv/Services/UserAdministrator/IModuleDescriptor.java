package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.io.Serializable;
import java.util.Locale;

/**
 * Describes a module for user rights administration reasons. This means that IModules as IServices or other intermediate modules are not described by a module descriptor class.
 */
public interface IModuleDescriptor extends Identifiable, Serializable {

  /**
   * property used to store the complete url to module admin help
   */
  final static String I18N_URL_ADMIN_HELP="urlAdminHelp";

  /**
   * Retrieves module identifier. It must be unique since it is used as ihnerited class key.
   * @return module id.
   * @see com.lordevik.tt.genSrv.Skeleton.IModule#getId()
   */
  @Override
  int getId();

  /**
   * Retrieves parent of module.
   * @return parent descriptor or null if no parent.
   * @see com.lordevik.tt.genSrv.Skeleton.IModule#getParent()
   */
  IModuleDescriptor getParent();

  /**
   * Retrieves specific permissions which can be granted to a user or a group. Permission id is an increment
   * value from parent permission id.
   * @return an array of integer ids which index localized name.
   * @see #getPermissionName(int,Locale)
   */
  int[] getDefinedPermissions();

  /**
   * Retrieves permission label.
   * @param i_id permission id as retrieved from getDefinedPermissions().
   * @param i_locale locale in which to obtain permission.
   * @return permission customized name.
   * @see #getModuleName(Locale)
   */
  String getPermissionName(int i_id, Locale i_locale);

  /**
   * Retrieves module label.
   * @param i_locale locale in which to obtain label.
   * @return customized name.
   * @see #getPermissionName(int,Locale)
   */
  String getModuleName(Locale i_locale);

  /**
   * Returns an instance of module or null if auto access.
   * @return instance of module.
   */
  IModule getInstance();

  /**
   * "Repeats" module configuration to whom needed. When module is loaded, always calls it. It is
   * responsibility of caller to call it and not any module instance  to call it. (Depends on need of
   * repetition)
   * @throws ModuleLoadException for error during configuration of derived modules. It cannot be
   * PropertyException because it must be detected on initial configuration.
   */
  void load() throws ModuleLoadException;

  /**
   * For debugging consistency.
   * @return class name of this module.
   */
  String getClassName();
}
