/*
 * Filter parameters for park files: a user name and two flags that choose whole park files,
 * notification park files, or both. getDefaultImplementation names SendableParkFileFilter, which
 * reads these three values in accept. Setters allow the same instance to be adjusted after it is
 * built.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class SendableParkFileFdp extends AbstractFdp {
    private static final long serialVersionUID = 254324271481916163L;
    private String m_userName;
    private boolean m_isWholeParkFiles;
    private boolean m_isNotificationsParkFiles;

    /**
     * Simple creator with empty value.
     */
    public SendableParkFileFdp() {
        // With both flags false, SendableParkFileFilter accepts nothing until a flag is set.
        m_userName = ""; //$NON-NLS-1$
        m_isWholeParkFiles = false;
        m_isNotificationsParkFiles = false;
    }

    /**
     * Constructor
     * 
     * @param name
     *            The user name
     * @param isWholePark
     *            Are the whole park files selected
     * @param isNotificationPark
     *            Are the notification park files selected
     * 
     */
    public SendableParkFileFdp(String name, boolean isWholePark, boolean isNotificationPark) {
        m_userName = name;
        m_isWholeParkFiles = isWholePark;
        m_isNotificationsParkFiles = isNotificationPark;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.filters.IFdp#getDefaultImplementation()
     */
    @Override
    public Class< ? extends IFilter> getDefaultImplementation() {
        // The filter class that is tied to these parameters; it casts the parameters it receives
        // back to this type in init.
        return SendableParkFileFilter.class;
    }

    public boolean isNotificationsParkFiles() {
        return m_isNotificationsParkFiles;
    }

    public boolean isWholeParkFiles() {
        return m_isWholeParkFiles;
    }

    public void setNotificationsParkFiles(boolean b) {
        m_isNotificationsParkFiles = b;
    }

    public void setWholeParkFiles(boolean b) {
        m_isWholeParkFiles = b;
    }

    public String getUserName() {
        return m_userName;
    }

    public void setUserName(String name) {
        m_userName = name;
    }

}
