package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.DividerUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;

import java.io.Serializable;

import javax.swing.JFrame;

/** This class is used as an adapter to provide a
 * simple interface so derived classes don't have to depend directly
 * from com.lordevik packages
 * It handles the debugging (forwards to the application),
 * get and set of the user profile
 *
 */
public abstract class PkfModuleAppletSubScreen extends ModuleAppletSubScreen
        implements IUserProfileAccessible<Serializable>, IDebug {
    /**
     * Screen inside a PkfModuleApplet; user profile keys and debug messages are scoped by
     * m_keyPrefix.
     */
    private static final long serialVersionUID = 2373886505798940880L;

    /** Default left divider location for split panes or its header subclass. */
    private static final int DEFAULT_LEFT_DIVIDER_LOCATION = 200;

    /** Applet key prefix. */
    private String m_keyPrefix;

    /** PKF module applet. */
    private PkfModuleApplet m_pkfModuleApplet;

    /**
     * Constructor.
     * @param keyPrefix Module key prefix to be used to drive user profile persistence
     * @param pkfModuleApplet Parent pkf module applet
     */
    public PkfModuleAppletSubScreen(String keyPrefix,
            PkfModuleApplet pkfModuleApplet) {
        super();
        // The prefix must be set before initGui or any profile access, because every key is built
        // from it.
        setKeyPrefix(keyPrefix);
        m_pkfModuleApplet = pkfModuleApplet;
        // Puts the divider at its default position; a later setUserProfile call overrides it.
        initGui();
    }

    /**
     * Ungracefully exit the GUI, no need to save anything.
     */
    protected abstract void implExit();

    /**
     * Retrieves a saved user profile value.
     * @param key Key to be used to retrieve value.
     * @param defaultValue Value to return in case no saved value can be found.
     * @return Value to be associated to given key.
     */
    public Object getUP(String key, Object defaultValue) {
        // The key is stored as "prefix.key", e.g. prefix "Alarm" and key "width" give
        // "Alarm.width".
        return m_pkfModuleApplet.getUP(formatKey(key), defaultValue);
    }

    /** Saves a user profile value.
     * @param key Key to be saved
     * @param value Value to be associated to given key.
     */
    public void putUP(String key, Object value) {
        m_pkfModuleApplet.putUP(formatKey(key), value);
    }

    /** Generates a key to be used in the context of the parent module.
     * @param key Requested key.
     * @return Formatted key.
     */
    public String getUserProfileKey(String key) {
        // Gives the same composed key that getUP and putUP use, so callers can address the same
        // entry.
        return formatKey(key);
    }

    /**
     * Checks whether object can be modified in terms of rights.
     * @param iAccessRight Access right to be checked.
     * @return <code>true</code> if modification is authorised.
     */
    public boolean checkAccessFor(int iAccessRight) {
        return m_pkfModuleApplet.checkAccessFor(iAccessRight);
    }

    /**
     * Gives a pointer to application frame.
     * @return Application frame.
     */
    public JFrame getFrame() {
        return m_pkfModuleApplet.getApplicationFrame();
    }

    /**
     * Ungracefully exit the GUI, no need to save anything.
     */
    @Override
    public void exit() {
        debug("[Exit] enter", Log.DEBUG_METHOD, this);
        // Children are removed before the subclass cleanup in implExit runs.
        this.removeAll();
        implExit();
        debug("[Exit] exit", Log.DEBUG_METHOD, this);
    }

    /**
     * Debug method.
     * @param message Message to report.
     * @param level Report level.
     * @param caller Source of the message.
     */
    @Override
    public void debug(String message, LogLevel level, Object caller) {
        // Only the message text gets the "[prefixScreen]: " tag; exception traces go through
        // untagged.
        m_pkfModuleApplet.debug(formatMessage(message), level, caller);
    }

    /**
     * Debug method.
     * @param e Exception to report.
     * @param level Report level.
     * @param caller Source of the message.
     */
    @Override
    public void debug(Exception e, LogLevel level, Object caller) {
        m_pkfModuleApplet.debug(e, level, caller);
    }

    /**
     * Informs screen status when it is restored.
     * @param userProfile Object extracted from user profile.
     */
    @Override
    public void setUserProfile(Serializable userProfile) {
        // The profile must be a DividerUserProfile, as built by getUserProfile; any other type
        // throws ClassCastException.
        DividerUserProfile dividerUserProfile = (DividerUserProfile) userProfile;
        this.setDividerLocation(dividerUserProfile.getDividerLocation());
    }

    /**
     * Builds user profile from current screen context.
     * @return User profile to be persisted.
     */
    @Override
    public Serializable getUserProfile() {
        // Only the divider location is kept in the profile.
        return new DividerUserProfile(this.getDividerLocation());
    }

    // ////////////////////
    // ACCESSORS
    /**
     * Getter for PKF module applet property.
     * @return Applet
     */
    public PkfModuleApplet getPkfModuleApplet() {
        return m_pkfModuleApplet;
    }

    /**
     * Setter for PKF module applet property.
     * @param pkfModuleApplet Applet
     */
    public void setPkfModuleApplet(PkfModuleApplet pkfModuleApplet) {
        m_pkfModuleApplet = pkfModuleApplet;
    }

    /**
     * Getter for key prefix property.
     * @return Key prefix.
     */
    public String getKeyPrefix() {
        return m_keyPrefix;
    }

    /**
     * Setter for key prefix property.
     * @param keyPrefix Key prefix.
     */
    public void setKeyPrefix(String keyPrefix) {
        m_keyPrefix = keyPrefix;
    }

    // ////////////////////
    // INTERNAL HELPERS
    /** Initializes GUI components. */
    private void initGui() {
        // 200 pixels from the left.
        this.setDividerLocation(DEFAULT_LEFT_DIVIDER_LOCATION);
    }

    /** Formats a message for debug.
     * @param message Message to be formatted
     * @return Formatted message.
     */
    private String formatMessage(String message) {
        StringBuffer sb = new StringBuffer();
        // For example, prefix "Alarm" gives "[AlarmScreen]: message".
        sb.append('[').append(m_keyPrefix).append("Screen").append("]: ").append(message);
        return sb.toString();
    }

    /** Formats a key to be registered into user profile.
     * @param key  Key to format.
     * @return Formatted key.
     */
    private String formatKey(String key) {
        StringBuffer sb = new StringBuffer();
        // A null prefix would produce "null.key".
        sb.append(m_keyPrefix).append('.').append(key);
        return sb.toString();
    }
}
