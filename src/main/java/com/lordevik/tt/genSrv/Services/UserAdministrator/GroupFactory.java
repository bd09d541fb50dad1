package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects all methods to create/retrieve any information regarding groups from db. It manages persistent storage of a group and its dependencies (associated users,
 * properties and permissions).  Note that GroupFactory uses database ids as famework ids.
 */
class GroupFactory implements SkeletonRepository, AdminRepository {
  //////////////////////////////////////////////////////////////
  // Static definitions

  private static final String NEW_GROUP_DEFAULT_PREFIX = "new_group";
  /**
   * A result descriptor to handle groups' direct info more efficiently
   */
  private static final ResultDescriptor GROUP_RESDESC =
      new ResultDescriptor(new DbField[] { USERGROUPLST.USERGROUPLSTID, USERGROUPLST.USERGROUPLSTNAME, USERGROUPLST.DESCRIPTION });
  /**
   * Configuration key handed to PropertyStorageManager.init, so group properties go to their own
   * store.
   */
  private static final String IDINI_GROUPPROPSTORE = "groupPropertiesStore";


  ////////////////////////////////////////////////////////////
  // Configurable members

  /**
   * A new group must have a manager. This key configures the id of that managing group
   */
  private static final String IDINI_DEFAULT_MANAGER_GROUP = "newGroupManagerGroup";

  ////////////////////////////////////////////////////////////
  // Member fields

  private PropertyStorageManager m_propManager;
  private UserAdministrator m_host;
  private SequenceNumber m_seqNo;
  private QueryBuilder m_qb;

  private ModulePermissionsFactory m_modulePermissionsFactory;

  /**
   * Default id of the managing group.
   */
  private int m_defaultManagerGroup = 0;


  //////////////////////////////////////////////////////////////
  // Initialization

  public void init(PropertyReader rdr, UserAdministrator host) throws SQLException {
    m_host = host;
    m_qb = new QueryBuilder(m_host);
    m_modulePermissionsFactory = m_host.getModulePermissionsFactory();
    // Any failure here goes to ExceptionFilters.acceptSQL. If that returns, fields assigned before
    // the failure stay set and later ones keep their defaults; m_defaultManagerGroup then stays 0.
    try {
      m_propManager = new PropertyStorageManager();
      m_propManager.init(rdr, IDINI_GROUPPROPSTORE, host);
      m_seqNo = new SequenceNumber("ADM_USERGROUPLST", USERGROUPLST.USERGROUPLSTID, host);
      m_seqNo.init(host.getDb());
      // The current value is passed as the default, and the long result is narrowed to int. A
      // configured 4294967297 would become 1.
      m_defaultManagerGroup = (int) rdr.getAsLong(IDINI_DEFAULT_MANAGER_GROUP, m_defaultManagerGroup);
    } catch (Exception ex) {
      ExceptionFilters.acceptSQL(ex);
    }
  }


  //////////////////////////////////////////////////////////////
  // I/O

  ResultDescriptor getResultDescriptor() {
    return GROUP_RESDESC;
  }

  IUserGroup load(ResultSet result) throws SQLException {
    // Create group
    Integer groupId = GROUP_RESDESC.getAsInteger(result, USERGROUPLST.USERGROUPLSTID);
    // A cached group is returned as is, so the name and description in this row are not applied to
    // it.
    UserGroup group = (UserGroup) UserGroupCache.getInstance(m_host).getGroup(groupId.intValue());
    if (group != null)
      return group;
    group = new UserGroup(groupId);
    // Set group name & properties
    group.setName(GROUP_RESDESC.getAsString(result, USERGROUPLST.USERGROUPLSTNAME));
    group.setDescription(GROUP_RESDESC.getAsString(result, USERGROUPLST.DESCRIPTION));
    Map propMap = null;
    // A failing property store does not abort the load. The error is logged and the group gets an
    // empty property map.
    try {
      propMap = m_propManager.load(groupId);
    } catch (Exception ex) {
      logEvent(ex);
      propMap = new HashMap();
    }
    group.setPropertyMap(propMap);
    //publish group in cache when finally loaded
    group.syncState();
    UserGroupCache.getInstance(m_host).addGroup(group);
    return group;
  }

  void save(UserGroup group, Transaction transac) throws SQLException, PropertyStorageException {
    Integer groupId = group.getId();
    // Save direct info
    if (group.isModified()) {
      debug("group direct data modified");
      debug("group Name=" + group.getName());
      debug("group Id=" + group.getId());
      debug("group Desc=" + group.getDescription());
      DbField[] fields = {USERGROUPLST.USERGROUPLSTNAME, USERGROUPLST.DESCRIPTION};
      Object[] values = {group.getName(), group.getDescription()};
      String strQuery = m_qb.createUpdate("ADM_USERGROUPLST", fields, values, USERGROUPLST.USERGROUPLSTID, groupId);
      transac.doUpdate(strQuery);
    }
    // Save permissions
    // modified
    Collection cPerms = group.getModifiedModulePermissions();
    m_modulePermissionsFactory.updateForGroup(cPerms, groupId, transac);
    // added
    cPerms = group.getNewModulePermissions();
    m_modulePermissionsFactory.insertForGroup(cPerms, groupId, transac);
    // unlink removed modules
    m_modulePermissionsFactory.deleteForGroup(group.getRemovedModules(), groupId, transac);
    // Save properties
    m_propManager.save(groupId, group.getPropertyMap(), transac);
    // update info snapshot after save done
    group.syncState();
    UserGroupCache.getInstance(m_host).addGroup(group);
  }

