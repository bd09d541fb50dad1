package com.lordevik.tt.genSrv.Services.messageDispatcher;

import java.io.Serializable;

/**
 * Information content for a request.
 * Must be able to provide its type and a description to trackdata :) about it.
 * Can embed any information or configuration data and more generally anything considered as metadata about the received/to-be-sent
 * information (including if necessary information to persist just in case of side effect (connection failure on contact,...)
 * 
 */
public interface IInformation extends Serializable {
    /**
     * Get the type of this information, for example sql request
     * @return the type of this information 
     */
    public String getType();
    /**
     * Get a description for this information
     * @return the description of this information
     */
    public String getDescription();
    /**
     * Returns the associated information
     * @return the specified information
     */
    public Serializable getInformation();
    /**
     * Delete associated information in case necessary (file for example). NOTE: this method is intended to be used
     * when MessageDispatcher finished to send or abort this request.
     */
    public void delete();
}
