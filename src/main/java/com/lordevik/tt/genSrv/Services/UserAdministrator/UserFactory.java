package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.IMediatorProvider;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// ---------------------------------------------------------------------------
/**
 * <code>UserFactory</code> is a <code>SkeletonRepository</code> and
 * an <code>AdminRepository</code> that interacts with the database.
 *
 *
 */
class UserFactory implements SkeletonRepository, AdminRepository {

    private final static String IDINI_USERPROPSTORE = "userPropertiesStore";
    //locale used to create NewUser
    private static final String IDINI_NEWUSER_LOCALE = "newUserLocale";
    //name of algorithm used to hash password
    private static final String IDINI_HASH_ALGO = "hashAlgo";
    //Group where is put a new manager
    private static final String IDINI_DEFAULT_MANAGER_GROUP = "newUserManagerGroup";
    //Mediator for property file reading
    private static final String IDINI_USER_PROPS_MEDIATOR = "userProps.mediators";

    // Result descriptor on the USERTABLE table
    private final static ResultDescriptor USER_RESDESC = new ResultDescriptor(
            new DbField[]{
                SkeletonRepository.USERTABLE.USERID,
                SkeletonRepository.USERTABLE.USERNAME,
                SkeletonRepository.USERTABLE.DETAILNAME,
                SkeletonRepository.USERTABLE.DESCRIPTION,
                SkeletonRepository.USERTABLE.INTERNATIONALID,
                SkeletonRepository.USERTABLE.PASSWORD,
                SkeletonRepository.USERTABLE.CHANGE_PASSWORD
            });

    /**
     * used to retrieve properties for a user
     */
    private PropertyStorageManager m_propManager;
    /**
     *  opaque number sequence for user
     */
    private SequenceNumber m_seqNo;
    /**
     *  Local adopted when creating a new user
     */
    private Locale m_localeNewUser;
    /**
     * Reference to user administrator service
     */
    private UserAdministrator m_host;
    /**
     * Query builder
     */
    private QueryBuilder m_qb;
    private ObservableConnection m_db;
    /**
     * used to get perms of modules for this user
     */
    private ModulePermissionsFactory m_modulePermissionsFactory;
    /**
     * Name of algorithm used to hash passwords
     */
    private String m_strHashAlgo = "SHA-1";
    /**
     * Manager group to use for new users
     */
    private int m_defaultManagerGroup = 0;
    /**
     * Object that provides mediators for properties processing.
     */
    private IMediatorProvider m_propertiesMediatorProvider = null;

    /**
     * List in cache of user whose permissions are all permissions
     */
    private LinkedList<Integer> m_listFullUser;
    private PreparedRequest m_reqPrepGetGroupsVsUser;

    // -----------------------------------------------------------------------
    // METHODS ---------------------------------------------------------------
    // -----------------------------------------------------------------------
    /**
     * Initializes the factory.
     *
     * @param   rdr         reader used for user properties
     * @param   host        The host.
     */
    public void init(PropertyReader rdr, UserAdministrator host) throws PropertyException, ModuleLoadException, SQLException {
        // store the adminservice
        m_host = host;
        // m_host must be stored first: the query builder, the connection and the permissions
        // factory all come from it.
        m_qb = new QueryBuilder(m_host);

        m_db = m_host.getDb();
        m_modulePermissionsFactory = m_host.getModulePermissionsFactory();
        m_propManager = new PropertyStorageManager();
        m_propManager.init(rdr, IDINI_USERPROPSTORE, host);

        //hash algo in use
        m_strHashAlgo = rdr.getAsString(IDINI_HASH_ALGO, m_strHashAlgo);
        //default manager group
        m_defaultManagerGroup = (int) rdr.getAsLong(IDINI_DEFAULT_MANAGER_GROUP, m_defaultManagerGroup);

        //sequence number service
        try {
            m_seqNo = new SequenceNumber("ADM_USERTABLE", SkeletonRepository.USERTABLE.USERID,host);
            // The sequence must be ready before create() is called, since create() takes every new
            // user id from it.
            m_seqNo.init(host.getDb());
        } catch (Exception ex) {
            ExceptionFilters.acceptSQL(ex);
        }
        m_localeNewUser = rdr.getAsLocale(IDINI_NEWUSER_LOCALE);

        //support for mediator mapping
        m_propertiesMediatorProvider = new MediatorProvider(rdr, IDINI_USER_PROPS_MEDIATOR);
        //fdp with full perms mediator
        m_propertiesMediatorProvider.setMediator("fdpList", new FDPMediator(), false);
        // The full-user ids are read only here, so rows added to ADM_FULL_USER later are not seen
        // until init() runs again.
        m_listFullUser = new LinkedList<Integer>();
        String strQueryFullUser = m_qb.createEquals(FULL_USER.USERID, "ADM_FULL_USER");
        try {
            m_db.executeQuery(strQueryFullUser, null, new ResultIterator<Object>() {

                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                    m_listFullUser.add(result.getInt(FULL_USER.USERID.getField()));
                    return true;
                }
            });
        } catch (Exception e) {
            // Any failure while reading the full-user ids aborts module loading.
            throw new ModuleLoadException("", e);
        }

