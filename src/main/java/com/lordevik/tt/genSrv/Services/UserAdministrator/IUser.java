package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Defines a user. A user can belong to one or several groups. Each user has an underlying implementation
 * specific authentication data helping to check login/password matching. Generally this is done by a
 * special filter. Note that modifying user impact will be only an isolated instance. Similar to UserGroups
 * information is now organized in layers. A user has some personal rights and inherits other from its
 * groups. During creation a user has no personal rights. Rights present in group and parent groups are
 * regarded during login. A user belongs to one from default or more groups. Groups are set when user has
 * been created. 
 */
public interface IUser extends Serializable, Identifiable, IUserGroupCommon {
  
  /**
   * Database id, also demanded by the package-private Identifiable, so it stays within user
   * administration.
   */
  @Override
  public int getId();
  /**
   * Login name; getUser(String) matches it without regard to case.
   */
  @Override
  public String getName();
  
  /**
   * the friendly name of the user
   * @return the friendly name of the user 
   */
  public String getDetailName();
  
  /**
   * Free text kept with the user; no login rule depends on it.
   */
  @Override
  public String getDescription();
  
  /**
   * Gets user locale that information will be available in.
   * @return user locale.
   */
  public Locale getLocale();

  /**
   * Gets the data used to compare this user with data gathered from login page. Various algorithms may be
   * implemented in modules depending on security constraints.
   * 
   * @return user's authentication data.
   */
  public AuthenticationDataProvider getAuthenticationData();

  /**
   * Value may come from an in-memory cache and can lag behind recent updates, as IUserGroupCommon
   * notes.
   */
  @Override
  public Object getProperty(String i_key);

  /**
   * Only properties set on the user itself. getEffectiveProperties adds those of the user's
   * groups.
   */
  public Map getPersonalProperties();

  /**
   * Gets map containing all properties, including personal and of groups to which belongs.
   */
  public Map getEffectiveProperties();

  /**
   * A null value removes the key. An override should not be transactional, since the localization
   * manager calls this during construction.
   */
  @Override
  public void putProperty(String i_key, Object i_obj);

  /**
   * Returns the removed value, or null when the key was absent.
   */
  @Override
  public Object removeProperty(String i_key);

  /**
   * Gets permissions which are directly assigned to this user.
   * 
   * @return readonly user modules permission set. Never null.
   */
  public Collection getPersonalPermissions();

  /**
   * Gets permissions which are assigned to user because it is member of groups. Note that permissions
   * which are assigned to those groups are also evaluated. Direct user permissions are not assigned.
   * 
   * @return readonly 'effective' user modules permission set. This is read only collection.
   */
  public Collection getEffectivePermissions();

  /**
   * Gets all groups to which this user belongs.
   * 
   * @return readonly collection of group belonged to (not null).
   */
  public Collection<IUserGroup> getGroups();

  /**
   * Tells whether the user must change his password at next login
   */
  public boolean isMustChangePassword();

  /**
   * Changes the login name that getUser(String) looks up.
   */
  @Override
  public void setName(String i_name);
  
  /**
   * Set detail name of the user
   * @param i_detailName the friendly name of the user
   */
  public void setDetailName(String i_detailName);
  
  /**
   * Description only; it takes no part in authentication.
   */
  @Override
  public void setDescription(String i_desc);

  /**
   * Sets new locale. Note that on saving, locale is put in user property with key
   * {@value com.lordevik.tt.genSrv.Skeleton.SkeletonInterface#IPROP_LOCALE}. If locale is not explicitly
   * set, then no property is assigned to user and default locale is always used if derived wrapper of
   * LocalizationManager implementation used.
   */
  public void setLocale(Locale i_locale);
  
  /** Sets whether the user must change his password at next login */
  public void setMustChangePassword(boolean i_bMustChange);

  /**
   * Adds a module permissions set to this user. Note that specified module isuses specified permissions
   * depending on user effective groups. It is not possible to associate specified permission set to this
   * user.
   * 
   * @param i_module module for which user permissions must be administered.
   * @return a new <b>initialized</b> IModulePermissions instance if there is no permissions corresponding
   *         to that module, else null. Care must be taken since it is not necessary to overide newly
   *         received permission set since no information present in db on this permission set. Calling
   *         addPermissions from them has the meaning that they are considered to be new to server.
   * @see #removeModule(IModuleDescriptor)
   * @see #getPersonalPermissions()
   */
  @Override
  public IModulePermissions addModule(IModuleDescriptor i_module);

  /**
   * Remove module permission set to this user. Note that this operation will never remove permissions
   * which are assigned because user belongs to one group.
   * 
   * @param i_module module to noew manage.
   * @see #addModule(IModuleDescriptor)
   */
  @Override
  public void removeModule(IModuleDescriptor i_module);

  /**
   * Sets user task groups.
   * 
   * @param i_cGroups groups to assign.
   * @see #getGroups()
   */
  public void setGroups(Collection<IUserGroup> i_cGroups);

  /**
   * Adds specified group to user task groups. If group id is invalid then it does nothing.
   * 
   * @param i_group group to add.
   * @see #getGroups()
   */
  public void addToGroup(IUserGroup i_group);

  /**
   * Removes specified group to user task groups. If group id is invalid then it does nothing.
   * 
   * @param i_group group to remove.
   * @see #getGroups()
   */
  public void removeFromGroup(IUserGroup i_group);

  /**
   * ask is the user is super user
   * 
   * @return true if the user is super user else false
   */
  public boolean isSuperUser();
}
