/*
 * Client-side connection to the Echo service: init names the service base and default instance,
 * the constructors link to an instance, and setLink keeps the resolved remote object as an IEcho.
 * Each echo call is wrapped in a Request handed to attemptRequest, whose run method calls echo on
 * the stored link.
 */
package com.lordevik.tt.genSrv.Services.Echo;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.rmi.RemoteException;

public class EchoConnection extends ServiceConnectionBase
{
   protected IEcho m_link = null;

   protected void init()
   {
      setServiceBase(IEcho.ID_SERVICE);
      setDefaultInstance(IEcho.DEFAULT_INSTANCE);
   }

    protected void setLink(IRemoteService link)
   {
      // The cast throws ClassCastException if the linked service is not an IEcho, and m_link stays
      // null until this runs.
      m_link = (IEcho)link;
   }

    public EchoConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException
    {
         linkService(strInstanceId);   
    }

    public EchoConnection(final String strInstanceId,ServiceConnectionListener listener)
    {
         linkService(strInstanceId,listener);   
    }
    
    public void reconnected()
    {
       debug("User reconnection handler called");
    }

    public Object echo(final Object obj) throws AbortedRequestException
   {
      return attemptRequest(new Request()
      {
         public Object run() throws RemoteException
         {
            return m_link.echo(obj);
         }
      });   
   }
   
   
}
