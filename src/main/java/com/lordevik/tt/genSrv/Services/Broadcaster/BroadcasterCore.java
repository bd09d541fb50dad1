/*
 * Delivers each broadcast object to a set of registered ICallback receivers on a background
 * dispatch thread, with a watchdog thread that replaces the dispatcher when one callback blocks
 * too long. broadcast() appends to a queue. The dispatch thread takes each object, pairs it with a
 * snapshot of the callbacks in a RescueObject, and invokes them one at a time. Before each invoke,
 * the dispatcher and the watchdog hand off through the shared m_signal monitor and three flags, so
 * the watchdog times exactly that invoke. On timeout the watchdog drops the stuck callback, marks
 * the old thread's slot blocked and starts a new dispatcher, which first finishes pending rescue
 * objects.
 */
package com.lordevik.tt.genSrv.Services.Broadcaster;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BroadcasterCore
{

    /**
     * Objet hostant ce composant.
     */
    private  HostContext m_host;
    private long m_lDebugMask;
    
    /*
     * Pour chaque HostContext, liste des noms deja attribues
     */
    private static HashMap g_hmHostsToName = new HashMap();
    /**
     * Set once to the host class name, a dash and a per-host counter; it appears in dispatch
     * thread names.
     */
    private String m_strName;
    
    private OutputQueue m_outputQueue;
    // timer for WatchiDog of dispatch queue
    private final long     WATCHDOG_TIMEOUT = 3 * 60 * 1000; // min*sec*msec

    /**
     * Both background threads start inside OutputQueue's constructor, so a new instance is already
     * dispatching. WATCHDOG_TIMEOUT is 3*60*1000 = 180000 ms.
     */
    public BroadcasterCore( HostContext host, long lDebugMask, boolean acceptDuplicates )
    {
        m_host = host;
        m_lDebugMask = lDebugMask;
        m_strName = makeName( host );
        m_outputQueue = new OutputQueue( acceptDuplicates, WATCHDOG_TIMEOUT );
    }

    /**
     * Only the dispatcher currently referenced by dispatchThread is interrupted; earlier
     * dispatchers replaced by the watchdog are not. Interrupting a dispatcher waiting on an empty
     * queue raises InterruptedException and ends its loop.
     */
    public void kill()
    {
    	if( m_outputQueue != null )
    	{
            m_outputQueue.m_thWatchDog.interrupt();
    		m_outputQueue.dispatchThread.interrupt();
    		m_outputQueue = null;
    	}
    }
    
    /**
     * Static and synchronized so that concurrent constructors for the same host get distinct
     * counters. For example, the first core for a host is named "<host class>-0" and the second
     * "<host class>-1". Names are only ever added to the map.
     */
    private static synchronized String makeName( HostContext host )
    {
        List names = ( List )g_hmHostsToName.get( host );
        if ( names == null )
        {
            names = new LinkedList();
            g_hmHostsToName.put( host, names );
        }

        final String strName = host.getClass().getName() + '-'
                + Integer.toString( names.size() );

        names.add( strName );

        return strName;
    }

    public void addCallback( ICallback callback )
    {
    	m_outputQueue.addCallback( callback );
    }
    
    public void deleteCallback( ICallback callback )
    {
    	m_outputQueue.deleteCallback( callback );
    }
    
    /**
     * Returns at once and delivery happens later on the dispatch thread. An equal object still
     * pending is dropped unless duplicates were accepted.
     */
    public void broadcast( Object obj )
    {
        debug( "Broadcast " + obj + "NBQ=" + m_outputQueue.size());
        m_outputQueue.add( obj );
    }
    
    /**
     * The new value applies from the watchdog's next timed wait, not to a wait already running.
     */
    void setWatchdogTimeout(long to)
    {
    	m_outputQueue.setWatchdogTimeout(to);
    }

    class OutputQueue implements Runnable
    {

        private List           m_callbacks     = new ArrayList();
        /**
         * Cached copy of m_callbacks, reused for each dispatched object. Add and delete set it to
         * null instead of changing it, so RescueObjects already holding a copy keep a stable list.
         */
        private List           m_toDo          = null;
        private LinkedList     m_queue         = new LinkedList();
        private boolean        m_acceptDuplicates;
        /**
         * An entry stays here until every callback for its object has been handled, so a
         * replacement dispatcher can resume it.
         */
        private LinkedList     m_queueRescue   = new LinkedList();  //savegarde queue when invoke
        private ICallback      m_cbCurrent;		       	//savegarde callbackroot when treatment
        protected WatchDogThread m_thWatchDog;               //timer pour decider d'un send bloque
        Thread                 dispatchThread;
        boolean                flgRun;
        private boolean        m_bInInvokeMethod;	// use in watchdog thread
        private boolean        m_bDispatchThreadRunning; // use in watchdog thread
        private boolean        m_bWatchDogTimeoutStarted;// use in watchdog thread
        private Object          m_signal = new Object(); //signal between watchdog and dispatch thread
        /**
         * Indexed by dispatch thread number. A slot becomes RUN when its thread starts, BLOCKED
         * when the watchdog gives up on it, and FREE again when its thread leaves run().
         */
        private int[]		m_iThreadDispatchStatus = new int[16]; //set array of n dispatch threads (0, 1 or 2)
        private int		m_iNumThDisp;				// number of current dispatch thread
        //dispatch thread status
        private final int DISP_THREAD_STATUS_FREE = 	0;    //thread free of status, melting in array
        private final int DISP_THREAD_STATUS_RUN =	1;    //thread is runnig
        private final int DISP_THREAD_STATUS_BLOCKED =	2;    // thread is blocked into an invoke

        OutputQueue( boolean acceptDuplicates, long watchDogTimeout )
        {
            m_acceptDuplicates = acceptDuplicates;
            // Stays -1 until startDispatchThread picks a slot.
            m_iNumThDisp = -1;
            // start watchdog and dispatch thread
            startWatchDog( watchDogTimeout );
            startDispatchThread();
        }

    	private void startWatchDog(long timer)
    	{
            m_thWatchDog = new WatchDogThread( timer );
            m_thWatchDog.start();
    	}

    	/**
    	 * m_iNumThDisp must be set before start(), because the new thread's run() reads it to find
    	 * its slot. If no slot is FREE, the array grows by 16 and the first new slot is used. For
    	 * example, with 16 busy slots i ends at 16, the array becomes 32 long, and the thread
    	 * takes slot 16.
    	 */
    	private void startDispatchThread()
    	{
    		// search a free threadDispatch
    		int i = 0;
    		for(i = 0; i < m_iThreadDispatchStatus.length; i++)
    		{
    			if(m_iThreadDispatchStatus[i] == DISP_THREAD_STATUS_FREE)
    			{
    				m_iNumThDisp = i;
    				break;
    			}
    		}
    		// all are used : add a new 16 threads
    		if ( i == m_iThreadDispatchStatus.length )
    		{
    			m_host.logEvent( new Exception( "No more space in array of dispatch Threads : allocation of new 16 available threads" ) );
    			synchronized ( m_iThreadDispatchStatus )
    			{
    				m_iNumThDisp = i; //add 16 threads to m_iThreadDispatchStatus array
    				int[] temp = new int[i + 16];
    				for ( int j = 0; j < i; j++ )
    				{
    					temp[j] = m_iThreadDispatchStatus[j];
    				}
    				m_iThreadDispatchStatus = temp;
    			}
    		}
            // start dispatch thread
            dispatchThread = new Thread( this, "BroadcasterQueue-" + m_iNumThDisp + '-' + m_strName );
            // Daemon, so a dispatcher stuck in a callback does not keep the JVM running.
            dispatchThread.setDaemon( true );
            dispatchThread.start();
    	}  
    	
    	/**
    	 * Does not interrupt anything; it only marks the slot BLOCKED, which the old thread checks
    	 * after its invoke returns before leaving.
    	 */
    	private void stopDispatchThread()
    	{
            debug( "stopping curent dispatch thread :" + m_iNumThDisp );
            m_iThreadDispatchStatus[m_iNumThDisp] = DISP_THREAD_STATUS_BLOCKED;
    	}

        void addCallback( ICallback callback )
        {
            debug( "Add callback " );
            synchronized ( m_callbacks )
            {
                m_callbacks.add( callback );
                // Drops the cached snapshot so the next dispatched object sees the new callback
                // list.
                m_toDo = null;
                debug( "Nb = " + m_callbacks.size() );
            }
        }

        void deleteCallback( ICallback callback )
        {
            debug( "Delete callback" );
            synchronized ( m_callbacks )
            {
                m_callbacks.remove( callback );
                m_toDo = null;
                debug( "Nb = " + m_callbacks.size() );
            }
        }

        void add( Object obj )
        {

            synchronized ( m_queue )
            {
                // contains compares with equals against objects still waiting, not against ones
                // the dispatcher has already taken.
                if ( m_acceptDuplicates || !m_queue.contains( obj ) )
                {
                    m_queue.add( obj );
                    m_queue.notifyAll();
                }
            }

        }

        int size()
        {
            return m_queue.size();
        }
        
        public void run()
        {	// get the thread number for interruption
        	// Copied at start because m_iNumThDisp changes as soon as a replacement thread is
        	// started.
        	int mySelf = m_iNumThDisp;
        	m_iThreadDispatchStatus[mySelf] =  DISP_THREAD_STATUS_RUN; 
        	
            // first: check if we have objects to treat in queueRescue
        	while( !m_queueRescue.isEmpty() && m_iThreadDispatchStatus[mySelf] == DISP_THREAD_STATUS_RUN)
            {
            	RescueObject resc = (RescueObject) m_queueRescue.getFirst();
            	if (resc == null)
            		break;
            	try{
            		treatement(resc, mySelf);
            	}
            	catch( Throwable t )
                {
                    debug( "Unexpected exception : " + t );
                    m_host.logEvent( t );
                }                
            } 

            flgRun = true;
        	// Ends when interrupted or when the watchdog has marked this thread's slot BLOCKED.
        	while ( flgRun && m_iThreadDispatchStatus[mySelf] ==  DISP_THREAD_STATUS_RUN)
        	{
        		try
        		{
        			Object obj = null;
        			synchronized ( m_queue )
        			{
        				while ( m_queue.isEmpty() )
        				{
        					m_queue.wait();
        				}
        				obj = m_queue.removeFirst();
        			}
        			
        			RescueObject rescueObj = null;
        			synchronized ( m_callbacks )
        			{
        				if ( m_toDo == null )
        				{
        					m_toDo = new ArrayList(m_callbacks);
        				}
        				rescueObj = new RescueObject(obj, m_toDo); //put the object in queue rescue
        			}
        			// Queued for rescue before any invoke, so a replacement thread can resume it
        			// if this one blocks.
        			m_queueRescue.add(rescueObj);			
        			treatement(rescueObj, mySelf);
        		}
        		catch ( InterruptedException ex )
        		{
        			flgRun = false;
        			debug( "Interrupted : stopping" );
        		} 
        		catch( Throwable t )
        		{
        			debug( "Unexpected exception : " + t );
        			m_host.logEvent( t );
        		}
        	}
        	// Returns the slot to FREE so startDispatchThread can reuse it.
        	synchronized (m_iThreadDispatchStatus)
        	{
        		m_iThreadDispatchStatus[mySelf] =  DISP_THREAD_STATUS_FREE;
        	}
        }
        
        void setWatchdogTimeout( long to)
        {
            m_thWatchDog.setWatchdogTimeout( to );
        }
        
        
        /**
         * For each callback it runs a handshake under m_signal. It waits until the watchdog has
         * finished its previous cycle, claims the cycle, wakes the watchdog, and waits until its
         * timer is armed. Only then does it mark itself as in invoke. The callback index in resc
         * has already advanced, so a replacement resumes with the next callback.
         */
        private void treatement(RescueObject resc, int numThread)
        {
        	Object obj = resc.getObject();
        	while ((m_cbCurrent = resc.getNextCallback()) != null)
        	{
        		synchronized (m_signal)
            	{
            		while (m_bDispatchThreadRunning) {
            			try
            			{
            				debug("waiting for start treatment");
            				m_signal.wait(); //wait thread end
            			} 
            			catch (InterruptedException intEx)
            			{
            				m_host.logEvent(intEx);
            				return;
            			}
            		}
            		m_bDispatchThreadRunning = true;
            		m_signal.notify(); //notify to watchdog that start treatment is already occurs
            		try
            		{
            			while (m_bWatchDogTimeoutStarted != true)
            			{
            				debug("Waiting for signal timeout started");
            				m_signal.wait(); // wait watchdog started

            			}
            		} 
            		catch (InterruptedException intEx)
            		{
            			m_host.logEvent(intEx);
            			return;
            		}
        			m_bInInvokeMethod = true;
            	}
                ICallback callback = m_cbCurrent;
            	try
	            {
	            	// Skips callbacks deleted since the snapshot was taken, whether by the
	            	// watchdog or after an earlier RemoteException.
	            	if ( m_callbacks.contains( callback ) )
	            	{
	            		callback.invoke( obj );
	            	}
	            }
	            catch( RemoteException ex )
	            {
	                debug( "error sending " + ex );
	                m_host.logEvent( ex );
	                // A RemoteException unregisters the callback for good, whereas a
	                // RuntimeException is only logged.
	                deleteCallback( callback );
	            }
	            catch( RuntimeException ex )
	            {
	                debug( "error sending " + ex );
	                m_host.logEvent( ex );
	            }
	            synchronized (m_signal) {
            		// If the watchdog already replaced this thread, it returns without touching
            		// the shared flags and leaves resc queued for the new dispatcher. Otherwise,
            		// clearing m_bInInvokeMethod and notifying cuts the watchdog's timed wait
            		// short.
            		if(m_iThreadDispatchStatus[numThread] != DISP_THREAD_STATUS_BLOCKED)
            		{
            			m_bInInvokeMethod = false;		
            			m_signal.notify();
            		}else
            		{
            			return;
            		}
            		
            	}
        	}
        	// Reached only after every callback in the snapshot has been handled.
        	m_queueRescue.remove(resc);
        
        }
        

    /**
     * Tracks one broadcast object and the position in its callback list. getNextCallback advances
     * before the caller invokes, so while a callback runs the index already points past it.
     */
    private class RescueObject
    {
    	private Object m_objToTreat;
    	private List m_listOfCb;
    	private int m_iIdx = 0;
    	
    	
    	public RescueObject(Object o, List listOfCb) 
    	{
    		m_objToTreat = o;
    		m_listOfCb = listOfCb;
    	}
    	
    	public Object getObject()
    	{
    		return m_objToTreat;
    	}
    	
    	public ICallback getNextCallback()
    	{
    		try 
    		{
    			// Running past the end yields null, which ends treatement's loop. For example, a
    			// list of two returns element 0, then element 1, then null.
    			return (ICallback) m_listOfCb.get(m_iIdx++);
    		}
    		catch( IndexOutOfBoundsException ex )
    		{
    			return null;
    		}
    	}
    }
    /**
     * class qui sert de timer pour detecter un callback bloque
     */
    private class WatchDogThread extends Thread
    {
    	/**
    	 * Timeout in milliseconds for a single invoke.
    	 */
    	long m_lTimer;
        protected boolean stop = false;

		public WatchDogThread( long timer )
        {
            m_lTimer = timer;
        }

        void setWatchdogTimeout(long to)
        {
        	m_lTimer = to;
        }
        
        /**
         * Each cycle waits for a dispatcher to claim a treatment, signals that the timer is armed,
         * then does a timed wait on m_signal. It wakes either from the dispatcher's notify after
         * invoke or from the timeout. If m_bInInvokeMethod is still true, the callback counts as
         * blocked. Either way it then clears m_bDispatchThreadRunning and notifies, so the next
         * treatment can start.
         */
        public void run()
        {
            while ( !stop )
            {
                try
                {
            		synchronized ( m_signal )
                	{
            			while ( m_bDispatchThreadRunning ==false) 
                    	{
            				debug("waiting for treatement started");
            				m_signal.wait(); //wait that a treatment start occurs
            			}
            			m_bWatchDogTimeoutStarted = true;
            			m_signal.notify(); //notify to dispatch thread that the timeout is started
            			debug("waiting...(waked up by timeout or by end of invoke()");
            			//=====================	    WAIT TIMEOUT TREATMENT  (N min) =====================
                        m_signal.wait( m_lTimer );
            			//======================================================
            			m_bWatchDogTimeoutStarted = false;
                        
            			if ( m_bInInvokeMethod ) //treatment is blocked : timer is consumd
                        {
                        	debug( "! callback ERROR ! ==> starting a new dispatcher thread" );
                        	// Describes the host through the RMI remote reference when the
                        	// callback is a RemoteObject with a ref, and otherwise uses
                        	// String.valueOf.
                        	String exMsg = "Client callback blocked - host is " + ( ( m_cbCurrent instanceof RemoteObject && ((RemoteObject)m_cbCurrent).getRef() != null ) ? ((RemoteObject)m_cbCurrent).getRef().remoteToString() : String.valueOf( m_cbCurrent ) ) + " - starting a new dispatcher thread...";
                        	m_host.logEvent( new Exception( exMsg ) );
                            deleteCallback( m_cbCurrent );
                            // stop current dispatcher thread to start a new one
                            stopDispatchThread();
                        	startDispatchThread();
                        }
                        m_bDispatchThreadRunning = false;
                        m_signal.notify(); //notify to dispatch theard a possible start treatment
                	}
                } catch ( InterruptedException ex )
                {
                    debug( "WatchDogThread : stopping" );
                    break;
                }
            }
        }//run

    }// classe WatchDog

    }

    /**
     * Output is routed through the host and filtered by this core's debug mask.
     */
    private void debug( String s )
    {
        m_host.debug( m_lDebugMask, s );
    }

}
