package com.lordevik.tt.genSrv.Services.messageDispatcher;

import java.io.Serializable;

/**
 * If a send fails, and the number of retries is not reached, this object should encapsulate
 * the information on the retry so that the request is dealt correctly... 
 */
public interface IRetryPolicy extends Serializable {
    
    /**
     * Upper bound on retries after a failed send; the request's retry count is checked against it.
     */
    public int getNbRetriesMax();
    public int getTimeout();
}
