package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.IUserAdminEventListener;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Describes operations which can be done by generic user administration console to edit information on users which are allowed to login into framework. NOTE that method of
 * this class must be instantenously executed since it can concern a panel on client side which expects an immediate answer.
 * Administator service itself is solving problem of locking of a user or group to avoid multiple and concurrent changes by several administrators. It is intended for 
 * these locks to be kept for relativly short periods and not to intermix changes by several producers. A correct use is:
 * [ (getXXX|modifyXXX)* setXXX ]
 */
public interface IUserAdministrator extends Remote, ProxyServiceConnection.IEventDispatcher<IUserAdminEventListener> {
  /**
   * the identifier of the user administration service
   */
  String  ID_SERVICE=  "UserAdmin" ;
  /**
   * the default instance name of the user administration service
   */
  String  DEFAULT_INSTANCE=  "" ;

  /**
   * Gets all users matching specified criteria.
   * @param i_filter filter to apply.
   * @return collection of users which match filter.
   * @see #getFilterDataProviders(Class)
   * @see #getUser(String)
   * @see #getUser(int)
   */
  public Collection<IUser> getUsers(UserFilterDataProvider i_filter) throws FailedRequestException, RemoteException;

  /**
   * Gets groups which match specified criteria.
   * @param i_filter filter to apply.
   * @return collection of groups which match filter.
   * @see #getFilterDataProviders(Class)
   * @see #getGroup(String)
   */
  public Collection<IUserGroup> getGroups(GroupFilterDataProvider i_filter) throws FailedRequestException, RemoteException;

  /**
   * Gets a user with specified name.
   * @param i_sUserName user name to retrieve (login).
   * @return specified user. NOT NULL.
   * @throws UserNotFoundException if user cannot be found (name case insensitive).
   * @see #authenticateUser(AuthenticationDataProvider)
   * @see #getGroup(String)
   */
  public IUser getUser(String i_sUserName) throws UserNotFoundException, FailedRequestException, RemoteException;

  /**
   * Gets a user having specified id.
   * @param i_iId user id to find for.
   * @return user having specified id.
   * @throws IllegalArgumentException for invalid id
   * @throws UserNotFoundException for not existing user
   * @see #getUser(String)
   */
  public IUser getUser(int i_iId) throws UserNotFoundException, FailedRequestException, RemoteException;

  /**
   * Executes authentication of specified user by using its authentication provider. This logic is
   * currently implemented in login module gui in webstart.
   * @param i_authdata the data we want to exploit
   * @return a user instance associated with authentication data.
   * @throws UserNotFoundException for unknown user id.
   * @throws UserNotAuthorizedException for wrong password.
   * @deprecated Use {@link #authenticateUser2} in place.
   * @see #getUser(String)
   */
  @Deprecated
  public IUser authenticateUser(AuthenticationDataProvider i_authdata) throws UserNotFoundException, UserNotAuthorizedException, FailedRequestException, RemoteException;

  /**
   * Executes authentication of specified user by using its authentication provider. This logic is
   * currently implemented in login module gui in webstart.
   * @param i_authdata the data we want to exploit
   * @return result object.
   * @throws UserNotFoundException for unknown user id.
   * @throws UserNotAuthorizedException for wrong password.
   * @see #getUser(String)
   */
  public AuthenticateUserResult authenticateUser2(AuthenticationDataProvider i_authdata) 
                                                          throws UserNotFoundException, UserNotAuthorizedException, FailedRequestException, RemoteException;

  /**
   * Retrieves all groups present in administrated set.
   * @return administrated groups.
   * @see #getGroup(String)
   */
  public Collection<IUserGroup> getGroups() throws FailedRequestException, RemoteException;

  /**
   * Retrieves a group having specified name.
   * @param i_sGroupName group name to search.
   * @return specified group.
   * @throws UserGroupNotFoundException for invalid name (case is ingnored).
   * @see #getGroups()
   */
  public IUserGroup getGroup(String i_sGroupName) throws UserGroupNotFoundException, FailedRequestException, RemoteException;

