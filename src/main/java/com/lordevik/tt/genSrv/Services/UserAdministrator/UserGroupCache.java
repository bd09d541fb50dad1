package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *         Singleton used to manage UserGroup cached in the administrator
 * 
 */
public class UserGroupCache
{
    // one instance for the entire client : allows the navigation in the administrator without reloading all the groups
    private static UserGroupCache     m_instance           = null;

    // Map used to make the link between a group id and it name
    private HashMap<Integer, String>  m_groupNameById      = null;

    // Map used to store the group by its name
    private HashMap<String, IUserGroup> m_groupByName        = null;

    // Map used to get the list of user available for a group id
    private HashMap<Integer, Collection<IUser>> m_userForgroupId   = null;

    /**
     * Session administrator captured by the first getInstance call; it is passed on to every
     * UserCache.getInstance call made here.
     */
    private IUserAdministrator        m_userAdmin;



    /**
     * Constructor : not accessible from the exterior
     * 
     * @param userAdmin
     *            session administrator : used to get the user
     */
    private UserGroupCache(IUserAdministrator userAdmin)
    {
        m_groupNameById = new HashMap<Integer, String>();
        m_groupByName = new HashMap<String, IUserGroup>();
        m_userForgroupId = new HashMap<Integer, Collection<IUser>>();
        m_userAdmin = userAdmin;
    }



    /**
     * Get the unique instance of this class
     * 
     * @param userAdmin
     *            session administrator
     * @return The unique instance of the class
     */
    public static UserGroupCache getInstance(IUserAdministrator userAdmin)
    {
        // Only the first call's userAdmin is kept; later calls get the existing instance whatever
        // administrator they pass.
        if (m_instance == null)
        {
            m_instance = new UserGroupCache(userAdmin);
        }

        return m_instance;
    }



    /**
     * Get all the user for this group
     * 
     * @param groupID
     *            unique id of the group
     * @return group collection
     */
    synchronized public Collection<IUser> getUsersForGroup(Integer groupID)
    {
        // A missing group gets an empty list registered under its id, so every later call for that
        // id returns the same live collection.
        Collection<IUser> c = m_userForgroupId.get(groupID);
        if (c == null) 
        {
            c = new ArrayList<IUser>();
            m_userForgroupId.put(groupID, c);
        }
        // The returned collection is the cached one itself, not a copy, so changes the caller
        // makes go straight into the cache.
        return c;
    }



    /**
     * Clear the List of user associated to a group and insert the newUserIds
     * 
     * @param groupID
     * @param newUserIds
     */
    synchronized public void replaceUserForGroup(final Integer groupID, final int[] newUserIds)
    {
        Collection<IUser> cOldUser = getUsersForGroup(groupID);
        // May be null when the id is not cached; old links are then removed with a null group and
        // no new user is added.
        IUserGroup group = getGroup(groupID.intValue());
        // Be sure to have all user list stable during the action
        synchronized (UserCache.getInstance(m_userAdmin))
        {
            // Each old entry is looked up again in UserCache so the group is removed from the
            // cached user object rather than from a possibly stale copy.
            for (IUser user : cOldUser) 
            {
                IUser u = UserCache.getInstance(m_userAdmin).getUser(Integer.valueOf(user.getId()));
                if (u != null) 
                {
                    u.removeFromGroup(group);
                }
            }

            // clear the old group
            cOldUser.clear();

            // Ids not found in UserCache are skipped, so the group may end up with fewer users
            // than newUserIds holds.
            for (int i = 0; i < newUserIds.length; i++) 
            {

                IUser u = UserCache.getInstance(m_userAdmin).getUser(Integer.valueOf(newUserIds[i]));
                if (u != null && group != null) 
                {
                    u.addToGroup(group);
                    addUserInGroup(groupID, u);
                }
            }
        }
    }



    /**
     * Add a user in the cache for a group id
     * 
     * @param groupid
     *            group id
     * @param user
     *            user
     */
    synchronized public void addUserInGroup(final Integer groupid, final IUser user)
    {
        Collection<IUser> users = m_userForgroupId.get(groupid);

        if (users == null) 
        {
            users = new ArrayList<IUser>();
            m_userForgroupId.put(groupid, users);
        }

        // Membership is decided by user id, not by object identity, so a second object with the
        // same id is not added.
        if (isUserInMap(users, user)) 
        {
            return;
        }
        users.add(user);
    }



    /**
     * Remove the user from cache
     * 
     * @param groupid
     *            group id
     * @param user
     *            user
     */
    synchronized public void removeUserFromGroup(final Integer groupid, final IUser user)
    {
        if (user != null) 
        {
            Collection<IUser> users = m_userForgroupId.get(groupid);
            if (users != null) 
            {
                Iterator iter = users.iterator();
                while (iter.hasNext()) 
                {
                    IUser userInCache = (IUser) iter.next();
                    // Only the first entry with a matching id is removed; addUserInGroup never
                    // stores two entries with the same id.
                    if (userInCache.getId() == user.getId()) 
                    {
                        iter.remove();
                        break;
                    }
                }
            }
        }
    }



    /**
     * Get all groups collection
     * 
     * @return group collection
     */
    synchronized public Collection<IUserGroup> getGroups()
    {
        // A copy is returned so callers can iterate without holding this cache's lock.
        return new LinkedList<IUserGroup>(m_groupByName.values());
    }



