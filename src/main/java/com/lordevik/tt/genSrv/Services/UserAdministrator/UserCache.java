/*
 * Keeps an in-memory index of users by name and by numeric id, and mirrors each user's group
 * memberships into UserGroupCache as users are added or removed. Lookups by id go from the id map
 * to the name map, so both maps must change together. Methods that change users lock this cache
 * and then the group cache, in that order. reloadUser replaces a cached user with a fresh copy
 * from the user administrator.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * UserCache.java
 * <p>
 * This is a transient cache for user object.
 */
public class UserCache {

    /**
     * One shared instance, created on the first getInstance call.
     */
    private static UserCache m_instance = null;

    private HashMap<String, IUser> m_usersByName = null;
    /**
     * Maps each id to the key under which that user is stored in m_usersByName.
     */
    private HashMap<Integer, String> m_nameByID = null;

    private IUserAdministrator m_userAdmin;

    private UserCache(IUserAdministrator userAdmin) {
        m_usersByName = new HashMap<String, IUser>();
        m_nameByID = new HashMap<Integer, String>();
        m_userAdmin = userAdmin;
    }

    /**
     * Only the administrator passed on the first call is kept; later arguments are ignored.
     */
    public static UserCache getInstance(IUserAdministrator userAdmin) {
        if (m_instance == null) {
            m_instance = new UserCache(userAdmin);
        }
        return m_instance;
    }

    public synchronized IUser getUser(String userName) {
        return m_usersByName.get(userName);
    }

    public synchronized IUser getUser(Integer id) {
        if (id == null) {
            return null;
        }
        // An id with no name, or a name with no user, yields null.
        String userName = m_nameByID.get(id);
        if (userName == null) {
            return null;
        }
        return this.getUser(userName);
    }

    public synchronized void reloadUser(int userId) throws Exception {
        ApplicationContext.debug(1L, "UserCache: reload user " + userId);
        // A user that is not cached is not reloaded, so this never brings a new user into the
        // cache.
        IUser user = getUser(userId);
        if (user == null) {
            return;
        }
        // The old entry and its group links go first, so groups the user has left are not kept for
        // the fresh copy.
        removeUser(userId);
        addUser(m_userAdmin.getUser(user.getName()));
    }

    public synchronized void removeUser(Integer id) {
        if (id == null) {
            return;
        }
        //First take a lock to avoid deadlocks: force order UserCache-UserGroupCache
        synchronized (UserGroupCache.getInstance(m_userAdmin)) {
            // Removing by id gives the name needed to find the user in the name map.
            String userName = m_nameByID.remove(id);
            ApplicationContext.debug(1L, "UserCache: remove user " + userName);
            IUser removedUser = m_usersByName.remove(userName);
            //user was not cached: nothing more to remove
            if (removedUser == null) {
                return;
            }
            //remove it's groups also
            Collection groups = removedUser.getGroups();
            for (Iterator iter = groups.iterator(); iter.hasNext();) {
                IUserGroup groups1 = (IUserGroup) iter.next();
                UserGroupCache.getInstance(m_userAdmin).removeUserFromGroup(groups1.getId(), removedUser);
            }
        }
    }

    public synchronized void addUser(IUser user) {
        ApplicationContext.debug(1L, "UserCache: add user " + user);
        if (user == null) {
            return;
        }
        //set name to Id (as string)
        if (user.getName() == null) {
            // A user with id 42 and no name is stored under the key "42".
            user.setName(String.valueOf(user.getId()));

        }
        //First take a lock to avoid deadlocks: force order UserCache-UserGroupCache
        synchronized (UserGroupCache.getInstance(m_userAdmin)) {
            //the id maps to this name
            String previousName = m_nameByID.put(user.getId(), user.getName());
            // A renamed user, say from "bob" to "rob", drops the "bob" entry so no stale name
            // points at it.
            if (previousName != null) {
                m_usersByName.remove(previousName);
            }
            //now bind the new name to the user
            m_usersByName.put(user.getName(), user);
            //add it's groups also
            Collection groups = user.getGroups();
            for (Iterator iter = groups.iterator(); iter.hasNext();) {
                IUserGroup groups1 = (IUserGroup) iter.next();
                UserGroupCache.getInstance(m_userAdmin).addUserInGroup(groups1.getId(), user);
            }
        }
    }

    public synchronized Collection<IUser> getAllUser() {
        //copy to avoid concurrency exception
        return new LinkedList<IUser>(m_usersByName.values());
    }

    public synchronized void clear() {
        m_usersByName.clear();
        m_nameByID.clear();
    }

    public int getNumberOfCachedUser() {
        return m_usersByName.size();
    }

    /**
     * Returns true only when both maps have the same size and every name in the id map is a key of
     * the name map.
     */
    public boolean checkCoherence() {
        if (m_nameByID.size() != m_usersByName.size()) {
            return false;
        }
        Collection<String> names = m_nameByID.values();
        for (Iterator iter = names.iterator(); iter.hasNext();) {
            String name = (String) iter.next();
            if (!m_usersByName.containsKey(name)) {
                return false;
            }
        }
        return true;
    }
}
