package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Describes a group. Several users can belong ro a group. This entry defines a set of standard modules with a set of default permissions. This way
 * a user which belongs to this group can see default modules. It is possible to mix groups to a user so users' rights can dynamically be updated depending
 * on his working porpose.
 */
public interface IUserGroup extends Serializable, Identifiable, IUserGroupCommon {
  /**
   * Database id. GroupFactory keys the cache, the property store and all link rows on it.
   */
  @Override
  public int getId();
  @Override
  public String getName();
  @Override
  public String getDescription();
  /**
   * Permission sets assigned directly to the group; member users inherit them as effective
   * permissions.
   */
  public Collection<IModulePermissions> getPermissions();
  
  /**
   * Sets specified information on group.
   * @param i_sName set name.
   */
  @Override
  public void setName(String i_sName);
  
  /**
   * Sets group's description.
   * @param i_sDesc group description.
   */
  @Override
  public void setDescription(String i_sDesc);
  
  /**
   * Returns null when the group already has a set for the module. Only a returned set is treated
   * as new to the server.
   */
  @Override
  public IModulePermissions addModule(IModuleDescriptor i_module);
  
  /**
   * The removal takes effect in storage only when the group is saved and the module is unlinked
   * there.
   */
  @Override
  public void removeModule(IModuleDescriptor i_module);
  
  /**
   * Retrieves a property specified by an id. 
   * 
   * @param i_sKey property identifier.
   * @return property or null.
   */
  @Override
  public Object getProperty(String i_sKey);
  
  /**
   * @return readonly map of group properties. Never null.
   */
  public Map getProperties();
  
  /**
   * Adds or sets specified key/property pair. If key was already present then it will be replaced.
   * If i_obj is null then removes property.
   * Note that an overriden method should not be transactional because this method is accessed by
   * user localization manager during construction. 
   * 
   * @param i_sKey property id.
   * @param i_obj property value or null.
   * @see #getProperty(String)
   * @see #getProperties()
   * @see #removeProperty(String)
   */
  @Override
  public void putProperty(String i_sKey, Object i_obj);
  
  /**
   * Removes a property only if it was present. Note that an overriden method
   * should not be transactional because this method is accessed by
   * user localization manager during construction. 
   * @param i_sKey key to remove.
   */
  @Override
  public Object removeProperty(String i_sKey);
}
