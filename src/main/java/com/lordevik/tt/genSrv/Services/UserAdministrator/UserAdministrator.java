/*
 * Runs the user-administration remote service. At init it loads users, groups, module descriptors,
 * locales and saved filter data providers from the database, and most lookups are then answered
 * from those caches or maps. Changes are written through database transactions that are retried
 * after reconnecting, and each committed change is announced through a remote event dispatcher.
 * Connected client sessions sit in a map keyed by session key, guarded by locking on the map
 * itself; they are added at authentication and removed at disconnect. Access checks OR together
 * per-user and per-group access levels and test one bit. init must run first, since the other
 * methods use the fields it sets.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.Components.Utilities.ImplementationMapper;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.FilterDeletedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.FilterSavedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserConnectedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserDeletedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserDisconnectedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserGroupDeletedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserGroupSavedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserSavedEvent;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserSendTextEvent;
import com.lordevik.tt.genSrv.Services.licenseManager.DeadClientsDataCleaner;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import javax.management.NotCompliantMBeanException;

import sun.rmi.transport.tcp.TCPTransport;

/**
 * Serves as the RMI implementation of IUserAdministrator and also passes itself as the repository
 * to filters, caches and the factories it initialises.
 */
public class UserAdministrator extends RemoteService implements IUserAdministrator, SkeletonRepository,
        AdminRepository {
    /**
     * Level used by the one-argument debug helper and given to the event dispatcher in init.
     */
    private static final long DEBUG_LEVEL = 1L;

    /** FDP storage key */
    private static final String ID_FDP = "FDP";

    /** Event Id: FDP is loaded but was unknown */
    public static final int IDEVENT_UNKNOWN_FDP_LOADED = 1;

    /** Property key for configuration dump. */
    private static final String IDINI_DUMPCONFIG = "dumpConfig";

    /** Property key for authorizers mapping. */
    private static final String IDINI_AUTHMAP = "authMap";

    /** Property key for user filter data provider mapping. */
    private static final String IDINI_USERFDPMAP = "userFilterMap";

    /** Property key for group filter data provider mapping. */
    private static final String IDINI_GROUPFDPMAP = "groupFilterMap";

    /** Property key for filter data provider store used. */
    private static final String IDINI_FDPSTORE = "fdpStore";

    /**
     * Number of tries made by the retry loop in doWithTransaction, and by the loops in
     * makeGroupCollection and makeUserCollection before their one extra try.
     */
    private static final int MAX_DB_RECONNETION_ATTEMPTS = 3;

    /**
     * Pause in milliseconds after each failed try, once the reconnection poller has been started,
     * before the next try.
     */
    private static final int RECONNECTION_POLL_TIME = 500; /* ms */

    /**
     * Connection used for every read and for creating transactions; assigned in init from the base
     * service.
     */
    private ObservableConnection m_db;

    /**
     * Builds the SQL strings for the queries, inserts, updates and deletes issued here; created in
     * init with this service.
     */
    private QueryBuilder m_qb;

    private PropertyReader m_rdr;

    /**
     * Module id/descriptor map.
     */
    private Map<Integer, ModuleDescriptor> m_mapModuleDescForId = new HashMap<Integer, ModuleDescriptor>();

    /**
     * Locale id/Locale map.
     */
    private Map<Integer, Locale> m_mapLocaleForId = new HashMap<Integer, Locale>();

    /**
     * Factories turn result-set rows into users, groups and permissions and perform writes inside
     * a given transaction; they are set up in init and exposed through the getters near the end.
     */
    private UserFactory m_userFactory;

    private GroupFactory m_groupFactory;

    private ModulePermissionsFactory m_modulePermissionsFactory;

    /**
     * Authorizers mapper.
     */
    private ImplementationMapper m_authorizationMapper;

    /**
     * User filter data providers' implementation mapper.
     */
    private ImplementationMapper m_userFdpMapper;

    /**
     * Group filter data providers' implementation mapper.
     */
    private ImplementationMapper m_groupFdpMapper;

    /**
     * Persistent store of filter data providers under the key ID_FDP. m_fdpMap is the copy loaded
     * from it in init, which saveFilterDataProvider and deleteFilterDataProvider keep in step.
     */
    private PropertyStorageManager m_fdpStore;

    private Map<String, GenericFilterDataProvider> m_fdpMap;

    /**
     * Column lists taken from the factories, so that each user or group query selects the fields
     * their load methods read.
     */
    private ResultDescriptor m_userResDesc;

    private ResultDescriptor m_groupResDesc;

    /**
     * Sends every event built by the fire methods; created at the very start of init.
     */
    private RemoteEventDispatcher m_dispatcher;

    /**
     * Sessions of connected clients keyed by UserSessionInfo.getKey(); every read or write
     * synchronizes on this map.
     */
    private HashMap<String, UserSessionInfo> m_clientSessionInfoMap = new HashMap<String, UserSessionInfo>();

    public UserAdministrator() throws RemoteException {
    }

    /**
     * Lets remote clients reach the dispatcher so they can subscribe to the events fired by this
     * service.
     */
    @Override
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        return m_dispatcher.getProxy();
    }

    /**
     * Filters the cached user list rather than querying the database. A null fdp, or one with no
     * filter implementation mapped, yields every cached user. Any failure, filter initialisation
     * included, is logged and rethrown as FailedRequestException carrying only the message text.
     */
    @Override
    public Collection<IUser> getUsers(UserFilterDataProvider fdp) throws FailedRequestException {
        debug("get users for fdp " + fdp);
        Collection<IUser> users = new LinkedList<IUser>();
        try {
            UserFilter filter = getUserFilter(fdp);
            Collection<IUser> allUsers = UserCache.getInstance(this).getAllUser();
            for (IUser user : allUsers) {
                if ((filter != null) && (!filter.accept(user))) {
                    continue;
                }
                users.add(user);
            }
            return users;
        } catch (Exception ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
    }

    /**
     * Looks in the user cache first and queries ADM_USERTABLE by name only when the cache has no
     * entry; loadUserExecuteQuery runs that query.
     */
    private IUser loadUser(String userName) throws UserNotFoundException, FailedRequestException {
        IUser user = UserCache.getInstance(this).getUser(userName);
        if (user != null) {
            return user;
        }
        debug("get user having name: " + userName);
        String strQuery = m_qb.createEquals(m_userResDesc.getFieldArray(), "ADM_USERTABLE", USERTABLE.USERNAME,
                userName, true);
        return loadUserExecuteQuery(strQuery, userName);
    }

    /**
     * Same cache-then-query lookup keyed by id; the id's text is what a UserNotFoundException
     * reports.
     */
    private IUser loadUser(Integer userId) throws UserNotFoundException, FailedRequestException {
        IUser user = UserCache.getInstance(this).getUser(userId);
        if (user != null) {
            return user;
        }
        debug("get user having id: " + userId);
        String strQuery = m_qb.createEquals(m_userResDesc.getFieldArray(), "ADM_USERTABLE", USERTABLE.USERID, userId,
                true);
        return loadUserExecuteQuery(strQuery, userId.toString());
    }

    /**
     * Runs a single-user query and returns the user the factory built from the first row. The
     * one-element array lets the anonymous iterator pass its result back out. A query failure
     * becomes FailedRequestException, while a count of zero from executeQuery is treated as no
     * match and becomes UserNotFoundException naming userWanted.
     */
    private IUser loadUserExecuteQuery(String strQuery, String userWanted) throws FailedRequestException,
            UserNotFoundException {
        final IUser[] userLoaded = new IUser[1];
        int iNb = 0;
        try {
            iNb = m_db.executeQuery(strQuery, userLoaded, new ResultIterator<IUser[]>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, IUser[] obj) throws Exception {
                    obj[0] = m_userFactory.load(rs);
                    // Returning false stops iteration after the first row.
                    return false;
                }
            });
        } catch (Exception ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
        if (iNb == 0) {
            throw new UserNotFoundException(userWanted);
        }
        return userLoaded[0];
    }

    /**
     * Filters the cached groups with the filter mapped for fdp; a null fdp or no mapping returns
     * every group. A failure in getGroups propagates as thrown, while only filter-creation errors
     * are logged here and wrapped.
     */
    @Override
    public Collection<IUserGroup> getGroups(GroupFilterDataProvider fdp) throws FailedRequestException {
        debug("get groups.");
        Collection allGroups = getGroups();
        Collection<IUserGroup> groups = new LinkedList<IUserGroup>();
        GroupFilter filter = null;
        try {
            filter = getGroupFilter(fdp);
        } catch (Exception ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
        for (Iterator it = allGroups.iterator(); it.hasNext();) {
            IUserGroup group = (IUserGroup) it.next();
            if ((filter != null) && (!filter.accept(group))) {
                continue;
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Asks m_userFdpMapper for the filter implementation tied to this provider and initialises it
     * with the provider and this service before returning it. Returns null for a null provider or
     * when the mapper returns null, which callers treat as accept-all.
     */
    private UserFilter getUserFilter(UserFilterDataProvider fdp) throws Exception {
        if (fdp == null) {
            return null;
        }
        UserFilter filter = (UserFilter) m_userFdpMapper.getImplementation(fdp, false);
        if (filter == null) {
            return null;
        }
        filter.init(fdp, this);
        return filter;
    }

    /**
     * Same steps as getUserFilter, using the group mapper and GroupFilter.
     */
    private GroupFilter getGroupFilter(GroupFilterDataProvider fdp) throws Exception {
        if (fdp == null) {
            return null;
        }
        GroupFilter filter = (GroupFilter) m_groupFdpMapper.getImplementation(fdp, false);
        if (filter == null) {
            return null;
        }
        filter.init(fdp, this);
        return filter;
    }

    @Override
    public IUser getUser(String userName) throws UserNotFoundException, FailedRequestException {
        return loadUser(userName);
    }

    /**
     * Boxes the id so the Integer overload of loadUser is chosen instead of the String one.
     */
    @Override
    public IUser getUser(int userId) throws UserNotFoundException, FailedRequestException {
        return loadUser(Integer.valueOf(userId));
    }

    /**
     * Authenticates first, so an unknown or rejected user throws before any session is recorded.
     * On success the session is stored with the caller's client hosts and a UserConnectedEvent is
     * fired before the result is returned.
     */
    @Override
    public AuthenticateUserResult authenticateUser2(AuthenticationDataProvider adp) throws UserNotFoundException,
            UserNotAuthorizedException, FailedRequestException {
        final IUser user = authenticateUser(adp);
        final IUserSessionInfo session = setUserConnected(getClientAddressPrivate(), adp.getUserName());
        return new AuthenticateUserResult(user, session);
    }

    /** @deprecated Replaced by {@link #authenticateUser2(AuthenticationDataProvider)} */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public IUser authenticateUser(AuthenticationDataProvider adp) throws UserNotFoundException,
            UserNotAuthorizedException, FailedRequestException {
        // Loads the user before choosing an authenticator, so an unknown name throws
        // UserNotFoundException without any authenticator running. The authenticator is picked by
        // m_authorizationMapper for the data provider. Any error there, a missing mapping
        // included, becomes FailedRequestException, whereas a plain false answer becomes
        // UserNotAuthorizedException.
        boolean isAuthorized = false;
        final String strUserName = adp.getUserName();
        debug("Request authorization for " + strUserName);
        IUser user = getUser(strUserName);
        try {
            IUserAuthenticator auth = (IUserAuthenticator) m_authorizationMapper.getImplementation(adp, true);
            isAuthorized = auth.isAuthorized(user, adp);
        } catch (Exception ex) {
            throw new FailedRequestException(ex.toString());
        }
        if (!isAuthorized) {
            throw new UserNotAuthorizedException(strUserName);
        }
        return user;
    }

    /**
     * Gathers the ACCESSLEVEL of each permission row for the module class that is granted either
     * to a group the user belongs to or to the user directly, ORs them, and tests bit
     * accessRight-1. Example: levels 1 and 4 combine to 5, so accessRight 3 (mask 4) is granted
     * and accessRight 2 (mask 2) is not. With no rows the result is 0 and access is denied; a
     * query error is logged and also denies.
     */
    public boolean checkAccessFor(final String moduleClass, final int userId, final int accessRight) {
        // single quotes are doubled so the class name stays inside its SQL string literal
        String escapedModuleClass = moduleClass == null ? null : moduleClass.replace("'", "''");
        // userId is an int, so only the class name goes through escaping before it is concatenated
        // into the query.
        String query = "SELECT DISTINCT ADM_MODULEUSERGROUP.ACCESSLEVEL FROM ADM_MODULETABLE, ADM_MODULEUSERGROUP, ADM_GROUPVSUSER WHERE (ADM_MODULETABLE.CLASSNAME='"
                + escapedModuleClass
                + "') AND (ADM_MODULETABLE.MODULETABLEID=ADM_MODULEUSERGROUP.MODULETABLEID) AND ( (ADM_MODULEUSERGROUP.USERGROUPLSTID IN(  SELECT ADM_GROUPVSUSER.USERGROUPLSTID FROM ADM_GROUPVSUSER WHERE USERID = "
                + userId + " )) OR (ADM_MODULEUSERGROUP.USERID=" + userId + " ))";
        final int[] access = new int[1];
        try {
            m_db.executeQuery(query, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    // Returning true keeps iterating so that every matching row adds its bits.
                    access[0] = access[0] | rs.getInt(1);
                    return true;
                }
            });
        } catch (Exception e) {
            logEvent(e);
            return false;
        }
        return (access[0] & (1 << (accessRight - 1))) != 0;
    }

    /**
     * Builds the session from the given private host and the public host of the current RMI call.
     * It stores the session, replacing any session with the same key, and fires UserConnectedEvent
     * after the lock is released.
     */
    protected IUserSessionInfo setUserConnected(final String privateClientHost, final String username) {
        final UserSessionInfo sessionInfo = new UserSessionInfo(username, privateClientHost, getClientAddressPublic());
        synchronized (m_clientSessionInfoMap) {
            m_clientSessionInfoMap.put(sessionInfo.getKey(), sessionInfo);
        }
        fireUserConnected(sessionInfo);
        return sessionInfo;
    }

    /**
     * Stores a session the caller built; unlike the protected overload it fires no event.
     */
    @Override
    public void setUserConnected(final UserSessionInfo userSessionInfo) throws RemoteException {
        synchronized (m_clientSessionInfoMap) {
            m_clientSessionInfoMap.put(userSessionInfo.getKey(), userSessionInfo);
        }
    }

    /**
     * Disconnects whichever session the service context names as current for this call.
     */
    @Override
    public void disconnectUser() throws RemoteException {
        final String sessionKey = getServiceContext().getCurrentSession();
        disconnectUser(sessionKey);
    }

    /**
     * Marks the session disconnected with a logout time and fires UserDisconnectedEvent. It then
     * feeds the MBean's connection-time statistics and finally drops the session from the map. The
     * lock is held only for the lookup and the removal, so the event and the statistics run
     * unlocked. An unknown key leads only to a removal that does nothing.
     */
    @Override
    public void disconnectUser(final String sessionKey) throws RemoteException {
        final UserSessionInfo sessionInfo;
        synchronized (m_clientSessionInfoMap) {
            sessionInfo = m_clientSessionInfoMap.get(sessionKey);
        }
        if (sessionInfo != null) {
            sessionInfo.setConnected(false);
            sessionInfo.setLogoutDate(new Date());
            fireUserDisconnected(sessionInfo);
        }
        // The statistics use the logout date set just above, so this step comes after it; they are
        // skipped when no MBean exists.
        if (null != getMBean() && sessionInfo != null) {
            ((UserAdministratorMgt) getMBean()).updateCumulatedConnectionTime(sessionInfo);
            ((UserAdministratorMgt) getMBean()).updateInstantConnectionTime(sessionInfo);
        }

        synchronized (m_clientSessionInfoMap) {
            m_clientSessionInfoMap.remove(sessionKey);
        }
    }

    /**
     * Refreshes the ping date of the named session; identifiers not in the map are ignored.
     */
    @Override
    public void updateClientHostActivity(String clientIdentifier) {
        final UserSessionInfo sessionInfo;
        synchronized (m_clientSessionInfoMap) {
            sessionInfo = m_clientSessionInfoMap.get(clientIdentifier);
        }
        if (sessionInfo != null) {
            sessionInfo.setPingDate(new Date());
        }
    }

    /**
     * Client host seen by the TCP transport during an RMI call; outside a call the placeholder
     * ?priv? is returned.
     */
    private String getClientAddressPrivate() {
        try {
            return TCPTransport.getClientHost();
        } catch (ServerNotActiveException e) {
            return "?priv?";
        }
    }

    /**
     * Client host reported by RemoteServer for the current RMI call, or ?pub? when no call is
     * active.
     */
    private String getClientAddressPublic() {
        String publicClientAddress = "?pub?";
        try {
            publicClientAddress = RemoteServer.getClientHost();
        } catch (ServerNotActiveException e) {
        }
        return publicClientAddress;
    }

    /**
     * Only dispatches a UserSendTextEvent; a dispatch failure is wrapped as RemoteException with
     * the cause kept.
     */
    @Override
    public void sendMessageToUser(UserSessionInfo sender, UserSessionInfo receiver, String message)
            throws RemoteException {
        try {
            fireSendText(sender, receiver, message);
        } catch (Exception ex) {
            throw new RemoteException(ex.toString(), ex);
        }
    }

    /**
     * The lock is held only for the map read; the returned session object itself is shared, not
     * copied.
     */
    @Override
    public IUserSessionInfo getUserSessionInfo(String sessionKey) throws RemoteException {
        synchronized (m_clientSessionInfoMap) {
            return m_clientSessionInfoMap.get(sessionKey);
        }
    }

    /**
     * Returns a sorted copy taken under the lock. TreeSet orders by UserSessionInfo's natural
     * ordering, so sessions that compare equal keep only one entry in the copy.
     */
    @Override
    public Collection<UserSessionInfo> getAllConnectedUsersSessionInfo() throws RemoteException {
        synchronized (m_clientSessionInfoMap) {
            return new TreeSet<UserSessionInfo>(m_clientSessionInfoMap.values());
        }
    }

    /**
     * Served from UserGroupCache, not from the database.
     */
    @Override
    public Collection<IUserGroup> getGroups() throws FailedRequestException {
        return UserGroupCache.getInstance(this).getGroups();
    }

    /**
     * Loads every group, with permissions attached, from ADM_USERGROUPLST; initUserCache calls it
     * before loading users and ignores the returned collection.
     */
    public Collection initGroupsMapping() throws FailedRequestException {
        String strQuery = m_qb.createEquals(m_groupResDesc.getFieldArray(), "ADM_USERGROUPLST");
        return makeGroupCollection(strQuery);
    }

    /**
     * Runs the query, keeps the loaded groups by id, attaches their permissions and returns them
     * sorted by name. After a failed try it starts the reconnection poller and waits before trying
     * again. Trace: if tries 1 to 3 all fail, the loop test sees i equal to 3, leaves i at 4, and
     * the check below makes one last try whose failure is logged and thrown; success on try 1
     * leaves i at 1, so that extra try is skipped.
     */
    private Collection<IUserGroup> makeGroupCollection(String strQuery) throws FailedRequestException {
        final Map<Integer, IUserGroup> groupsForId = new HashMap<Integer, IUserGroup>();
        ResultIterator<Object> ri = new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                IUserGroup group = m_groupFactory.load(rs);
                // Keying by id means a group read twice replaces the earlier object instead of
                // adding a duplicate.
                groupsForId.put(group.getId(), group);
                return true;
            }
        };
        int i = 0;
        while ((i++) < MAX_DB_RECONNETION_ATTEMPTS) {
            // The database connection may fail.
            // If so let's reconnect and try (once more)
            try {
                m_db.executeQuery(strQuery, null, ri);
                _makeGroupCollection(groupsForId);
                break;
            } catch (Exception ex) {
                m_db.startReconnectionPoller(true);
                try {
                    Thread.sleep(RECONNECTION_POLL_TIME);
                } catch (InterruptedException ie) {
                }
            }
        }
        if (i > MAX_DB_RECONNETION_ATTEMPTS) {
            try {
                m_db.executeQuery(strQuery, null, ri);
                _makeGroupCollection(groupsForId);
            } catch (Exception ex) {
                logEvent(ex);
                throw new FailedRequestException(ex.toString());
            }
        }
        // The list starts in the map's iteration order, which is what callers get if the sort
        // below is skipped.
        LinkedList<IUserGroup> result = new LinkedList<IUserGroup>(groupsForId.values());
        try {
            Collections.sort(result, new GroupComparator());
        } catch (ParseException e) {
            // sorry no sorting
        }
        return result;
    }

    /**
     * Adds each group's module permissions from the permissions factory, then calls syncState on
     * it. A null permission list adds nothing, but the group is still synced. The casts require
     * the group factory to return UserGroup instances.
     */
    private void _makeGroupCollection(Map<Integer, IUserGroup> groupsForId) {
        if (!groupsForId.isEmpty()) {
            for (IUserGroup grp : groupsForId.values()) {
                List<IModulePermissions> perms = m_modulePermissionsFactory.getPermsForGroup(grp.getId());
                if (perms != null) {
                    for (IModulePermissions p : perms) {
                        ((UserGroup) grp).addModulePermissions(p);
                    }
                }
                ((UserGroup) grp).syncState();
            }
        }
    }

    /**
     * Reads the group straight from the database rather than from the cache and stops at the first
     * matching row. It then attaches permissions and syncs the group the same way
     * _makeGroupCollection does. No match gives UserGroupNotFoundException; query or permission
     * errors are logged and give FailedRequestException.
     */
    @Override
    public IUserGroup getGroup(String groupName) throws UserGroupNotFoundException, FailedRequestException {
        debug("get group object of : " + groupName);
        final IUserGroup[] userGrp = new IUserGroup[1];
        int iNb = 0;
        try {
            String strQuery = m_qb.createEquals(m_groupResDesc.getFieldArray(), "ADM_USERGROUPLST",
                    USERGROUPLST.USERGROUPLSTNAME, groupName, false);
            iNb = m_db.executeQuery(strQuery, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    userGrp[0] = m_groupFactory.load(rs);
                    return false;
                }
            });
        } catch (Exception ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
        if (iNb == 0) {
            debug("User Group Not Found " + groupName);
            throw new UserGroupNotFoundException(groupName);
        }
        try {
            List<IModulePermissions> perms = m_modulePermissionsFactory.getPermsForGroup(userGrp[0].getId());
            if (perms != null) {
                for (IModulePermissions p : perms) {
                    ((UserGroup) userGrp[0]).addModulePermissions(p);
                }
            }
            ((UserGroup) userGrp[0]).syncState();
        } catch (Exception ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
        return userGrp[0];
    }

    /**
     * Membership is answered by UserGroupCache.
     */
    @Override
    public Collection<IUser> getUsersForGroup(int groupId) throws FailedRequestException {
        debug("get users members of the group id : " + groupId);
        return UserGroupCache.getInstance(this).getUsersForGroup(groupId);
    }

    /**
     * Same retry pattern and extra last try as makeGroupCollection; users are added in the order
     * the rows arrive and are not sorted.
     */
    private Collection<IUser> makeUserCollection(String strQuery) throws FailedRequestException {
        final Collection<IUser> users = new LinkedList<IUser>();
        ResultIterator<Object> ri = new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                users.add(m_userFactory.load(rs));
                return true;
            }
        };
        int i = 0;
        while ((i++) < MAX_DB_RECONNETION_ATTEMPTS) {
            // The database connection may fail.
            // If so let's reconnect and try (once more)
            try {
                m_db.executeQuery(strQuery, null, ri);
                break;
            } catch (Exception ex) {
                m_db.startReconnectionPoller(true);
                try {
                    Thread.sleep(RECONNECTION_POLL_TIME);
                } catch (InterruptedException ie) {
                }
            }
        }
        if (i > MAX_DB_RECONNETION_ATTEMPTS) {
            try {
                m_db.executeQuery(strQuery, null, ri);
            } catch (Exception ex) {
                logEvent(ex);
                throw new FailedRequestException(ex.toString());
            }
        }
        return users;
    }

    /**
     * Replaces the group's members through the group factory inside a retried transaction.
     */
    @Override
    public void setUsersForGroup(final int[] userIds, final int groupId) throws IllegalArgumentException,
            FailedRequestException {
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                m_groupFactory.setUsers(userIds, groupId, transac);
            }
        });
    }

    /**
     * Returns a copy, so callers cannot change the descriptor map built at init.
     */
    @Override
    public Collection<IModuleDescriptor> getModules() {
        return new ArrayList<IModuleDescriptor>(m_mapModuleDescForId.values());
    }

    /**
     * Selects users by testing MANAGER.USERID against userId and MANAGER.MANAGER_UID against the
     * user table's id column across ADM_USERTABLE and ADM_MANAGERS.
     */
    @Override
    public Collection<IUser> getManagingUsersForUser(int userId) throws FailedRequestException {
        debug("Get the managers of the user id : " + userId);
        String strQuery = m_qb.createEquals(m_userResDesc.getFieldArray(), new String[] { "ADM_USERTABLE",
                "ADM_MANAGERS" }, new DbField[] { MANAGER.USERID, MANAGER.MANAGER_UID }, new Object[] {
                Integer.valueOf(userId), USERTABLE.USERID }, true);
        return makeUserCollection(strQuery);
    }

    /**
     * Same lookup over ADM_MANAGERSGROUPS, testing MANAGER.GROUPID against groupId and the manager
     * user column against the user id.
     */
    @Override
    public Collection<IUser> getManagingUsersForGroup(int groupId) throws FailedRequestException {
        debug("Get the managers of the group id : " + groupId);
        String strQuery = m_qb.createEquals(m_userResDesc.getFieldArray(), new String[] { "ADM_USERTABLE",
                "ADM_MANAGERSGROUPS" }, new DbField[] { MANAGER.GROUPID, MANAGER.MANAGERGROUP_UID }, new Object[] {
                Integer.valueOf(groupId), USERTABLE.USERID }, true);
        return makeUserCollection(strQuery);
    }

    /**
     * Groups managing a user come from ADM_MANAGERS rows whose manager group column matches the
     * group table id; results are sorted like every makeGroupCollection result.
     */
    @Override
    public Collection<IUserGroup> getManagingGroupsForUser(int userId) throws IllegalArgumentException,
            FailedRequestException {
        debug("Get the managers of the group id : " + userId);
        String strQuery = m_qb.createEquals(m_groupResDesc.getFieldArray(), new String[] { "ADM_USERGROUPLST",
                "ADM_MANAGERS" }, new DbField[] { MANAGER.USERID, MANAGER.MANAGER_GID }, new Object[] {
                Integer.valueOf(userId), USERGROUPLST.USERGROUPLSTID }, true);
        return makeGroupCollection(strQuery);
    }

    /**
     * Groups managing a group come from ADM_MANAGERSGROUPS rows whose manager group column matches
     * the group table id.
     */
    @Override
    public Collection<IUserGroup> getManagingGroupsForGroup(int groupId) throws IllegalArgumentException,
            FailedRequestException {
        debug("Get the managers of the group id : " + groupId);
        String strQuery = m_qb.createEquals(m_groupResDesc.getFieldArray(), new String[] { "ADM_USERGROUPLST",
                "ADM_MANAGERSGROUPS" }, new DbField[] { MANAGER.GROUPID, MANAGER.MANAGERGROUP_GID }, new Object[] {
                Integer.valueOf(groupId), USERGROUPLST.USERGROUPLSTID }, true);
        return makeGroupCollection(strQuery);
    }

    /**
     * Rewrites the user's manager rows in one transaction. All ADM_MANAGERS rows for userId are
     * deleted, then one row is inserted per manager user and one per manager group. A null array
     * adds no rows of that kind, so passing both as null clears every manager. A failure anywhere
     * rolls the whole set back, and the transaction is retried.
     */
    @Override
    public void setManagersForUser(final int userId, final int[] managerUserIds, final int[] managerGroupIds)
            throws IllegalArgumentException, FailedRequestException {
        debug("setManagersForUser");
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                String strQuery;
                Integer uId = userId;
                strQuery = m_qb.createDelete("ADM_MANAGERS", MANAGER.USERID, uId);
                transac.doUpdate(strQuery);
                Integer zero = 0;
                DbField[] fields = new DbField[] { MANAGER.USERID, MANAGER.MANAGER_UID, MANAGER.MANAGER_GID };
                // One values array serves every insert. Slot 1 holds the manager user id and slot
                // 2 the manager group id, with 0 in the unused slot. Example for userId 7, users
                // {3} and groups {9}: rows (7,3,0) then (7,0,9).
                Object[] values = new Object[] { uId, null, zero };
                if (managerUserIds != null) {
                    for (int i = 0; i < managerUserIds.length; i++) {
                        values[1] = managerUserIds[i];
                        strQuery = m_qb.createInsert("ADM_MANAGERS", fields, values);
                        transac.doUpdate(strQuery);
                    }
                }
                if (managerGroupIds != null) {
                    // Slot 1 still holds the last manager user id, so it is reset to 0 before the
                    // group rows are written.
                    values[1] = zero;
                    for (int i = 0; i < managerGroupIds.length; i++) {
                        values[2] = managerGroupIds[i];
                        strQuery = m_qb.createInsert("ADM_MANAGERS", fields, values);
                        transac.doUpdate(strQuery);
                    }
                }
            }
        });
    }

    /**
     * Same delete-then-insert rewrite as setManagersForUser, applied to ADM_MANAGERSGROUPS and
     * keyed by groupId.
     */
    @Override
    public void setManagersForGroup(final int groupId, final int[] managerUserIds, final int[] managerGroupIds)
            throws IllegalArgumentException, FailedRequestException {
        debug("setManagersForGroup");
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                Integer gId = groupId;
                String strQuery = m_qb.createDelete("ADM_MANAGERSGROUPS", MANAGER.GROUPID, gId);
                transac.doUpdate(strQuery);
                Integer zero = 0;
                DbField[] fields = new DbField[] { MANAGER.GROUPID, MANAGER.MANAGERGROUP_UID,
                        MANAGER.MANAGERGROUP_GID };
                Object[] values = new Object[] { gId, null, zero };
                if (managerUserIds != null) {
                    for (int i = 0; i < managerUserIds.length; i++) {
                        values[1] = managerUserIds[i];
                        strQuery = m_qb.createInsert("ADM_MANAGERSGROUPS", fields, values);
                        transac.doUpdate(strQuery);
                    }
                }
                if (managerGroupIds != null) {
                    values[1] = zero;
                    for (int i = 0; i < managerGroupIds.length; i++) {
                        values[2] = managerGroupIds[i];
                        strQuery = m_qb.createInsert("ADM_MANAGERSGROUPS", fields, values);
                        transac.doUpdate(strQuery);
                    }
                }
            }
        });
    }

    /**
     * The event fires only after the transaction commits. If every try fails,
     * FailedRequestException propagates and no event is sent. The cast requires a User instance.
     */
    @Override
    public void saveUser(final IUser user) throws IllegalArgumentException, FailedRequestException {
        debug("Save user : " + user);
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                m_userFactory.save((User) user, transac);
            }
        });
        fireUserSaved(user);
    }

    /**
     * Same commit-then-event order as saveUser; the cast requires a UserGroup instance.
     */
    @Override
    public void saveGroup(final IUserGroup group) throws IllegalArgumentException, FailedRequestException {
        debug("Save group : " + group);
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                m_groupFactory.save((UserGroup) group, transac);
            }
        });
        fireUserGroupSaved(group);
    }

    /**
     * Reads the providers afresh from the store rather than from m_fdpMap. A null class returns
     * all of them; otherwise only providers whose runtime class is the given class or a subtype.
     * Store errors are logged and wrapped.
     */
    @Override
    public <T> Collection getFilterDataProviders(@SuppressWarnings("unchecked") Class<T> filter)
            throws FailedRequestException {
        try {
            Map<String, GenericFilterDataProvider> fdpMap = loadFdpMap();
            List<GenericFilterDataProvider> fdps = null;
            if (filter == null) {
                fdps = new ArrayList<GenericFilterDataProvider>(fdpMap.values());
            } else {
                fdps = new ArrayList<GenericFilterDataProvider>(fdpMap.size());
                for (GenericFilterDataProvider fdp : fdpMap.values()) {
                    if (filter.isAssignableFrom(fdp.getClass())) {
                        fdps.add(fdp);
                    }
                }
            }
            return fdps;
        } catch (PropertyStorageException ex) {
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
    }

    private Map<String, GenericFilterDataProvider> loadFdpMap() throws PropertyStorageException {
        return m_fdpStore.load(ID_FDP);
    }

    /**
     * Served from the map loaded at init and kept current by save and delete; an unknown name
     * gives null.
     */
    @Override
    public GenericFilterDataProvider getFilterDataProvider(String strName) {
        GenericFilterDataProvider fdp = m_fdpMap.get(strName);
        debug("getFilterDataProvider(" + strName + ")=>" + fdp);
        return fdp;
    }

    /**
     * Runs under the m_fdpMap lock, so saves and deletes of providers happen one at a time. A null
     * or empty repository name is rejected, and so is a name already held by a provider of another
     * class; a provider of the same class with that name is overwritten. The store, the map and
     * the user and group dependencies are updated in one retried transaction, then
     * FilterSavedEvent fires.
     */
    @Override
    public void saveFilterDataProvider(final GenericFilterDataProvider fdp) throws FailedRequestException,
            FDPDuplicateNameException, FDPNoNameException {
        synchronized (m_fdpMap) {
            String strName = fdp.getRepositoryName();
            if ((strName == null) || ("".equals(strName))) {
                throw new FDPNoNameException();
            }
            GenericFilterDataProvider existingFdp = m_fdpMap.get(strName);
            if ((existingFdp != null) && (!existingFdp.getClass().equals(fdp.getClass()))) {
                throw new FDPDuplicateNameException(existingFdp.getClass());
            }
            doWithTransaction(new TransactionAction() {
                @Override
                public void run(Transaction transac) throws Exception {
                    String strName = fdp.getRepositoryName();
                    debug("Save FDP: " + strName);
                    m_fdpStore.saveElement(ID_FDP, strName, fdp, transac);
                    m_fdpMap.put(strName, fdp);

                    m_userFactory.updateDependence(fdp, transac);
                    m_groupFactory.updateDependence(fdp, transac);
                }
            });
            fireFilterSaved(fdp);
        }
    }

    /**
     * Creates the user through the factory inside a retried transaction; the array carries the
     * result out of the anonymous action. No event is fired for creation.
     */
    @Override
    public IUser createUser(final int creatorUserId) throws IllegalArgumentException, FailedRequestException {
        debug("Create new user managed by user id : " + creatorUserId);
        final IUser[] user = new IUser[1];
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                user[0] = m_userFactory.create(transac, creatorUserId);
            }
        });
        return user[0];
    }

    /**
     * UserDeletedEvent fires only when the delete transaction succeeds.
     */
    @Override
    public void deleteUser(final int userId) throws IllegalArgumentException, FailedRequestException {
        debug("Delete user");
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                debug("delete user : " + userId);
                m_userFactory.delete(userId, transac);
            }
        });
        fireUserDeleted(userId);
    }

    /**
     * Creates a group with no creator passed to the factory; the array carries the result out of
     * the action.
     */
    @Override
    public IUserGroup createGroup() throws FailedRequestException {
        debug("Create new group with out manager");
        final IUserGroup[] group = new IUserGroup[1];
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                group[0] = m_groupFactory.create(transac);
            }
        });
        return group[0];
    }

    /**
     * Same as createGroup, passing the creating user's id to the group factory.
     */
    @Override
    public IUserGroup createGroup(final int creatorUserId) throws FailedRequestException {
        debug("Create new group managed by user id : " + creatorUserId);
        final IUserGroup[] group = new IUserGroup[1];
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                group[0] = m_groupFactory.create(transac, creatorUserId);
            }
        });
        return group[0];
    }

    /**
     * UserGroupDeletedEvent fires only when the delete transaction succeeds.
     */
    @Override
    public void deleteGroup(final int groupId) throws IllegalArgumentException, FailedRequestException {
        debug("Delete group id : " + groupId);
        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                debug("delete group : " + groupId);
                m_groupFactory.delete(groupId, transac);
            }
        });
        fireUserGroupdeleted(groupId);
    }

    /**
     * Under the m_fdpMap lock, removes the provider from the store, its ADM_FILTER_OWNER row, the
     * in-memory map and its dependencies in the store and in user and group data, all in one
     * retried transaction. FilterDeletedEvent fires afterwards.
     */
    @Override
    public void deleteFilterDataProvider(final GenericFilterDataProvider fdp) throws IllegalArgumentException,
            FailedRequestException {
        synchronized (m_fdpMap) {
            debug("Delete filter data provider : " + fdp.getRepositoryName());
            doWithTransaction(new TransactionAction() {
                @Override
                public void run(Transaction transac) throws Exception {
                    String strName = fdp.getRepositoryName();
                    debug("Delete FDP: " + strName);
                    m_fdpStore.deleteElement(ID_FDP, strName, transac);
                    String query = m_qb.createDelete("ADM_FILTER_OWNER", ADM_FILTER_OWNER.FDP_NAME, strName);
                    transac.doUpdate(query);
                    m_fdpMap.remove(strName);

                    m_fdpStore.deleteDependence(fdp, transac);
                    m_userFactory.deleteDependence(fdp, transac);
                    m_groupFactory.deleteDependence(fdp, transac);
                }
            });
            fireFilterDeleted(fdp);
        }
    }

    /**
     * Returns a copy of the locales loaded at init.
     */
    @Override
    public Collection<Locale> getAvailableLocales() {
        return new ArrayList<Locale>(m_mapLocaleForId.values());
    }

    /**
     * This MBean receives the connection-time updates made in disconnectUser.
     */
    @Override
    protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
        return new UserAdministratorMgt(this);
    }

    /**
     * Each fire method wraps its arguments in the matching event and hands it to the shared
     * dispatcher.
     */
    public void fireUserSaved(IUser user) {
        m_dispatcher.dispatchEvent(new UserSavedEvent(user));
    }

    public void fireUserDeleted(int userId) {
        m_dispatcher.dispatchEvent(new UserDeletedEvent(userId));
    }

    public void fireUserGroupSaved(IUserGroup group) {
        m_dispatcher.dispatchEvent(new UserGroupSavedEvent(group));
    }

    public void fireUserGroupdeleted(int groupId) {
        m_dispatcher.dispatchEvent(new UserGroupDeletedEvent(groupId));
    }

    public void fireFilterSaved(GenericFilterDataProvider fdp) {
        m_dispatcher.dispatchEvent(new FilterSavedEvent(fdp));
    }

    public void fireFilterDeleted(GenericFilterDataProvider fdp) {
        m_dispatcher.dispatchEvent(new FilterDeletedEvent(fdp));
    }

    public void fireUserConnected(UserSessionInfo sessionInfo) {
        m_dispatcher.dispatchEvent(new UserConnectedEvent(sessionInfo));
    }

    public void fireUserDisconnected(UserSessionInfo sessionInfo) {
        m_dispatcher.dispatchEvent(new UserDisconnectedEvent(sessionInfo));
    }

    public void fireSendText(UserSessionInfo sender, UserSessionInfo sessionInfo, String message) {
        m_dispatcher.dispatchEvent(new UserSendTextEvent(sender, sessionInfo, message));
    }

    /**
     * Stops the dispatcher when init created it, empties the module and locale maps, and then lets
     * the base service finish.
     */
    @Override
    public void end() {
        if (m_dispatcher != null) {
            m_dispatcher.end();
        }
        m_mapLocaleForId.clear();
        m_mapModuleDescForId.clear();
        super.end();
    }

    /**
     * Logs at DEBUG_LEVEL through the base service's debug method.
     */
    void debug(String s) {
        debug(DEBUG_LEVEL, s);
    }

    /**
     * Sets the id to UserAdmin followed by the first argument, if there is one, before super.init;
     * arguments {"2"} give UserAdmin2. The collaborators are then built in this order: factories
     * are initialised before their result descriptors are read, the store is set up before the
     * provider map is loaded, modules load before the permissions factory initialises, and locales
     * and the user cache come last. Any failure is logged and rethrown as
     * ServiceInitialisationException. The configuration dump runs only after everything has
     * loaded.
     */
    @Override
    public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
        m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);
        boolean dumpConfig = false;
        String[] strArgs = context.getArgs();
        StringBuffer sbId = new StringBuffer("UserAdmin");
        if (strArgs.length > 0) {
            sbId.append(strArgs[0]);
        }
        setId(sbId.toString());
        super.init(context, parent);
        try {
            m_db = getDb();
            m_qb = new QueryBuilder(this);
            m_rdr = getPropertyReader();
            dumpConfig = m_rdr.getAsBoolean(IDINI_DUMPCONFIG, false);
            debug("DumpConfig = " + dumpConfig);
            m_userFactory = new UserFactory();
            m_groupFactory = new GroupFactory();
            m_modulePermissionsFactory = new ModulePermissionsFactory();
            m_userFactory.init(m_rdr, this);
            m_groupFactory.init(m_rdr, this);
            m_userResDesc = m_userFactory.getResultDescriptor();
            m_groupResDesc = m_groupFactory.getResultDescriptor();
            m_authorizationMapper = new ImplementationMapper(m_rdr, IDINI_AUTHMAP);
            m_userFdpMapper = new ImplementationMapper(m_rdr, IDINI_USERFDPMAP);
            m_groupFdpMapper = new ImplementationMapper(m_rdr, IDINI_GROUPFDPMAP);
            m_fdpStore = new PropertyStorageManager();
            m_fdpStore.init(m_rdr, IDINI_FDPSTORE, this);
            m_fdpMap = loadFdpMap();
            initModuleDescMap();
            m_modulePermissionsFactory.init(m_rdr, this);
            initLocaleMap();
            initUserCache();
        } catch (Exception ex) {
            logEvent(ex);
            throw new ServiceInitialisationException(getIdLocal(), ex);
        }
        if (dumpConfig) {
            dumpConfig();
        }
    }

    /**
     * Builds a descriptor for each ADM_MODULETABLE row whose class can be loaded; rows that fail
     * are logged as ModuleLoadException and skipped. Parent links are set only after every row is
     * read, because a parent row may come after its child. A parent id of 0 means no parent. A
     * parent whose class failed to load is looked up as null, and null is what gets passed to
     * setParent.
     */
    @SuppressWarnings("unchecked")
    private void initModuleDescMap() throws Exception {
        DbField[] retFields = new DbField[] { MODULETABLE.MODULETABLEID, MODULETABLE.PARENTMODULE, MODULETABLE.CLASSNAME };
        String strQuery = m_qb.createEquals(retFields, "ADM_MODULETABLE");
        final Map<ModuleDescriptor, Integer> parentMap = new HashMap<ModuleDescriptor, Integer>();
        m_db.executeQuery(strQuery, null, new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                Integer id = MODULETABLE.MODULETABLEID.getAsInteger(result);
                Integer parentId = MODULETABLE.PARENTMODULE.getAsInteger(result);
                String strClassName = MODULETABLE.CLASSNAME.getAsString(result);
                try {
                    Class c = Class.forName(strClassName);
                    ModuleDescriptor desc = new ModuleDescriptor(id, c);
                    debug("module: " + strClassName);
                    m_mapModuleDescForId.put(id, desc);
                    if (parentId.intValue() != 0) {
                        parentMap.put(desc, parentId);
                    }
                } catch (Exception ex) {
                    ModuleLoadException ex1 = new ModuleLoadException(getIdLocal(), ex);
                    logEvent(ex1);
                    debug("Error loading " + strClassName);
                }
                // Returns true even after a failed class so that later rows are still processed.
                return true;
            }
        });
        for (Map.Entry<ModuleDescriptor, Integer> entry : parentMap.entrySet()) {
            ModuleDescriptor child = entry.getKey();
            ModuleDescriptor parent = m_mapModuleDescForId.get(entry.getValue());
            child.setParent(parent);
        }
    }

    /**
     * Builds a Locale from the language and region of each ADM_INTERNATIONAL row, keyed by row id.
     * Query errors are handed to ExceptionFilters.acceptSQL instead of being thrown here.
     */
    @SuppressWarnings("unchecked")
    private void initLocaleMap() throws SQLException {
        DbField[] retFields = new DbField[] { GlobalRepository.INTERNATIONAL.INTERNATIONALID,
                GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION };
        String strQuery = m_qb.createEquals(retFields, "ADM_INTERNATIONAL");
        try {
            m_db.executeQuery(strQuery, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                    Integer id = GlobalRepository.INTERNATIONAL.INTERNATIONALID.getAsInteger(result);
                    String strLanguage = GlobalRepository.INTERNATIONAL.LANGUAGE.getAsString(result);
                    String strRegion = GlobalRepository.INTERNATIONAL.REGION.getAsString(result);
                    Locale locale = new Locale(strLanguage, strRegion);
                    m_mapLocaleForId.put(id, locale);
                    return true;
                }
            });
        } catch (Exception ex) {
            ExceptionFilters.acceptSQL(ex);
        }
    }

    /**
     * Loads all groups first, then passes each user row to the user factory's load; the loaded
     * objects are not kept by this method. Errors are rethrown unchanged.
     */
    @SuppressWarnings("unchecked")
    public void initUserCache() throws Exception {
        debug("initUserGroupCache");
        initGroupsMapping();
        debug("initUserCache");
        String strQuery = m_qb.createEquals(m_userResDesc.getFieldArray(), "ADM_USERTABLE", null, null, true,
                USERTABLE.USERNAME);
        try {
            m_db.executeQuery(strQuery, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    m_userFactory.load(rs);
                    return true;
                }
            });
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Updates the owner row when getFdpOwner finds one, otherwise inserts a new row. getFdpOwner
     * also returns null on a query error, which leads to an insert. A transaction failure is only
     * logged, so the caller sees no error.
     */
    @Override
    public void setFdpOwner(final String fdpName, final FilterOwner owner) throws RemoteException {
        final String query;
        if (getFdpOwner(fdpName) != null) {
            query = m_qb.createUpdate("ADM_FILTER_OWNER", new Object[] { ADM_FILTER_OWNER.OWNER_TYPE,
                    ADM_FILTER_OWNER.OWNERID }, new Object[] { owner.getType(), Integer.valueOf(owner.getId()) },
                    ADM_FILTER_OWNER.FDP_NAME, fdpName);
        } else {
            query = m_qb.createInsert("ADM_FILTER_OWNER", new Object[] { ADM_FILTER_OWNER.FDP_NAME,
                    ADM_FILTER_OWNER.OWNER_TYPE, ADM_FILTER_OWNER.OWNERID },
                    new Object[] { fdpName, owner.getType(), Integer.valueOf(owner.getId()) });
        }
        try {
            doWithTransaction(new TransactionAction() {
                @Override
                public void run(Transaction transac) throws Exception {
                    transac.doUpdate(query);
                }
            });
        } catch (FailedRequestException e) {
            logEvent(e);
        }
    }

    /**
     * Returns the owner from the ADM_FILTER_OWNER row for the name, or null when there is no row
     * or the query fails; when several rows match, the last one read wins.
     */
    @Override
    public FilterOwner getFdpOwner(final String fdpName) throws RemoteException {
        DbField[] retFields = new DbField[] { ADM_FILTER_OWNER.OWNERID, ADM_FILTER_OWNER.OWNER_TYPE };
        String strQuery = m_qb.createEquals(retFields, "ADM_FILTER_OWNER", ADM_FILTER_OWNER.FDP_NAME, fdpName, true);
        try {
            final FilterOwner[] owner = new FilterOwner[1];
            m_db.executeQuery(strQuery, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    // Column 1 is the owner id and column 2 the owner type code, matching the
                    // order of retFields.
                    owner[0] = new FilterOwner(rs.getInt(1), FilterOwner.OwnerType.typeFor(rs.getInt(2)));
                    return true;
                }
            });
            return owner[0];
        } catch (Exception ex) {
            logEvent(ex);
            return null;
        }
    }

    /**
     * Reuses one prepared statement for every name in m_fdpMap; names without an owner row are
     * absent from the result. A failure for one name is logged and the loop moves on, and the
     * statement is closed in every case.
     */
    @Override
    public Map<String, FilterOwner> getFdpOwners() throws RemoteException {
        DbField[] retFields = new DbField[] { ADM_FILTER_OWNER.OWNERID, ADM_FILTER_OWNER.OWNER_TYPE };
        final PreparedRequest req = m_qb.createPreparedEquals(retFields, "ADM_FILTER_OWNER",
                ADM_FILTER_OWNER.FDP_NAME, 0);
        final Map<String, FilterOwner> mapRes = new HashMap<String, FilterOwner>(m_fdpMap.size());
        try {
            req.init(m_db);
            for (final String str : m_fdpMap.keySet()) {
                try {
                    req.setValues(str);
                    // The name is passed as the iterator's object so that each row is stored under
                    // it.
                    req.executeQuery(str, false, new ResultIterator<String>() {
                        @Override
                        public boolean process(int iIndex, ResultSet rs, String obj) throws Exception {
                            mapRes.put(obj, new FilterOwner(rs.getInt(1), FilterOwner.OwnerType.typeFor(rs.getInt(2))));
                            return true;
                        }
                    });
                } catch (Exception e) {
                    logEvent(e);
                }
            }
        } catch (Exception ex) {
            logEvent(ex);
        } finally {
            try {
                req.close();
            } catch (SQLException e) {
                logEvent(e);
            }
        }
        return mapRes;
    }

    /**
     * Users holding access right 6 on the Admin3T module (mask 32 in checkAccessFor) see every
     * provider. Others get the providers they own directly, followed by those owned by any group
     * they belong to. Each query failure is only logged, so the list may be partial. A stored name
     * missing from m_fdpMap adds a null element.
     */
    @Override
    public Collection<GenericFilterDataProvider> getVisibleFdpForUser(final int userId) throws RemoteException {
        if (checkAccessFor(Admin3T.class.getName(), userId, 6)) {
            return new LinkedList<GenericFilterDataProvider>(m_fdpMap.values());
        }
        final List<GenericFilterDataProvider> list = new LinkedList<GenericFilterDataProvider>();

        DbField[] retFields = new DbField[] { ADM_FILTER_OWNER.FDP_NAME };
        Object[] tables = new Object[] { "ADM_FILTER_OWNER" };
        DbField[] testFields = new DbField[] { ADM_FILTER_OWNER.OWNERID, ADM_FILTER_OWNER.OWNER_TYPE };
        Object[] testValues = new Object[] { userId, FilterOwner.OwnerType.USER };
        String query = m_qb.createEquals(retFields, tables, testFields, testValues, true);
        try {
            m_db.executeQuery(query, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    String s = rs.getString(1);
                    list.add(getFilterDataProvider(s));
                    return true;
                }
            });
        } catch (Exception ex) {
            logEvent(ex);
        }

        // Ties ownership rows to the user's group memberships by matching the owner id with the
        // membership's group id, restricted to group-type owners.
        retFields = new DbField[] { ADM_FILTER_OWNER.FDP_NAME };
        tables = new Object[] { "ADM_FILTER_OWNER", "ADM_GROUPVSUSER" };
        testFields = new DbField[] { GROUPVSUSER.USERID, GROUPVSUSER.USERGROUPLSTID, ADM_FILTER_OWNER.OWNER_TYPE };
        testValues = new Object[] { userId, ADM_FILTER_OWNER.OWNERID, FilterOwner.OwnerType.GROUP };
        query = m_qb.createEquals(retFields, tables, testFields, testValues, true);
        try {
            m_db.executeQuery(query, null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception {
                    String s = rs.getString(1);
                    list.add(getFilterDataProvider(s));
                    return true;
                }
            });
        } catch (Exception ex) {
            logEvent(ex);
        }
        return list;
    }

    /**
     * Runs the action in a fresh transaction up to MAX_DB_RECONNETION_ATTEMPTS times. After each
     * failure, the third included, it starts the reconnection poller and sleeps for
     * RECONNECTION_POLL_TIME. Only the last exception is logged and reported, as
     * FailedRequestException with its text. An interrupt during the sleep is ignored.
     */
    private void doWithTransaction(TransactionAction action) throws FailedRequestException {
        int i = 0;
        Exception ex = null;
        while ((i++) < MAX_DB_RECONNETION_ATTEMPTS) {
            // The database connection may fail.
            // If so let's reconnect and try (once more)
            ex = _doWithTransaction(action);
            if (ex == null) {
                break;
            }
            // if there was a failure
            // let's reconnect and retry or give up after several retries
            try {
                m_db.startReconnectionPoller(true);
                Thread.sleep(RECONNECTION_POLL_TIME);
            } catch (InterruptedException e) {
            }
        }
        if (ex != null) {
            // every attempt failed
            logEvent(ex);
            throw new FailedRequestException(ex.toString());
        }
    }

    /**
     * Returns the failure instead of throwing it so that doWithTransaction can decide whether to
     * retry. On error the transaction is rolled back, with rollback errors ignored. It is closed
     * in every case, so each try starts with a new transaction.
     */
    private Exception _doWithTransaction(TransactionAction action) {
        Transaction transac = null;
        Exception exception = null;
        try {
            transac = m_db.getTransaction();
            transac.initTransaction();
            action.run(transac);
            transac.commit();
        } catch (Exception ex) {
            exception = ex;
            try {
                if (transac != null) {
                    transac.rollback();
                }
            } catch (SQLException e) {
            }
        } finally {
            if (transac != null) {
                transac.close();
            }
        }
        return exception;
    }

    /**
     * Unit of work that doWithTransaction runs with the transaction it opened; after a failed try
     * is rolled back, the same action runs again.
     */
    interface TransactionAction {
        void run(Transaction transac) throws Exception;
    }

    /**
     * Logs the module map, every user with personal permissions, groups and effective permissions,
     * and every group with its permissions. Any error ends the dump and is logged. The casts
     * require ModulePermissions elements.
     */
    private void dumpConfig() {
        try {
            debug("**** Modules " + m_mapModuleDescForId);
            Collection users = getUsers(null);
            debug("**** Users:");
            for (Iterator itUser = users.iterator(); itUser.hasNext();) {
                IUser u = (IUser) itUser.next();
                debug("User:   " + u);
                debug("   Personal Permissions:");
                for (Iterator itPerm = u.getPersonalPermissions().iterator(); itPerm.hasNext();) {
                    ModulePermissions p = (ModulePermissions) itPerm.next();
                    debug("      " + p);
                }
                debug("   Groups:");
                for (Iterator itGroup = u.getGroups().iterator(); itGroup.hasNext();) {
                    IUserGroup g = (IUserGroup) itGroup.next();
                    debug("      " + g);
                }
                debug("   Effective Permissions:");
                for (Iterator itPerm = u.getEffectivePermissions().iterator(); itPerm.hasNext();) {
                    ModulePermissions p = (ModulePermissions) itPerm.next();
                    debug("      " + p);
                }
            }
            debug("**** Groups:");
            for (Iterator itGroup = getGroups().iterator(); itGroup.hasNext();) {
                IUserGroup g = (IUserGroup) itGroup.next();
                debug("   " + g);
                debug("      Permissions:");
                for (Iterator itPerm = g.getPermissions().iterator(); itPerm.hasNext();) {
                    ModulePermissions p = (ModulePermissions) itPerm.next();
                    debug("         " + p);
                }
            }
        } catch (Exception ex) {
            logEvent(ex);
        }
    }

    /**
     * Returns ids' array for {@link Collection} containing {@link Identifiable}
     * @param coll collection to process
     * @return ids' array
     */
    public Integer[] idsForIdentifiableCollection(Collection<? extends Identifiable> coll) {
        // Ids follow the collection's iteration order; the array length equals the collection's
        // size.
        Integer[] ids = new Integer[coll.size()];
        int i = 0;
        for (Identifiable ident : coll) {
            ids[i] = ident.getId();
            i++;
        }
        return ids;
    }

    /**
     * Linear search of the locale map; a locale not loaded at init throws
     * IllegalArgumentException.
     */
    public Integer getIdForLocale(Locale locale) {
        for (Map.Entry<Integer, Locale> entry : m_mapLocaleForId.entrySet()) {
            if (locale.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("Illegal locale " + locale);
    }

    /**
     * Returns null for an id with no locale row.
     */
    public Locale getLocaleForId(Integer id) {
        return m_mapLocaleForId.get(id);
    }

    /**
     * Returns null for modules missing from the table or whose class failed to load at init.
     */
    public ModuleDescriptor getModuleDescriptorForId(Integer id) {
        return m_mapModuleDescForId.get(id);
    }

    public UserFactory getUserFactory() {
        return m_userFactory;
    }

    public GroupFactory getGroupFactory() {
        return m_groupFactory;
    }

    public ModulePermissionsFactory getModulePermissionsFactory() {
        return m_modulePermissionsFactory;
    }

    /**
     * Hands each key to DeadClientsDataCleaner; the session map held here is left untouched by
     * this method.
     */
    @Override
    public void cleanAndDisconnectClientData(String[] userSessionInfoKeys) {
        for (String userSessionInfoKey : userSessionInfoKeys) {
            DeadClientsDataCleaner.cleanClientData(userSessionInfoKey);
        }
    }

    /**
     * Orders groups by name with a collator whose rules list the letters a to z, each lowercase
     * letter followed by its uppercase form as a minor (tertiary) difference. The constructor
     * throws ParseException if the rules are rejected, which makeGroupCollection catches so that
     * sorting is skipped.
     */
    class GroupComparator extends RuleBasedCollator {
        public GroupComparator() throws ParseException {
            super(
                    "< a,A< b,B< c,C< d,D< e,E< f,F< g,G< h,H< i,I< j,J < k,K< l,L< m,M< n,N< o,O< p,P< q,Q< r,R< s,S< t,T < u,U< v,V< w,W< x,X< y,Y< z,Z");
        }

        @Override
        public int compare(Object source, Object target) {
            // Arguments that are not IUserGroup instances cause a ClassCastException.
            return super.compare(((IUserGroup) source).getName(), ((IUserGroup) target).getName());
        }
    }
}