    /**
     * Get the group of the given groupID
     * 
     * @param groupID
     *            unique id of the group
     * @return group
     */
    synchronized public IUserGroup getGroup(int groupID)
    {
        Integer groupIdKey = Integer.valueOf(groupID);
        // Lookup goes through the id-to-name map, so a group is found by id only while both maps
        // agree.
        String UserGroupName = m_groupNameById.get(groupIdKey);

        if (UserGroupName == null) 
        {
            return null;
        }

        return m_groupByName.get(UserGroupName);
    }



    /**
     * Get the group of the given group name
     * 
     * @param UserGroupName
     *            name of the group
     * @return group
     */
    synchronized public IUserGroup getGroup(String UserGroupName)
    {
        return m_groupByName.get(UserGroupName);
    }



    /**
     * Add a group in this cache
     * 
     * @param userGroup
     *            group to add
     */
    synchronized public void addGroup(final IUserGroup userGroup)
    {
        // Add or replace the new group
        String oldName = m_groupNameById.put(userGroup.getId(), userGroup.getName());

        // If we are in a modify we must remove the old group name from the map
        if (oldName != null) 
        {
            // Remove oldName group
            IUserGroup oldUserGroup = m_groupByName.remove(oldName);

            // Update the user group of each linked user of each user
            Collection<IUser> userForGroup = getUsersForGroup(userGroup.getId());
            // Iterate over a copy because the loop replaces entries in userForGroup, which would
            // otherwise break the iterator.
            Collection<IUser> copyOfUserForGroup = new ArrayList<IUser>(userForGroup);
            Iterator<IUser> iUserForGroup = copyOfUserForGroup.iterator();
            while (iUserForGroup.hasNext()) 
            {
                IUser user = iUserForGroup.next();
                // Users are matched by name here; a different cached object with that name
                // replaces the stale entry in the group list.
                IUser cachedUser = UserCache.getInstance(m_userAdmin).getUser(user.getName());
                if ((cachedUser != null) && (cachedUser != user)) 
                {
                    userForGroup.remove(user);
                    userForGroup.add(cachedUser);
                    user = cachedUser;
                }

                // The old group object is removed before the renamed or modified one is added, so
                // each user keeps only one version of it.
                user.removeFromGroup(oldUserGroup);
                user.addToGroup(userGroup);
            }
        }

        // Add new group
        m_groupByName.put(userGroup.getName(), userGroup);
    }



    /**
     * Remove a group
     * 
     * @param groupId
     *            unique id of the group
     */
    synchronized public void removeGroup(final int groupId)
    {
        // Remove the group using group id
        Integer groupIdKey = Integer.valueOf(groupId);
        // name is null for an unknown id; removing a null key from the name map then does nothing.
        String name = m_groupNameById.remove(groupIdKey);
        ApplicationContext.debug(1L, "UserGroupCache: remove group " + name);

        // Remove group name
        m_groupByName.remove(name);

        // Remove all links with users
        Collection<IUser> users = m_userForgroupId.remove(groupIdKey);
        // No user list was ever created for this group, so there are no users to reload.
        if (users == null) 
        {
            return;
        }

        // Reload each user that contains this group.
        synchronized (UserCache.getInstance(m_userAdmin))
        {
            for (IUser user : users) 
            {
                try
                {
                    // A failed reload is logged and skipped so the remaining users are still
                    // reloaded.
                    UserCache.getInstance(m_userAdmin).reloadUser(user.getId());
                } 
                catch (Exception e)
                {
                    ApplicationContext.logEvent(3, e);
                }
            }
        }
    }



    /**
     * Clear all the cache
     */
    synchronized public void clear()
    {
        m_groupNameById.clear();
        m_groupByName.clear();
        m_userForgroupId.clear();
    }



    /**
     * Check if the user is in the collection
     * 
     * @param users
     *            collection
     * @param user
     *            user
     * @return true if the user is in the collection
     */
    private boolean isUserInMap(Collection<IUser> users, IUser user)
    {
        if (users == null) 
        {
            return false;
        }

        for (IUser userInCache : users)
        {
            if (userInCache.getId() == user.getId())
            {
                return true;
            }
        }

        return false;
    }



    /**
     * Get the size of the map
     * 
     * @return size of the map
     */
    public int getNumberOfGroupCachedById()
    {
        // Not synchronized, so a count read while another thread changes the cache may be out of
        // date.
        return m_groupNameById.size();
    }



    /**
     * Get the size of the map
     * 
     * @return size of the map
     */
    public int getNumberOfGroupCachedByName()
    {
        return m_groupByName.size();
    }



    /**
     * Get the size of user in a group
     * 
     * @param groupId
     *            unique id of the group
     * 
     * @return size of user in a group
     */
    public int getNumberOfUserIfGroup(int groupId)
    {
        // Registers an empty list for an unknown id as a side effect of getUsersForGroup.
        return getUsersForGroup(groupId).size();
    }



    /**
     * Check the coherence of the cache
     * 
     * @return true if the two maps are coherent, false otherwise
     */
    public boolean checkCoherence()
    {
        // Check the size of each map
        if (m_groupNameById.size() != m_groupByName.size()) 
        {
            // Equal sizes are needed because every id maps to one name and every name to one
            // group; a rename that did not clean up would leave an extra entry.
            return false;
        }

        Collection<String> names = m_groupNameById.values();
        for (String name : names)
        {
            if (!m_groupByName.containsKey(name))
            {
                return false;
            }
        }

        return true;
    }

}
