package com.lordevik.tt.genSrv.Services.ProfileManager;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A class to hold a component's configuration data.
 * Developer responsibilities:
 * <ul>
 *   <li>
 *     Only simple Serializable objects are used for data fields.
 *   <li>
 *     put(...), get(...) and remove(...) are deprecated for external access. Use putProfileValue(...),
 *     getProfileValue(...) and removeValue(...) to access Profile fields.
 *   <li>
 *     Centralise all ProfileValue fields in the Profile. Maintain consistency
 *     between all components wanting to use the same ProfileValue field and
 *     cope with changes - eg publish enum definitions for use by all components
 *     in a system. Be able to deal with the fact that older versions of the 
 *     Profile save may have none or different fields.
 *   <li>
 *     Deal with different objects sharing the Profile instance. Synchronise
 *     accordingly.
 * </ul>
 */
public abstract class Profile extends Hashtable implements Serializable
{
    /**
     * Saved profiles are read back with Java serialization, so this value must stay fixed or
     * profiles already stored will no longer load.
     */
    static final long serialVersionUID = -4182848592680577972L;
    // The field is transient so it is not serialized
    private transient ProfileManagerConnection m_connection;

    /** The profile name/Id. */
    private String m_strInstance;

    /**
     * Retrieve the object associated with the given key. 
     *  
     * @deprecated just a dummy stub to discourage client use 
     */
    @Override
    @Deprecated
    synchronized public Object get(Object key) {
        return super.get(key);
    }

    /**
     * Get the profile field for the key. 
     * 
     * @deprecated use getProfileValue(...)
     *  
     * @param key - the ProfileValue key
     * @param defaultVal - the default value for the ProfileValue to return
     * if the key does not find a ProfileValue. 
     * @return the retrieved ProfileValue else the defaultVal if not
     * found 
     */
    @Deprecated
    public Object get(Object key, Object defaultVal) {
        // Hashtable holds no null values, so a null from get means the key is absent and the
        // default is returned instead.
        Object obj = get(key);
        if (obj == null)
            obj = defaultVal;
        return obj;
    }

    /**
     * Fetches the profile field corresponding to the key given.
     * 
     * @param key the string identifying the ProfileValue to retrieve.
     * @return the identifed ProfileValue or <b>null</b> if not found.
     */
    public Serializable getProfileValue(final String key) {
        return (Serializable) super.get(key);
    }
    /**
     * Fetches the profile field corresponding to the key given.
     * 
     * @param key the string identifying the ProfileValue to retrieve.
     * @param defaultVal the value to use if the field is not found.
     * @return the identifed ProfileValue or the default if not found.
     */
    public Serializable getProfileValue(final String key, Serializable defaultVal) {
        Serializable obj = getProfileValue(key);
        if (obj == null)
            obj = defaultVal;
        return obj;
    }
    
    /**
     * Add a ProfileValue field.
     * @param key to label the ProfileValue.
     * @param value the ProfileValue to store.
     * @return the previous object associated to this key.
     */
    public Object putProfileValue(final String key,
                                  final Serializable value)
    {
        // The local table is updated before the manager is told. A null key or value makes
        // Hashtable throw here, so nothing is sent in that case.
        Object ret = super.put(key, value);
        // Only profiles handed out by ProfileManagerConnection.getProfile carry a connection. The
        // manager's own copies have none, so a change applied on the manager side is not sent back
        // to it.
        if (m_connection != null)
        {
            try
            {
                m_connection.profileChanged(this, key, value);
            } catch (Exception ex)
            {
                // Failures are reported but not rethrown, so the local value stays set even when
                // the manager did not record it.
                ApplicationContext.handleException(ex);
            }
        }
        return ret;
    }

    /**
     * Puts a field into the profile. Internal use only.
     * 
     * @param key the string identifying the new field.
     * @param value the field to add. 
     * @return the previous object associated to this key.
     * 
     * @deprecated just a dummy stub to discourage client use
     */
    @Override
    @Deprecated
    public Object put(final Object key,
                      final Object value)
    {
        // Every put is routed through putProfileValue so that the manager is notified. The key is
        // stored by its string form, and a value that is not Serializable throws
        // ClassCastException.
        return putProfileValue(key.toString(), (Serializable) value);
    }

    /**
     * Deletes a field from the profile. 
     * 
     * @param key the string identifying the profile field to delete.
     * 
     * @deprecated just a dummy stub to discourage client use 
     */
    @Override
    @Deprecated
    synchronized public Object remove(Object key) {
        return removeValue(key.toString());
    }

    /**
     * Removes a profile field from the profile. 
     * 
     * @param key the string identifying the profile field to delete.
     */
    public Object removeValue(final String key) {
        Object ret = super.remove(key);
        // The manager is told even when the key was absent locally. The manager only updates its
        // store if its own copy held the key.
        if (m_connection != null)
        {
            try
            {
                m_connection.removeProfile(this, key);
            } catch (Exception ex)
            {
                ApplicationContext.handleException(ex);
            }
        }
        return ret;
    }

    /**
     * Before returning the profile to the client, we need to give some
     * information to this object (connection object). This method is called
     * by the ProfileManagerConnection when a profile is asked (method
     * <CODE>getProfile(...)</CODE>). The connection is used when a put or a
     * remove is done.
     * 
     * @param cn -
     *          the connection to be used.
     */
    void setConnection(ProfileManagerConnection cn) {
        // Called after each getProfile so that later putProfileValue and removeValue calls reach
        // the manager through this connection.
        m_connection = cn;
    }

    /**
     * Set the profile instance name. This is used by the ProfileManager service
     * when the profile is asked.
     * 
     * @param strInstance -
     *          the instance name
     */
    void setInstance(String strInstance) {
        // The instance name is serialized with the profile. The connection sends it with the class
        // name to identify which stored profile a change belongs to. Null is allowed and is kept
        // as its own instance key.
        m_strInstance = strInstance;
    }

    /**
     * Get the profile instance name.
     * 
     * @return the instance name.
     */
    String getInstance() {
        return m_strInstance;
    }

    /**
     * Overrides the standard toString to dislay Profile information as well.
     */
    @Override
    public String toString() {
        return "Profile : " + m_strInstance + super.toString();
    }
}
