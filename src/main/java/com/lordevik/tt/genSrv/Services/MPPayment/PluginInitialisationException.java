/*
 * Loggable exception for plugin set-up failures; the message is "<id> : <reason>" and the same two
 * values become the event parameters.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

public class PluginInitialisationException extends LoggableException {
    private static final long serialVersionUID = -1333630253569072852L;

    /**
     * Event id assigned by the reason-string constructor.
     */
    static final int IDEVENT_INIT_ERROR = 1002;

    public PluginInitialisationException(String strId, String strReason) {
        super(ServiceManager.getEventFactory(), strId + " : " + strReason);
        m_iEventId = IDEVENT_INIT_ERROR;
        m_eventParams = new String[]{strId, strReason};
    }

    /**
     * Uses the exception's toString as the reason and keeps the exception as the nested cause;
     * unlike the other constructor, it does not assign m_iEventId.
     */
    public PluginInitialisationException(String strId, Exception e) {
        super(ServiceManager.getEventFactory(), strId + " : " + e.toString());
        m_eventParams = new String[]{strId, e.toString()};
        setNestedException(e);
    }
}