        // Built once here and reused by every load() call for the groups of one user.
        m_reqPrepGetGroupsVsUser = m_qb.createPreparedEquals(
                new DbField[]{SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME, SkeletonRepository.GROUPVSUSER.USERGROUPLSTID},
                "ADM_GROUPVSUSER", SkeletonRepository.GROUPVSUSER.USERID, 0);
    }

    /**
     * Return descriptor for this type of object
     * @return example of descriptor
     */
    ResultDescriptor getResultDescriptor() {
        return USER_RESDESC;
    }

    /**
     * Load in a Factory an IUser object from a result set
     * @param result the source of data
     * @return the IUser identified in the result set data, may be a cached object
     * @throws SQLException if there is a problem with the result set
     */
    IUser load(ResultSet result) throws SQLException, PropertyStorageException {
        Integer userId = USER_RESDESC.getAsInteger(result, USERTABLE.USERID);

        // A cached user is returned as is, so the row data is ignored whenever the id is already
        // in the cache.
        IUser iuser = UserCache.getInstance(m_host).getUser(userId);
        if (iuser != null) {
            return iuser;
        }
        User user = new User(userId, m_propertiesMediatorProvider);
        user.setName(USER_RESDESC.getAsString(result, USERTABLE.USERNAME));

        user.setDetailName(USER_RESDESC.getAsString(result, USERTABLE.DETAILNAME));
        user.setDescription(USER_RESDESC.getAsString(result,
                USERTABLE.DESCRIPTION));

        // translate the language to a locale
        user.setLocale(m_host.getLocaleForId(
                USER_RESDESC.getAsInteger(result, USERTABLE.INTERNATIONALID)));

        // translate the password, which is in hexadecimal format
        user.setPasswordHash(ComputeMessageDigest.hexaStringToByteArray(
                USER_RESDESC.getAsString(result, USERTABLE.PASSWORD)));

        user.setMustChangePassword(USER_RESDESC.getAsBoolean(result,
                USERTABLE.CHANGE_PASSWORD));

        //recup groups
        try {
            // Re-initialised on every call because the finally block below closes it after each
            // use.
            m_reqPrepGetGroupsVsUser.init(m_db);
            m_reqPrepGetGroupsVsUser.setValues(userId);
            m_reqPrepGetGroupsVsUser.executeQuery(user, false, new ResultIterator<User>() {
                @Override
                public boolean process(int iIndex, ResultSet result, User userObj) throws Exception {
                    String groupName = result.getString(GROUPVSUSER.USERGROUPLSTNAME.getField());
                    //call getGroup() that use the static cache
                    IUserGroup grp = UserGroupCache.getInstance(m_host).getGroup(groupName);
                    // The static group cache is tried first; the host lookup is only the fallback.
                    if (grp == null) {
                        grp = m_host.getGroup(groupName);
                    }
                    userObj.addToGroup(grp);
                    return true;
                }
            });
        } catch (Exception ex) {
            ExceptionFilters.acceptSQL(ex);
        } finally {
            // Closed on success and on failure alike, which is why init() is repeated on the next
            // load.
            if (m_reqPrepGetGroupsVsUser != null) {
                m_reqPrepGetGroupsVsUser.close();
            }
        }

        //get the perms
        boolean bFullUser = m_listFullUser.contains(userId);
        // Full users get every module known to the host with Integer.MAX_VALUE, and their stored
        // per-user permissions are never read.
        if (bFullUser) {
            //User have all perms
            Collection modulesDefined = m_host.getModules();
            for (Iterator iter = modulesDefined.iterator(); iter.hasNext();) {
                ModuleDescriptor moduleDesc = (ModuleDescriptor) iter.next();
                //full version
                ModulePermissions perms = new ModulePermissions(moduleDesc, Integer.MAX_VALUE);
                user.addModulePermissions(perms);
            }
        } else {
            List<IModulePermissions> perms = m_modulePermissionsFactory.getPermsForUser(userId);
            // A null list from the factory leaves the user with no module permissions.
            if (perms != null) {
                for (IModulePermissions p : perms) {
                    user.addModulePermissions(p);
                }
            }
        }

        //get properties map
        Map propMap;
        // A property load failure is only logged; the user is still loaded, with an empty property
        // map.
        try {
            propMap = m_propManager.load(userId);
        } catch (Exception ex) {
            //don't fail on this error
            logEvent(ex);
            propMap = new HashMap();
        }
        user.setPropertyMap(propMap);
        user.setPropertiesMediatorProvider(m_propertiesMediatorProvider);

        // No Admin3T entry leaves the user a non-superuser; if several entries match, the last one
        // decides.
        boolean isSuperUser = false;
        for (IModulePermissions perm : user.getPermissions()) {
            if (perm.getModule().getClassName().equals(Admin3T.class.getName())) {
                //permission 6 on the Admin3T module makes the user a superuser
                isSuperUser = perm.isPermissionGranted(6);
            }
        }
        user.setSuperUser(isSuperUser);

        // The state is synced before caching, so the cached instance starts with no pending
        // changes.
        user.syncState();
        UserCache.getInstance(m_host).addUser(user);
        return user;
    }

    /**
     * Save the IUser object in the transaction
     * @param user IUser object to serialize
     * @param transac the state to modify when saving the user
     * @throws SQLException if there is a problem with the result set
     */
    void save(User user, Transaction transac) throws SQLException, PropertyStorageException {
        Integer userId = user.getId();
        // translate the password, which is in binary format
        String strHexaPassword = ComputeMessageDigest
                .byteArrayToHexaString(user.getPasswordHash());

        // if setEncryptedPassword() has been called, then the user has changed his password.
        HashedCredentials adp = (HashedCredentials) user.getAuthenticationData();
        // A non-null value means a new password was set on the credentials; it then replaces the
        // stored hash.
        byte[] passwordInUser = adp.getEncryptedPassword();
        if (passwordInUser != null) {
            boolean pwdChangeReq = user.isPasswordChangeRequested();
            debug("password modified changeReq=" + pwdChangeReq);
            // Saving a new password clears the must-change flag, unless a change was explicitly
            // requested.
            if (!pwdChangeReq) {
                //password change
                user.setMustChangePassword(false);
            }
            strHexaPassword = ComputeMessageDigest.byteArrayToHexaString(passwordInUser);
        }
        // The hash is round-tripped through hex, so the user object keeps exactly what is written
        // to PASSWORD.
        user.setPasswordHash(ComputeMessageDigest.hexaStringToByteArray(strHexaPassword));
        // The user row is rewritten only when direct fields changed or a new password was given;
        // otherwise no update is queued.
        if (user.isModified() || passwordInUser != null) {
            debug("user direct data modified");
            //save user direct data
            //prepare the statements
            DbField[] fields = new DbField[]{
                SkeletonRepository.USERTABLE.USERNAME,
                SkeletonRepository.USERTABLE.DETAILNAME,
                SkeletonRepository.USERTABLE.DESCRIPTION,
                SkeletonRepository.USERTABLE.INTERNATIONALID,
                SkeletonRepository.USERTABLE.PASSWORD,
                SkeletonRepository.USERTABLE.CHANGE_PASSWORD
            };
            Object[] values = new Object[]{
                user.getName(),
                user.getDetailName(),
                user.getDescription(),
                getIdForLocale(user.getLocale()),
                strHexaPassword,
                user.isMustChangePassword() ? 1 : 0
            };
            String strQuery = m_qb.createUpdate("ADM_USERTABLE",
                    fields,
                    values,
                    SkeletonRepository.USERTABLE.USERID,
                    userId,
                    8);

            //append the query to the transaction
            transac.doUpdate(strQuery);
        }

        Collection cPerms;

        //mods to permissions
        cPerms = user.getModifiedModulePermissions();
        // Permission changes are queued in this order: modified, then new, then removed modules.
        m_modulePermissionsFactory.updateForUser(cPerms, userId, transac);

        //new perms
        cPerms = user.getNewModulePermissions();
        m_modulePermissionsFactory.insertForUser(cPerms, userId, transac);

        //delete removed perms
        m_modulePermissionsFactory.deleteForUser(user.getRemovedModules(), userId, transac);

        //save groups
        //removed groups, delete
        Collection<IUserGroup> groups = user.getRemovedGroups();
        // An empty collection queues no statement.
        if (!groups.isEmpty()) {
            //delete collection
            Integer[] groupIds = idsForIdentifiableCollection(groups);
            // One delete covers all removed groups: it matches the user id with the array of group
            // ids.
            String strQuery = m_qb.createDelete("ADM_USERGROUP",
                    new DbField[]{SkeletonRepository.USERGROUP.USERID,
                        SkeletonRepository.USERGROUP.USERGROUPLSTID}, new Object[]{userId, groupIds});
            //append the query to the transaction
            transac.doUpdate(strQuery);
        }

        //new groups
        groups = user.getNewGroups();
        if (!groups.isEmpty()) {
            Integer[] groupIds = idsForIdentifiableCollection(groups);
            //create the query
            DbField[] fields = new DbField[]{SkeletonRepository.USERGROUP.USERID,
                SkeletonRepository.USERGROUP.USERGROUPLSTID};
            // The array is reused: only the group id slot changes, and one insert is queued per
            // group.
            Object[] values = new Object[]{userId, null};
            //execute,add in transaction,all the insert
            for (int i = 0; i < groupIds.length; i++) {
                values[1] = groupIds[i];
                String strQuery = m_qb.createInsert("ADM_USERGROUP", fields, values);
                //append the query to the transaction
                transac.doUpdate(strQuery);

            }
        }
        //     save properties
        m_propManager.save(userId, user.getPropertyMap(), transac);

        // Runs once every statement has been queued on transac, so the cached user matches what
        // the transaction will write.
        user.syncState();

        UserCache.getInstance(m_host).addUser(user);
    }

    /**
     * Factory to create a new user
     * @param transac transaction on the DB
     * @param creatorUserId the user that creates the new user
     * @return the user that can be stored in the DB
     * @throws java.sql.SQLException
     */
    IUser create(Transaction transac,  int creatorUserId) throws SQLException{
        //create a user with unique id
        int iId = m_seqNo.getNumberAndLock();
        Integer userId = iId;
        try {
            debug("create user " + iId);
            User user = new User(iId, m_propertiesMediatorProvider);
            user.setLocale(m_localeNewUser);
            //Name is id by default for unicity
            user.setName("user" + iId);
            //default password
            String strHexaPassword = ComputeMessageDigest.compute("", m_strHashAlgo);
            user.setPasswordHash(ComputeMessageDigest.hexaStringToByteArray(strHexaPassword));

            String strQuery = m_qb.createInsert("ADM_USERTABLE",
                    new DbField[]{USERTABLE.USERID, USERTABLE.USERNAME, USERTABLE.INTERNATIONALID,
                USERTABLE.PASSWORD, USERTABLE.CHANGE_PASSWORD}, new Object[]{
                userId, user.getName(), getIdForLocale(user.getLocale()), strHexaPassword, user.isMustChangePassword() ? 1 : 0});
            transac.doUpdate(strQuery);
            //add manager to user
            strQuery = m_qb.createInsert("ADM_MANAGERS",
                    new DbField[]{MANAGER.USERID, MANAGER.MANAGER_UID, MANAGER.MANAGER_GID},
                    new Object[]{userId, creatorUserId, m_defaultManagerGroup});

            transac.doUpdate(strQuery);

            //Properties map
            Map propMap = new HashMap();
            user.setPropertyMap(propMap);
            //provide the mediator provider
            user.setPropertiesMediatorProvider(m_propertiesMediatorProvider);

            // The user is cached when the statements are queued, before the transaction runs.
            UserCache.getInstance(m_host).addUser(user);
            return user;
        } finally {
            //release unique id
            m_seqNo.unlock();
        }
    }

    /**
     * Delete the stored properties depending on the given object
     * @param obj the dependence to delete
     * @param transac the transaction to support the deletes
     * @throws PropertyStorageException if there is an error on the DB
     */
    public void deleteDependence(Object obj, Transaction transac) throws PropertyStorageException {
        m_propManager.deleteDependence(obj, transac);
    }

    /**
     * Update the stored properties depending on the given object
     *
     * @param dependence   dependence to take care of
     * @param transac      transaction to apply modifications on
     * @throws PropertyStorageException for any exception
     *
     */
    public void updateDependence(Object dependence, Transaction transac) throws PropertyStorageException {
        m_propManager.updateDependence(dependence, transac);
    }

    /**
     * Delete the user with the given id.
     * @param iUserId id of the user to delete
     * @param transac the transaction on which the deletion is to occur.
     * @throws java.sql.SQLException
     * @throws PropertyStorageException
     */
    void delete(int iUserId, Transaction transac) throws SQLException, PropertyStorageException {
        // Properties and every row that refers to the id are queued for deletion before the
        // ADM_USERTABLE row, which goes last.
        Integer userId = iUserId;
        //delete userproperties
        m_propManager.deleteAll(userId, transac);
        //the set of queries
        //delete user groups
        String strQuery = m_qb.createDelete("ADM_USERGROUP", USERGROUP.USERID, userId);
        //append the query to the transaction
        transac.doUpdate(strQuery);

        //delete manager in ADM_MANAGERS
        strQuery = m_qb.createDelete("ADM_MANAGERS", MANAGER.USERID, userId);
        //append the query to the transaction
        transac.doUpdate(strQuery);
        //delete as manager in ADM_MANAGERS
        strQuery = m_qb.createDelete("ADM_MANAGERS", MANAGER.MANAGER_UID, userId);
        //append the query to the transaction
        transac.doUpdate(strQuery);
        //delete as manager group in ADM_MANAGERSGROUPS
        strQuery = m_qb.createDelete("ADM_MANAGERSGROUPS", MANAGER.MANAGERGROUP_UID, userId);
        //append the query to the transaction
        transac.doUpdate(strQuery);
        //delete modulepermission user
        strQuery = m_qb.createDelete("ADM_MODULEUSERGROUP", MODULEUSERGROUP.USERID, userId);
        //append the query to the transaction
        transac.doUpdate(strQuery);
        //delete user
        strQuery = m_qb.createDelete("ADM_USERTABLE", USERTABLE.USERID, userId);
        //append the query to the transaction
        transac.doUpdate(strQuery);

        //delete from cache
        UserCache.getInstance(m_host).removeUser(iUserId);
    }

    /**
     * return the internationalid (as used in DB) for the given locale
     * @param locale the locale to look at, could be the same as locale for user
     * @return the internationalid
     */
    private Integer getIdForLocale(Locale locale) {
        return m_host.getIdForLocale(locale);
    }

    /**
     * debug
     * @param s
     */
    private void debug(String s) {
        m_host.debug(s);
    }

    /**
     * log exception
     * @param ex
     */
    private void logEvent(Throwable ex) {
        m_host.logEvent(ex);
    }

    private Integer[] idsForIdentifiableCollection(Collection<? extends Identifiable> coll) {
        return m_host.idsForIdentifiableCollection(coll);
    }
}

// eof "UserFactory.java"
