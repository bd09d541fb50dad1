/*
 * Client side of the SighorImporter service: the remote link is kept as an ISighorImporterService,
 * and each public method wraps one remote call in a RequestFail passed to the inherited
 * attemptRequest. That request's run declares RemoteException and FailedRequestException, so each
 * method declares the service's FailedRequestException along with AbortedRequestException.
 */
package com.lordevik.tt.genSrv.Services.SighorImporter;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

/**
 * Client connection to the SighorImporter service.
 */
public class SighorImporterServiceConnection extends ServiceConnectionBase
{
    protected ISighorImporterService m_link = null;

    protected void init()
    {
        setServiceBase(ISighorImporterService.ID_SERVICE);
        setDefaultInstance(ISighorImporterService.DEFAULT_INSTANCE);
    }

    protected void setLink(IRemoteService link)
    {
        m_link = (ISighorImporterService) link;
    }

    /**
     * Only constructor: it needs a listener and links with a null first argument.
     */
    public SighorImporterServiceConnection(ServiceConnectionListener listener)
    {
        linkService(null, listener);
    }

    public Date getLastImportDate() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest(new RequestFail<Date>()
        {
            public Date run() throws RemoteException, FailedRequestException
            {
                // Null while the service's import runs.
                return m_link.getLastImportDate();
            }
        });
    }

    public Date getLastDoImportDate() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest(new RequestFail<Date>()
        {
            public Date run() throws RemoteException, FailedRequestException
            {
                // Null until the service has made an import attempt.
                return m_link.getLastDoImportDate();
            }
        });
    }

    public HashMap getDeviceListForUser(final AuthenticationDataProvider user) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest(new RequestFail<HashMap>()
        {
            public HashMap run() throws RemoteException, FailedRequestException
            {
                // Null for an unknown user or a wrong password; otherwise a map from finato to the
                // park code and device attributes, restricted to the user's parks.
                return m_link.getDeviceListForUser(user);
            }
        });
    }
}
