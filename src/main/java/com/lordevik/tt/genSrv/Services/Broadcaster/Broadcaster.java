package com.lordevik.tt.genSrv.Services.Broadcaster;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;

/** Implementation of a message Broadcaster
 * Objects broadcasted through this service 
 * will be pushed back to all the subscribed callbacks
 */

public class Broadcaster extends RemoteService implements IBroadcaster 
{
	/** Debug Level */
	public static final long DEBUG_LEVEL = 1;
	
	private static final String IDINI_ACCEPT_DUPLICATES = "acceptDuplicates";
	private static final String IDINI_WATCHDOG_TIMEOUT = "watchdogTimeout";

	private BroadcasterCore m_core = null;	
	
	/** Default constructor */
	public Broadcaster()
        			throws RemoteException
	{
	}

	// Implementation of IBroadcaster
	// ------------------------------
	
    /** Subscribe a generic callback.
     * 
     * @param callback the callback to be added to the list of people to be notified
     * when an object is broadcast
     */
	
    public void addCallback(ICallback callback) {
    	m_core.addCallback(callback);
    }


    public void deleteCallback(ICallback callback) {
    	m_core.deleteCallback(callback);
    }
	
    
    /** Broadcast an object.
     * 
     * Will be rebroadcasted to all (well, most of) the associated callbacks.
     * 
     * If enabled, duplicate instances of this class, based on java equals method,
     * are rejected
     * 
     * @param obj the object to be broadcasted
     */
    
    public void broadcast(Object obj) {
    	m_core.broadcast(obj);
   }
    
    
	// Implementation of RemoteService
	// ---------------------
    
	public void init(ServiceContext context, RemoteService parent)
			throws ServiceInitialisationException 
	{
		//The local name is postfixed with the first parameter passed in the
		//command line
		String[] strArgs = context.getArgs();
		// The service id is "Broadcaster" plus the first command-line argument, for example
		// "BroadcasterA" for argument "A", so several instances can coexist.
		StringBuffer sbId = new StringBuffer("Broadcaster");
		if (strArgs.length > 0) {
			sbId.append(strArgs[0]);
		}
		// setId runs before super.init, so the parent initialisation already sees the final id.
		setId(sbId.toString());
		
		super.init(context, parent);

		try {
			boolean acceptDuplicates = getPropertyReader().getAsBoolean(IDINI_ACCEPT_DUPLICATES, true);
			m_core = new BroadcasterCore(this, DEBUG_LEVEL, acceptDuplicates);
			
			/* watchdogTimeout is configured in seconds */
			long timeout = getPropertyReader().getAsLong(IDINI_WATCHDOG_TIMEOUT, 180L);
			// The property is given in seconds and passed on in milliseconds; the default of 180
			// becomes 180000.
			m_core.setWatchdogTimeout(1000L*timeout);
			
		}catch (Exception ex) {
			// m_core stays null if this fails, so later calls on the service would hit a
			// NullPointerException.
			throw new ServiceInitialisationException(getId(), ex);
		}
	}
	
    public IRemoteEventDispatcherProxy getDispatcherProxy()
            throws java.rmi.RemoteException {
        //Currently, this feature is not implemented in the Broadcaster.
        return null;
    }
}
