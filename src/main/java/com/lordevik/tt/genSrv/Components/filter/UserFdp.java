package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.util.ArrayList;
import java.util.Collection;

public class UserFdp extends AbstractFdp {
    
    private static final long serialVersionUID = 9211697073096186344L;

    private Collection<IUser> m_userList;

    private boolean m_isAcceptAll = false;

    /**
     * Default constructor.
     * 
     */
    public UserFdp() {
        m_userList = new ArrayList<IUser>();
    }

    /**
     * Constructor with a collection.
     * 
     * @param users
     *	   The users to filter on.
     */
    public UserFdp(Collection<IUser> users) {
        this();
        // The users are copied, and accept-all stays off.
        for (IUser user: users) {
            m_userList.add(user);
        }
    }

    /**
     * Add an user.
     * 
     * @param user
     *	   The user to add.
     */
    public void add(IUser user) {
        if (user != null) {
            m_userList.add(user);
            // Adding a user turns accept-all off so that the list takes effect; a null user
            // changes nothing.
            setAcceptAll(false);
        }
    }

    /**
     * Returns the users collection of <code>IUser</code>.
     * 
     * @return a <code>Collection</code> of <code>IUser</code>.
     */
    public Collection<IUser> getUserList() {
        // The stored collection is returned, so changes made through it change the filter.
        return m_userList;
    }

    /**
     * Returns the filter implementation used for this FDP.
     * 
     */
    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return UserFilter.class;
    }

    /**
     * Set user list with the new one in parameter. The old one is replaced.
     * 
     * @param userList
     * 	   The new user list
     */
    public void setUserList(Collection<IUser> userList) {
        // The given collection is stored itself, not copied, so changes the caller makes later
        // apply to this filter.
        m_userList = userList;
        setAcceptAll(false);
    }

    /**
     * Add user list with the new one in parameter.
     * 
     * @param userList
     * 	   The users to add
     */
    public void addUserList(Collection<IUser> userList) {
        // Unlike add and setUserList, this leaves the accept-all flag as it is.
        m_userList.addAll(userList);
    }

    /**
     * Clears the user list.
     * 
     */
    public void clear() {
        // Clearing keeps accept-all as it is; with it off, the filter then rejects every user.
        m_userList.clear();
    }

    /**
     * Does not filter on user id.
     * 
     * @return <code>true</code> if this class is in accept all mode (it does not filter for user).
     */
    public boolean isAcceptAll() {
        return m_isAcceptAll;
    }

    /**
     * Ask this class to accept all user, does not filter on user id
     * 
     * @param acceptAll
     * 	   boolean to tell if this class must accept all user without filter on them
     */
    public void setAcceptAll(boolean acceptAll) {
        this.m_isAcceptAll = acceptAll;
    }

}
