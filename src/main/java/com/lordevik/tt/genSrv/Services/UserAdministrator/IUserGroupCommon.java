package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Defines an interface common to any users' group.
 */
public interface IUserGroupCommon {
  /**
   * Same value as Identifiable.getId. For groups it is the ADM_USERGROUPLST key, drawn from a
   * locked sequence when GroupFactory creates the group.
   */
  public int getId();
  /**
   * For a user this is the login name. A group created by GroupFactory is named new_group followed
   * by its id until renamed.
   */
  public String getName();
  /**
   * May be null: GroupFactory.create sets no description on a new group.
   */
  public String getDescription();
  
  /**
   * Retrieves application specific property specified by an id. User information is retrieved from in memory cache. 
   * Updating can take some time, so generally this information is 'safe' if it concerns locale/data formatting and not network layout which can be dynamically changed.
   * 
   * @param i_sKey property identifier.
   * @return property value or null.
   * @see #putProperty(String,Object)
   * @see #removeProperty(String)
   */
  public Object getProperty(String i_sKey);
  
  /**
   * Adds or sets specified key/property pair. If key was already present then it will be replaced.
   * If i_obj is null then removes property.
   * Note that an overriden method should not be transactional because this method is accessed by
   * user localization manager during construction. 
   * 
   * @param i_sKey property id.
   * @param i_obj property value or null.
   * @see #getProperty(String)
   * @see #removeProperty(String)
   */
  public void putProperty(String i_sKey, Object i_obj);
  
  /**
   * Removes a property only if it was present. Note that an overriden method
   * should not be transactional because this method is accessed by
   * user localization manager during construction. 
   * @param i_sKey key to remove.
   */
  public Object removeProperty(String i_sKey);
  
  /**
   * Sets specified information on group.
   * @param i_sName set name.
   */
  public void setName(String i_sName);

  /**
   * Sets group's description.
   * @param i_sDesc group description.
   */
  public void setDescription(String i_sDesc);
  
  /**
   * Adds a module permissions set to this group. Note that specified module uses specified permissions depending on user effective groups.
   * It is not possible to associate specified permission set to this user.
   * @param i_module module for which user permissions must be administered.
   * @return a new and <b>initialized</b> IModulePermissions instance if there is no permissions corresponding to that module, else null. Care must be taken since it is not necessary to overide newly received permission set since no information present in db on this permission set. Calling addPermissions from them has the meaning that they are considered to be new to server.
   * @see #removeModule(IModuleDescriptor)
   */
  public IModulePermissions addModule(IModuleDescriptor i_module);
  
  /**
   * Remove module permission set to this user. Note that this operation will never remove permissions which are assigned because user belongs to one group.
   * @param i_module module to noew manage.
   * @see #addModule(IModuleDescriptor)
   */
  public void removeModule(IModuleDescriptor i_module);
  
}