  /**
   * Assigns a set of users to a group. This method removes all users from the specified group, then assigns the input users to it.
   *
   * @param iUserIds input user ids.
   * @param iGroupId group id to assign.
   * @param transac transaction to use.
   * @throws SQLException for any error.
   */
  void setUsers(int[] iUserIds, int iGroupId, Transaction transac) throws SQLException {
    // unlink group from old users
    Integer groupId = iGroupId;
    // Membership is replaced, not merged. An empty array leaves the group with no users, and a
    // duplicated user id produces a duplicate insert.
    String strQuery = m_qb.createDelete("ADM_USERGROUP", USERGROUP.USERGROUPLSTID, groupId);
    transac.doUpdate(strQuery);
    // link each user to group
    DbField[] fields = {USERGROUP.USERGROUPLSTID, USERGROUP.USERID};
    // One value array is reused; slot 1 is overwritten with each user id before its insert is
    // built.
    Object[] values = {groupId, null};
    for (int i = 0; i < iUserIds.length; i++) {
      values[1] = iUserIds[i];
      strQuery = m_qb.createInsert("ADM_USERGROUP", fields, values);
      transac.doUpdate(strQuery);
    }
    //update cache
    UserGroupCache.getInstance(m_host).replaceUserForGroup(iGroupId, iUserIds);
  }

  /**
   * Create a group with default values and store it in db.
   */
  IUserGroup create(Transaction transac) throws SQLException {
    // -1 means no manager row is written for a creator.
    return create(transac, -1);
  }

  /**
   * Create a group with default values and set creator as first manager and then store it in db.
   * A creator id of -1 means no creator is set as manager.
   */
  IUserGroup create(Transaction transac, int creatorUserId) throws SQLException {
    // The sequence lock is held across the inserts and released in finally, even when an insert
    // throws.
    int iId = m_seqNo.getNumberAndLock();
    try {
      debug("create group " + iId);
      // Create group and add to db
      UserGroup group = new UserGroup(iId);
      // Default name is the prefix plus the id; id 42 gives "new_group42".
      group.setName(NEW_GROUP_DEFAULT_PREFIX + iId);
      String strQuery = m_qb.createInsert("ADM_USERGROUPLST",
                                          new DbField[] { USERGROUPLST.USERGROUPLSTID, USERGROUPLST.USERGROUPLSTNAME },
                                          new Object[] { Integer.valueOf(iId), group.getName() });
      transac.doUpdate(strQuery);
      // set creator as manager
      if (creatorUserId != -1) {
        // The creator is paired with m_defaultManagerGroup, which is 0 when not configured.
        strQuery = m_qb.createInsert("ADM_MANAGERSGROUPS",
                                     new DbField[] { MANAGER.GROUPID, MANAGER.MANAGERGROUP_UID, MANAGER.MANAGERGROUP_GID },
                                     new Object[] { Integer.valueOf(iId), Integer.valueOf(creatorUserId), Integer.valueOf(m_defaultManagerGroup) });
        transac.doUpdate(strQuery);
      }
      // Assign a void set of properties
      group.setPropertyMap(new HashMap());
      UserGroupCache.getInstance(m_host).addGroup(group);
      return group;
    } finally {
      m_seqNo.unlock();
    }
  }

  public void deleteDependence(Object  obj, Transaction transac) throws PropertyStorageException{
    m_propManager.deleteDependence(obj, transac);
  }

  public void updateDependence(Object  dependence, Transaction transac) throws PropertyStorageException{
     m_propManager.updateDependence(dependence, transac);
  }

  /**
   * Every row that refers to the group is removed before the group row itself. This covers the
   * group both as managed (GROUPID) and as manager (MANAGER_GID, MANAGERGROUP_GID).
   */
  void delete(int iGroupId, Transaction transac) throws SQLException, PropertyStorageException {
    Integer groupId = iGroupId;
    // remove group's properties
    m_propManager.deleteAll(iGroupId, transac);
    // unlink group from users
    String strQuery = m_qb.createDelete("ADM_USERGROUP", USERGROUP.USERGROUPLSTID, groupId);
    transac.doUpdate(strQuery);
    // unlink group from managing users
    strQuery = m_qb.createDelete("ADM_MANAGERS", MANAGER.MANAGER_GID, groupId);
    transac.doUpdate(strQuery);
    // unlink group from modules
    strQuery = m_qb.createDelete("ADM_MODULEUSERGROUP", MODULEUSERGROUP.USERGROUPLSTID, groupId);
    transac.doUpdate(strQuery);
    // unlink group from managing others
    strQuery = m_qb.createDelete("ADM_MANAGERSGROUPS", MANAGER.MANAGERGROUP_GID, groupId);
    transac.doUpdate(strQuery);
    // unlink other managers from group
    strQuery = m_qb.createDelete("ADM_MANAGERSGROUPS", MANAGER.GROUPID, groupId);
    transac.doUpdate(strQuery);
    // remove group
    strQuery = m_qb.createDelete("ADM_USERGROUPLST", USERGROUPLST.USERGROUPLSTID, groupId);
    transac.doUpdate(strQuery);
    //update cache
    UserGroupCache.getInstance(m_host).removeGroup(iGroupId);
  }

  //////////////////////////////////////////////////////////////////
  // Services

  private void debug(String s) {
    m_host.debug(s);
  }

  private void logEvent(Throwable ex) {
    m_host.logEvent(ex);
  }

  private Integer[] idsForIdentifiableCollection(Collection coll) {
    return m_host.idsForIdentifiableCollection(coll);
  }
}
