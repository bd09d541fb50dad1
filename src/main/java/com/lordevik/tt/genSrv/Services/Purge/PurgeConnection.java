/*
 * Client side of the Purge service: the remote link is kept as an IPurge, and each public method
 * wraps one call on it in a request object passed to the inherited attemptRequest. Methods built
 * on RequestEx let any exception of the remote call through and declare Exception. The two
 * schedule-cycle methods use Request instead, whose run throws only RemoteException, so they
 * declare only AbortedRequestException.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Client connection to the Purge service.
 */
public class PurgeConnection extends ServiceConnectionBase
{
    /**
     * Null until setLink stores the link; each request body reads this field when it runs, not
     * when the request object is built, so it uses the current link.
     */
    protected IPurge m_link = null;

    protected void init()
    {
        // Service id and default instance both come from IPurge's constants, so this connection
        // targets what that interface declares.
        setServiceBase(IPurge.ID_SERVICE);
        setDefaultInstance(IPurge.DEFAULT_INSTANCE);
    }

    protected void setLink(IRemoteService link)
    {
        // Throws ClassCastException if the link given is not an IPurge.
        m_link = (IPurge) link;
    }

    public PurgeConnection() throws ServiceNotFoundException, AbortedRequestException
    {
        // Links with a null first argument; unlike the listener constructor, this one declares
        // ServiceNotFoundException and AbortedRequestException.
        linkService(null);
    }

    public PurgeConnection(ServiceConnectionListener listener)
    {
        // Declares no checked exceptions, unlike the no-argument constructor.
        linkService(null, listener);
    }

    public void registerService(final String id, final PurgerList purgers) throws Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws Exception
            {
                m_link.registerService(id, purgers);
                // RequestEx is typed on Object here, so a void remote call returns null.
                return null;
            }
        });
    }

    public void setPurgeDescriptor(final String id, final IPurgeDescriptor descr) throws Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws Exception
            {
                m_link.setPurgeDescriptor(id, descr);
                return null;
            }
        });
    }

    public List getPurgeIdentifiers() throws Exception
    {
        return attemptRequest(new RequestEx<List>()
        {
            public List run() throws Exception
            {
                return m_link.getPurgeIdentifiers();
            }
        });
    }

    public void forcePurge(final String id) throws Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws Exception
            {
                m_link.forcePurge(id);
                return null;
            }
        });
    }

    public void runPurge() throws Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws Exception
            {
                m_link.runPurge();
                return null;
            }
        });
    }

    public void resynchronizeDescriptorList() throws Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws Exception
            {
                m_link.resynchronizeDescriptorList();
                return null;
            }
        });
    }

    /**
     * Request instead of RequestEx: the body may only throw RemoteException, so callers handle
     * just AbortedRequestException.
     */
    public CycleDescr getSchedulePurgeCycle() throws AbortedRequestException
    {
        return attemptRequest(new Request<CycleDescr>()
        {
            public CycleDescr run() throws RemoteException
            {
                return m_link.getSchedulePurgeCycle();
            }
        });
    }

    public void setSchedulePurgeCycle(final CycleDescr descr) throws AbortedRequestException
    {
        attemptRequest(new Request<Object>()
        {
            public Object run() throws RemoteException
            {
                m_link.setSchedulePurgeCycle(descr);
                return null;
            }
        });
    }
}
