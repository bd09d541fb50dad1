package com.lordevik.tt.genSrv.Services.messageDispatcher;

import java.io.Serializable;

/**
 * Information content for a request.
 * Must be able to provide its type and a description to trackdata :) about it.
 * Can embed any information or configuration data and more generally anything considered as metadata about the received/to-be-sent information.
 */
public class Information implements IInformation {

    /**
     * Defaults to empty rather than null, so getType and getDescription return a non-null string
     * until a setter is given null.
     */
    private String          m_strType = "";
    private String          m_strDesc = "";
    private Serializable    m_info;

    /**
     * Standard constructor.
     * In case nothing is specified for the type and description, one must create a class
     * that extends this one and specifies directly the type and description. Nevertheless,
     * this constructor is marked as ''public'' so it is possible for the developer to create
     * its own request without having to specify a type and a description.
     * @param i_info the information to be set.
     */
    public Information(Serializable i_info) {
        // Stored as given; null is accepted and later returned by getInformation.
        m_info = i_info;
    }

    /**
     * Set the type of this information, for example sql request
     * @param i_strType the type of this information
     */
    public void setType(String i_strType) {
        // Any value is accepted, including null, which would then be returned by getType.
        m_strType = i_strType;
    }
    /**
     * Given a description for this information
     * @param i_strDesc the description of this information
     */
    public void setDesc(String i_strDesc) {
        m_strDesc = i_strDesc;
    }
    /**
     * Replaces the payload after construction; the previous value is not deleted or released.
     */
    public void setInfo(Serializable i_info) {
        m_info = i_info;
    }
    /**
     * Get the type of this information, for example sql request
     * @return the type of this information
     */
    public String getType() {
        return m_strType;
    }
    /**
     * Get a description for this information
     * @return the description of this information
     */
    public String getDescription() {
        return m_strDesc;
    }
    /**
     * Get the information (real information to be transferred)
     * @return the specified information
     */
    public Serializable getInformation() {
        return m_info;
    }
    /**
     * {@inheritDoc}
     * In this implementation, nothing is done...
     */
    public void delete() {
        /* nothing specific is done */
    }

}
