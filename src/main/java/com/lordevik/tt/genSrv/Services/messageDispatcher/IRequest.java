package com.lordevik.tt.genSrv.Services.messageDispatcher;

import java.io.Serializable;
import java.util.Date;

/**
 * Interface of a request sent to the MessageDispatcher.
 * @see MessageDispatcher
 */
public interface IRequest extends Serializable {
    /** 
     * Get the metadata attached to this request
     * @return the metadata attached to this request
     */
    public IInformation getInformation();
    /** 
     * Get the destination name this request should be sent to
     * @return the destination name this request should be sent to
     */
    public String getDestinationName();
    /** Get the address ID this request should be sent to
     *  @return the address ID this request should be sent to
     */
    public String getContactAddressID();
    /** 
     * Get the retry policy that should be applied when sending this request
     * @return the specified retry policy
     */
    public IRetryPolicy getRetryPolicy();
    /** In order to match the ack returned by the callback who does know about request, an ID is sent
     *  by the MessageDispatcher (included in original request, and should be included by the callback).
     *  @return  the internal ID of the request (unique at least within the MD).
     */
    public int      getRequestID();
    /**
     * Gets the requestor ID of this request (the first status ID to be more specific)
     * @return the requestor ID
     */
    public int      getRequestorID();
    /**
     * Get the date issue of this request.
     * @return the date issue of this request.
     */
    public Date getDateIssue();
    /**
     * Get the date of the last tranfer of this request (to a gateway or outside...)
     * @return the date of the last tranfer of this request
     */
    public Date getLastDateTransfer();
    /**
     * The request current status is returned. Never null!!!
     * @return the current request's status.
     */
    public IReqStatus    getStatus();
    /**
     * Get the number of retries for this request.
     * @return the number of retries for this request.
     */
    public int getNbRetries();
    /** The request current detail status is returned (String to be as much independent as possible of the status
     *  underlying type).
     *  @return the current request's detail status.
     */
    public String   getDetailStatus();
}
