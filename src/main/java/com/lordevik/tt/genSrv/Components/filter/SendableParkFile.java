package com.lordevik.tt.genSrv.Components.filter;

import java.io.File;
import java.io.Serializable;

/**
 * Identify a park file to be send to a kt over selected filter parameters.
 */
public class SendableParkFile implements Serializable {

    private static final long serialVersionUID = 1L;
    private File m_file;
    /**
     * SendableParkFileFilter matches this against "PARK" or "PARK_NOTIFICATION". A null value
     * causes a NullPointerException there when the application id matches.
     */
    private String m_type;
    /**
     * This must be non-null for SendableParkFileFilter.accept, which calls equals on it.
     */
    private String m_applicationID;

    /**
     * Created a sendable park file object with the given parameters.
     * 
     * @param parkFile
     *            The park file to be send
     * @param type
     *            The type of the park file to be send
     * @param applicationID
     *            The application infos
     */
    public SendableParkFile(File parkFile, String type, String applicationID) {
        m_file = parkFile;
        m_type = type;
        m_applicationID = applicationID;
    }

    /**
     * Retrieve the file of the park file
     * 
     * @return the file of the park file
     */
    public File getFile() {
        return m_file;
    }

    /**
     * Retrieve the type of the park file
     * 
     * @return the type of the park file
     */
    public String getType() {
        return m_type;
    }

    /**
     * Retrieve the application infos
     * 
     * @return the application infos
     */
    public String getApplicationID() {
        return m_applicationID;
    }

    /**
     * Setter for attribute m_applicationID.
     * 
     * @param applicationid
     *            The m_applicationID to set.
     */
    public void setApplicationID(String applicationid) {
        m_applicationID = applicationid;
    }

}
