package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

/**
 * Fired when a service failed to initialise.
 */

public class ServiceInitialisationException extends LoggableException {

    /**
     * @param strId
     *            service Id
     * @param strReason
     *            rationale for the exception
     */
    public ServiceInitialisationException(String strId, String strReason) {
        // The message reads "id : reason", and the same two strings become the event parameters.
        super(ServiceManager.getEventFactory(), strId + " : " + strReason);
        // Only this constructor sets an event ID; the exception-based one keeps whatever the
        // superclass gives.
        m_iEventId = 1002;
        String params[] = { strId, strReason };
        m_eventParams = params;
    }

    /**
     * @param strId
     *            service Id
     * @param ex
     *            the exception caught during initialisation
     */
    public ServiceInitialisationException(String strId, Exception ex) {
        // The event parameters hold the service ID and ex.toString(), and the cause is kept as the
        // nested exception.
        super(ServiceManager.getEventFactory(), ex);
        String params[] = { strId, ex.toString() };
        m_eventParams = params;
        setNestedException(ex);
    }

}
