/*
 * Server-side echo service: each echo call logs the received object and hands the same reference
 * back unchanged. Initialisation builds the service id from the context arguments before passing
 * control to the base service's init.
 */
package com.lordevik.tt.genSrv.Services.Echo;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;

public class Echo extends RemoteService implements IEcho 
{
   public final static long DEBUG_LEVEL = 1;

   public Echo() throws RemoteException
   {
   }

   public Object echo(Object obj)
   {
      debug("Echo : "+obj);
      return obj;
   }


    protected void debug(String message)
   {
      debug(DEBUG_LEVEL,message);
   }

    /**
     * Sets the service id to "Echo" followed by the first argument, if any.
     */
    public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException
    {
       String [] strArgs = context.getArgs();
       StringBuffer sbId = new StringBuffer("Echo");
       // Example: no arguments leave the id as Echo; arguments {"2","x"} give Echo2, and anything
       // after the first argument is ignored.
       if(strArgs.length > 0)
       {
          sbId.append(strArgs[ 0 ]);
       }
       setId(sbId.toString());

       super.init(context,parent);
    }


    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
    {
       // Callers asking this service for a dispatcher proxy always get null.
       return null;
    }
}