  /**
   * Retrieves all users assigned to specified group.
   * @param i_iGroupId group id.
   * @return a collection of users (never null).
   * @throws IllegalArgumentException for invalid id.
   * @see #setUsersForGroup(int[],int)
   * @see IUserGroup#getId()
   */
  public Collection<IUser> getUsersForGroup(int i_iGroupId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Assignes specified users to specified group.
   * @param i_iUserIds user ids.
   * @param i_iGroupId group id.
   * @throws IllegalArgumentException for invalid ids.
   */
  public void setUsersForGroup(int[] i_iUserIds, int i_iGroupId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Retrieves modules managed by this admin.
   * @return collection of modules.
   */
  public Collection<IModuleDescriptor> getModules() throws RemoteException, FailedRequestException;

  /**
   * Retrieves all users which manage specified user.
   * @param i_iUserId user which has appropriate rights in its groups to manage target.
   * @return collection of IUser instances.
   * @throws IllegalArgumentException for invalid id or target.
   * @see #getManagingGroupsForUser(int)
   */
  public Collection<IUser> getManagingUsersForUser(int i_iUserId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Retrieves managing groups for specified user. This taked into consideration groups of users.
   * @param i_iUserId user to consider.
   * @return collection of IUserGroup instances.
   * @throws IllegalArgumentException for invalid id.
   * @see #getManagingUsersForUser(int)
   * @see #getManagingUsersForGroup(int)
   */
  public Collection<IUserGroup> getManagingGroupsForUser(int i_iUserId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Retrieve users managers for specified group.
   * @param i_iGroupId managed group id.
   * @return a collection of IUser instances.
   * @throws IllegalArgumentException for invalid id.
   * @see #getManagingGroupsForGroup(int)
   * @see #getManagingGroupsForUser(int)
   * @see #setManagersForGroup(int,int[],int[])
   */
  public Collection<IUser> getManagingUsersForGroup(int i_iGroupId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Retrieve groups managers for specified group.
   * @param i_iGroupId managed group id.
   * @return a collection of IUserGroup instances.
   * @throws IllegalArgumentException for invalid id.
   * @see #getManagingUsersForGroup(int)
   * @see #getManagingGroupsForUser(int)
   * @see #setManagersForGroup(int,int[],int[])
   */
  public Collection<IUserGroup> getManagingGroupsForGroup(int i_iGroupId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Assigns managers to get a full control for specified user.
   * @param i_iUserId managed use id.
   * @param i_iManagingUserIds managing userids.
   * @param i_iManagingGroupIds managing group ids.
   * @throws IllegalArgumentException for invalid id or if either user id or any manager ids are invalid.
   * @see #getManagingGroupsForUser(int)
   * @see #getManagingUsersForUser(int)
   */
  public void setManagersForUser(int i_iUserId, int[] i_iManagingUserIds, int[] i_iManagingGroupIds) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Assigns managers to get a full control for specified group.
   * @param i_iGroupId managed group id.
   * @param i_iManagingUserIds managing userids.
   * @param i_iManagingGroupIds managing group ids.
   * @throws IllegalArgumentException for invalid id.
   * @see #getManagingGroupsForUser(int)
   * @see #getManagingUsersForUser(int)
   */
  public void setManagersForGroup(int i_iGroupId, int[] i_iManagingUserIds, int[] i_iManagingGroupIds) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Saves a modified user on server for a persistent storage. This method performs the following:
   * <ul>
   * <li>Unlocks user (release).</li>
   * <li>Finalizes information configuration in db.</li>
   * </ul>
   * @param i_user user to upate. If its id is invalid the user will not be affected or created. If the one you got has been isolated by the getxxx method then it must be completed.
   * @throws IllegalArgumentException for invalid id.
   * @see #createUser
   */
  public void saveUser(IUser i_user) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Saves a modified group on server for a persistent storage. The following is performed: <ul><li>Group is unlocked.</li><li>Data conf written to db.</li></ul>
   * @param i_group group to modify. If this group has id IUserAdministratorMgr#NEW_ID then it will be considered as a new group and id will be assigned. In this case group
   * IS NOT ISOLATED ANYMORE. If id is invalid then it will be considered as a non-locked and new group but id will be assigned as well.
   * @throws IllegalArgumentException for invalid id.
   * @see #deleteGroup
   */
  public void saveGroup(IUserGroup i_group) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Retrieves criteria providers from DB applying to specified skeleton module class. Since criteria providers and filters may change during user administration session,
   * this method should be called each time a filter is needed. Generally this method will contain some context or timestamp constraints to reduce the number of objects
   * retrieved.
   * @param i_class skeleton module on which filters must be applied.
   * @return collection of users filters valid for specified module.
   */
  public <T>  Collection getFilterDataProviders(Class<T> i_class) throws FailedRequestException, RemoteException;

  /**
   * Maintains a cache of most known/used filters and returns specified data provider. Note that to avoid synchronization problems a new provider object is returned,
   * previous which may still be present on client side. Server does not maintain references to them (serialized). If a provider object is not present in cache when trying to
   * modify information, then info is written to db as a creation. It means that provider i_fdp will be creatod if not existing or replaced.
   * @param i_sUid unique provider id.
   * @see #saveFilterDataProvider(GenericFilterDataProvider)
   */
  public GenericFilterDataProvider getFilterDataProvider(String i_sUid) throws RemoteException, FailedRequestException;

  /**
   * Updates/Stores specified instance in db for further recovery. This method consider that incoming i_fdp instance is a new one if getFilterDataProvider(i_fdp.getName())
   * returns <code>null</code>. To update a provider always perform the following: <ul><li>Get instance by name.</li><li>Set its modifications.</li><li>Set instance.</li></ul>
   * Some protection has been added to avoid that 2 successive calls to modify a field does not erase previous modifications. See GenericFDPObserver for more information.
   * @param i_fdp filter to update/create.
   * @throws FDPNoNameException for invalid provider.
   * @throws FDPDuplicateNameException i_fdp is a new object and has a name corresponding to another object.
   * @see #getFilterDataProvider(String)
   */
  public void saveFilterDataProvider(GenericFilterDataProvider i_fdp) throws RemoteException, FDPDuplicateNameException, FailedRequestException, FDPNoNameException;

  /**
   * Creates a new user isolated instance. Note that a default password is set to user.
   * @param i_iCreatorId the user who perfoms administration.
   * @see #saveUser(IUser)
   * @see #setManagersForUser(int,int[],int[])
   */
  public IUser createUser(int i_iCreatorId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Deletes specified id. After this operation, id is not valid anymore.
   * @param i_iUserId user to delete.
   * @see #createUser(int)
   */
  public void deleteUser(int i_iUserId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Creates a new group isolated instance. The current user is created as manager. No other user can manage.
   * @see #saveGroup(IUserGroup)
   * @see #setManagersForGroup(int,int[],int[])
   */
  public IUserGroup createGroup() throws FailedRequestException, RemoteException;

  /**
   * Creates a new group isolated instance. The specified userId is associated as manager (no group).
   * @see #saveGroup(IUserGroup)
   * @see #setManagersForGroup(int,int[],int[])
   */
  public IUserGroup createGroup(int creatorUserId) throws FailedRequestException, RemoteException;

  /**
   * Deletes specified group if it was existing. ALL users belonging to this group will not have it as personal group anymore. Permissions assigned to those users that belonged
   * to group remains their personal permissions and no other group is assigned.
   * @param i_iGroupId group to delete.
   * @see #createGroup()
   */
  public void deleteGroup(int i_iGroupId) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * Remove a filter from db.
   * @param filter to delete.
   */
  public void deleteFilterDataProvider(GenericFilterDataProvider filter) throws IllegalArgumentException, FailedRequestException, RemoteException;

  /**
   * This method is dedicated for client side to retrieve available locales as advertized in database.
   */
  public Collection<Locale> getAvailableLocales() throws RemoteException;

 /**
  * Gets the dispatcher.
  */
  @Override
  IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

  /**
   * Allows to set the owner of a filter and to expose it to the other users
   * @param i_uid the filter uid
   * @param i_owner the user who owns the filter (null if no owner)
   * @throws RemoteException
   */
  public void setFdpOwner(String i_uid, FilterOwner i_owner) throws RemoteException;


  /**
   * Gets the owner of an fdp
   * @param i_uid the filter uid
   * @return the user who owns the filter (null if no owner)
   */
  public FilterOwner getFdpOwner(String i_uid) throws RemoteException;

  /**
   * Returns all the filters owned and their owner
   * @return the filter uid / owner map
   */
  public Map<String, FilterOwner> getFdpOwners() throws RemoteException;

  /**
   * gets the FDPs that a user can see:
   * - the ones owned by him
   * - the ones whose corresponding filter provider is publicly accessible and owned by a group that the user manages or a group he belongs to
   * - the ones whose ...  " ... owned by superuser
   * WARNING : the user uid is not checked
   * @param userId the uid of the user
   * @return the visible fdps (NOT NULL)
   */
  public Collection<GenericFilterDataProvider> getVisibleFdpForUser(int userId) throws RemoteException;

  /**
   * remove all cached properties or renew timer for user who called this method
   */
  void disconnectUser() throws RemoteException;

  /**
   * remove cache for session with specified client Id , or renew timer.
   * @param clientId session Id
   */
  void disconnectUser(String clientId) throws RemoteException;


  /**
   * sends a message from a user to another one
   * @param i_fromUser the user who sends the message
   * @param i_toUser the user who receives the message
   * @param i_message the message
   */
  void sendMessageToUser(UserSessionInfo i_fromUser, UserSessionInfo i_toUser, String i_message) throws RemoteException;



  /**
   * Update client's activity
   * @param clientId client's id
   * @throws RemoteException
   */
  void updateClientHostActivity(String clientId) throws RemoteException;

  /**
   * Gets a UserSessionInfo with user name
   * @param userName user name
   * @return the UserSessionInfo
   */
  IUserSessionInfo getUserSessionInfo(String userName) throws RemoteException;

  /**
   * Gets all the UserSessionInfo of connected users
   * @return the UserSessionInfo Collection
   */
  Collection<UserSessionInfo> getAllConnectedUsersSessionInfo() throws RemoteException;

  /**
   * Propagate disconnection event and  fire disconnected user event for each user associated with specified client(s). 
   * This method must be used by core tools only.
   * @param disconnectedClientIds clients to disconnect.
   */
  void cleanAndDisconnectClientData( String[] disconnectedClientIds ) throws RemoteException;
  
  /**
   * Propagate connection event : set user connected if was correctly saved. If properties not stored
   * in super user personalized properties, event will not be propagated.
   *
   * @param userSessionInfo session info of connected user.
   */
  void setUserConnected( UserSessionInfo userSessionInfo )  throws RemoteException;
  
  
}
