/*
 * Exception raised for a service id that is not found. It is logged through the connection's event
 * factory with a fixed event id, and the id is passed as its parameter.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;

public class ServiceNotFoundException extends LoggableException
{
    public ServiceNotFoundException(String strId)
    {
        super(ServiceManagerConnection.getEventFactory(), strId);

        m_iEventId = 3;
        m_eventParams = strId;
    }
}
