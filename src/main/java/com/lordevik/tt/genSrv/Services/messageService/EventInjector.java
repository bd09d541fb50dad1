/*
 * Remote service that passes alarm objects from the message service on to the alarm server. During
 * initialisation it opens a MessageServiceConnection. Once that connection is made, it registers
 * an EventMessageListener callback and an accept-all filter under the "EventInjector" interface
 * ID, then reports the connection as established. Shutdown does nothing.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.Callback;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;

public class EventInjector extends PkfRemoteService implements IEventInjector{

	private static final long serialVersionUID = 7830028819477224453L;

	private MessageServiceConnection m_messageServiceConn;
	
	public EventInjector() throws java.rmi.RemoteException {}

	@Override
	protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		 // Declares one connection to wait for; the single connection created below reports back
		 // through notifyServiceConnectionEstablished.
		 setServiceConnectionToEstablished(1) ;
		 m_messageServiceConn  = new MessageServiceConnection( null,  new ServiceConnectionAdapter(){
			 
            public void connected(ServiceConnectionBase src, String strInstanceId ){
            	try {                  
                	// The listener and the accept-all filter are both registered under
                	// getInterfaceId(), so choosing which bodies to act on is left to
                	// EventMessageListener.
                	EventMessageListener evtMsgListener = new EventMessageListener();
                    ((MessageServiceConnection)src).register(new Callback(evtMsgListener),EventInjector.this.getInterfaceId() ) ;                        
                    ((MessageServiceConnection)src).addMessageFilter(EventInjector.this.getInterfaceId(), new DefaultMessageFilter()  ) ;	 	
				} catch (RemoteException e) {
					e.printStackTrace();
					return;
				} catch (MessageServiceException e) {
					e.printStackTrace();
					return;
				} catch (AbortedRequestException e) {
					e.printStackTrace();
					return;
				}
            	
            	// Reported only when registration succeeded; the handlers above return on failure.
            	EventInjector.this.notifyServiceConnectionEstablished(src);
                    
            }
        }) ;	 
	}
	@Override
	protected String getInterfaceId() {
		// This ID is used for both the callback registration and the filter, so changing it
		// changes both together.
		return "EventInjector";
	}


	@Override
	protected void shutdown() {
		
	}
}
