package com.lordevik.tt.genSrv.Services.ProfileManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Enables methods to communicate with the profile manager i.e. get, put and
 * remove profile.
 * 
 */
public class ProfileManagerConnection extends ServiceConnectionBase {

    /**
     * Singleton instance used by client components to access the single
     * ProfileManager.
     */
    static ProfileManagerConnection g_instance = null;
    
    /**
     * Created on the first call with a null instance id and reused by every later call.
     */
    public static ProfileManagerConnection getInstance()
            throws ServiceNotFoundException, AbortedRequestException
    {
        if (g_instance == null)
        {
            g_instance = new ProfileManagerConnection((String) null);
        }
        return g_instance;
    }
    
    // SERVICE CONFIGURATION FOR SUPERCLASS

    /**
     * Implement equivalent of static initialiser specifying the service base ID
     * and default instance ID.
     */
    @Override
    protected void init()
    {
        // Called by the superclass in place of a static initialiser. Fixes the service id and the
        // default instance, an empty string, used to locate the manager.
        setServiceBase(IProfileManager.ID_SERVICE);
        setDefaultInstance(IProfileManager.DEFAULT_INSTANCE);
    }
    /**
     * Implement the setter for the linked service interface.
     * 
     * @param link the interface to be linked.
     */
    @Override
    protected void setLink(IRemoteService link) {
        // The linked service must implement IProfileManager or this cast throws
        // ClassCastException.
        m_link = (IProfileManager) link;
    }
    
    // INSTANCE DATA

    /** The link to the profile manager */
    protected IProfileManager m_link = null;

    /** 
     * Constructor to allow the caller to specify the service instance.
     * @param strInstanceId is the identifier for the instance 
     */
    public ProfileManagerConnection(final String strInstanceId)
            throws ServiceNotFoundException, AbortedRequestException
    {
        super.linkService(strInstanceId);
    }

    public ProfileManagerConnection(final String strInstanceId,
                                    final ServiceConnectionListener listener)
    {
        super.linkService(strInstanceId, listener);
    }

    /**
     * Returns a profile for the requested class and instance. When there are
     * more instances of the asked profile, they are distinguished by the
     * profile instance key.
     * 
     * @deprecated This method has been replaced by the signature getProfile(Profile, key).
     * 
     * @param profileClass
     *          the profile class asked
     * @param strInstance
     *          a key for the instance
     * @return A reference to the profile.
     * @exception AbortedRequestException
     */
    @Deprecated
    public Profile getProfile(final Class profileClass, final String strInstance)
            throws AbortedRequestException
    {
        Profile p = (Profile) attemptRequest(new Request() {
            public Object run() throws RemoteException
            {
                return m_link.getProfile(profileClass, strInstance);
            }
        });
        // Over RMI the profile arrives as a copy whose transient connection is empty, so the
        // connection is attached here. Without it, changes to the returned profile would stay
        // local.
        p.setConnection(this);
        return p;
    }

    /**
     * Returns a profile for the requested class and instance. When there are
     * more instances of the asked profile, they are distinguished by the
     * profile instance key.
     * 
     * @param profile
     *          a profile of the class asked
     * @param strInstance
     *          a key for the instance
     * @return A reference to the Profile.
     * @exception AbortedRequestException
     */
    public Profile getProfile(final Profile profile, final String strInstance)
            throws AbortedRequestException
    {
        Profile p = (Profile) attemptRequest(new Request() {
            public Object run() throws RemoteException
            {
                // Only the class of the passed profile matters to the manager; its values are not
                // used.
                return m_link.getProfile(profile, strInstance);
            }
        });
        p.setConnection(this);
        return p;
    }

    /**
     * Notifies the profile manager of a change in the profile. key &
     * value must be Serializable. It is the notifyChange method in the
     * IProfileManager references.
     * @deprecated replaced by profileChanged
     * @param p
     *          the instance that has been changed.
     * @param key
     *          the key used to set the value.
     * @param value
     *          the value (must be a serializable object !!).
     * @exception AbortedRequestException
     */
    @Deprecated
    public void notifyChange(final Profile p, final Object key, final Object value)
            throws AbortedRequestException
    {
        // Sends the whole profile, serialized with all its values, for every change.
        // profileChanged sends only the class name, instance, key and value.
        attemptRequest(new Request() {
            public Object run() throws RemoteException
            {
                m_link.notifyChange(p, key, value);
                return null;
            }
        });
    }

    public void profileChanged(final Profile p, 
                               final String key, 
                               final Serializable value)
        throws AbortedRequestException
    {
        attemptRequest(new Request() {
            public Object run() throws RemoteException 
            {
                // The stored profile is identified by class name and instance rather than by
                // sending the profile, so its other values are not transferred.
                m_link.profileChanged(p.getClass().getName(), p.getInstance(), key, value);
                return null;
            }
        });
        
    }

    /**
     * Remove the profile for the profile class and instance. The profile is also removed
     * for all keys inside.
     * @param p the profile to remove
     * @throws AbortedRequestException
     */
    public void removeProfile(final Profile p)
        throws AbortedRequestException
    {
        attemptRequest(new Request() {
            public Object run() throws RemoteException 
            {
                // Only the manager's copy and its files are removed; p keeps its values locally.
                // The next getProfile for this class and instance returns a new empty profile.
                m_link.removeProfile(p.getClass().getName(), p.getInstance());
                return null;
            }
        });
        
    }
    /**
     * Remove the key in the profile for the profile class and instance.
     * @param p the profile holding the key
     * @param key the key to remove
     * @throws AbortedRequestException
     */
    public void removeProfile(final Profile p, final String key)
        throws AbortedRequestException
    {
        attemptRequest(new Request() {
            public Object run() throws RemoteException 
            {
                // Profile.removeValue calls this after the local removal, whether or not the key
                // was present.
                m_link.removeProfile(p.getClass().getName(), p.getInstance(), key);
                return null;
            }
        });
    }
}
