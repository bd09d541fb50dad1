package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.io.Serializable;

/**
 * Describes privileges which a user or a users' group have on a specific module Permissions are granted in a binary way
 */
public interface IModulePermissions extends Serializable, Cloneable, Comparable {

  /**
   * Tests if permission is granted.
   * @param i_id permission index which must be an index of getPossiblePermissions().
   * @return <code>true</code> if permission is granted.
   * @see IModuleDescriptor#getDefinedPermissions()
   * @see IModuleDescriptor#getPermissionName(int,Locale)
   */
  boolean isPermissionGranted(int i_id);

  /**
   * Grants permission
   * @param i_id permission index which must be an index of getPossiblePermissions().
   * @see IModuleDescriptor#getDefinedPermissions()
   * @see IModuleDescriptor#getPermissionName(int,Locale)
   */
  void addPermission(int i_id);

  /**
   * Revokes permissions.
   * @param i_id permission index which must be an index of getPossiblePermissions().
   * @see IModuleDescriptor#getDefinedPermissions()
   * @see IModuleDescriptor#getPermissionName(int,Locale)
   */
  void removePermission(int i_id);

  /**
   * Gets module to which these permissions are assigned.
   * @return module.
   */
  IModuleDescriptor getModule();

  /**
   * Merges these permissions with other. After operation, if permission not granted in this
   * confronting with other it is granted. If both are not granted then they remain not granted. NOTE
   * that no check is made to ensure that both refer to the same module. It is responsibility of
   * implementor to check it. It is needed assuming that it is not sure that we have isolated instances
   * of other.
   * @param i_perms other instance to confront with.
   */
  void merge(IModulePermissions i_perms);

  /**
   * Derived clone method.
   * @return an isolated instance with same permissions as this and same reference to module.
   */
  public IModulePermissions cloneMe();
}
