package com.lordevik.tt.genSrv.unit_tst.junit;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionExceptionHandler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnectionInst;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import junit.framework.TestCase;

/** add specific functions needed in junit cases <br>
 * <ul>
 * <li>prints test case name
 * <li>asserts Maps, using an assertEquals
 * <li>assert on Collections as well
 * </ul>
 */
public class TestCaseUtils
    extends TestCase
{
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp()
        throws Exception
    {
        super.setUp();
        System.out.println("*********************************************");
        // Prints a banner with the test name, so the console output of each test can be told
        // apart.
        System.out.println("**** "+getName());
        System.out.println("*********************************************");
    }
    
    public static void deleteDirTree( File dir )
    {
        // A missing dir is a no-op. listFiles returns null on an I/O error, which throws a
        // NullPointerException. Delete failures are ignored.
        if (dir.exists())
        {
            File[]  files = dir.listFiles();
            for(int ii=0; ii<files.length; ++ii)
            {
                if (files[ii].isDirectory())
                {
                    deleteDirTree(files[ii]);
                }
                else
                {
                    files[ii].delete();
                }
            }
            // The directory is deleted last, because File.delete fails on a non-empty directory.
            dir.delete();
        }
    }
    
        
    /** assert 2 Map object are the same (even if order different)
     * recurse if values are Collection
     * @param expected the expected Map
     * @param got the tested Map
     * @return true if equals
     */
    @SuppressWarnings("unchecked")    
    public static boolean checkMap( Map expected, Map got )
    {
        Set keyExp = expected.keySet();
        Set keyGot = got.keySet();
        // The key sets are compared as multisets first, so the lookups in got below always find
        // the same keys as in expected.
        if (!checkCollection(keyExp,keyGot))
        {
            return false;
        }
        Iterator iter = keyExp.iterator();
        while(iter.hasNext())
        {
            Object key = iter.next();
            Object valueExp = expected.get(key);
            Object valueGot = got.get(key);
            if (valueExp instanceof Collection && valueGot instanceof Collection)
            {
                if (!checkCollection((Collection)valueExp,(Collection)valueGot))
                {
                    return false;
                }
            }
            else if (!valueExp.equals(valueGot))
            {
                return false;
            }
        }
        return true;
    }
    
    /** asserts (JUnit) 2 Map object are the same (even if order different)
     * recurse if values are Collection
     * @param expected the expected Map
     * @param got the tested Map
     * @throws AssertionFailedError if not equals
     */
    @SuppressWarnings("unchecked")    
    public static void assertEquals( Map expected, Map got )
    {
        Set keyExp = expected.keySet();
        Set keyGot = got.keySet();
        // This resolves to the Collection overload, so key order does not matter. Map values are
        // compared the same way only when both sides are Collections.
        assertEquals(keyExp,keyGot);
        Iterator iter = keyExp.iterator();
        while(iter.hasNext())
        {
            Object key = iter.next();
            Object valueExp = expected.get(key);
            Object valueGot = got.get(key);
            if (valueExp instanceof Collection && valueGot instanceof Collection)
            {
                assertEquals((Collection)valueExp,(Collection)valueGot);
            }
            else
            {
                assertEquals(valueExp,valueGot);
            }
        }
    }

    /** asserts (JUnit) 2 Collection are the same (even if order different)
     * @param expected the expected Collection
     * @param got the tested Collection
     * @throws AssertionFailedError if not equals
     */
    @SuppressWarnings("unchecked")
    public static void assertEquals(Collection<?> expected, Collection<?> got)
    {
        // The contents are copied so that removing matches leaves the callers' collections
        // untouched. The size is checked on the copy g, but expected is only read.
        Collection  exp = new LinkedList(expected);
        Collection  g = new LinkedList(got);
        assertEquals(expected.size(),g.size());
        Iterator itExp = exp.iterator();
        while(itExp.hasNext())
        {
            Object exp0 = itExp.next();
            assertTrue("Should contain: "+exp0, g.contains(exp0));
            // Each matched element is removed once, so duplicates count. For example, [a, a]
            // against [a, b] fails on the second a.
            g.remove(exp0);
            itExp.remove();
        }
    }

    /** asserts (JUnit) for object supposed to be Serializable
     *
     * @param instance object to test
     * @param persistencFile the file to store object in serialized form or NULL for in memory persistence
     * @throws Exception any error
     */
    public static void assertSerializable( Object instance, String persistencFile )
        throws Exception
    {
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        File f = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (persistencFile!=null)
        {
            f = new File(persistencFile);
        	// An existing file must still deserialize first. This checks that the current class
        	// can read data written by a previous run before the file is overwritten.
        	if (f.exists())
            {
                in = new ObjectInputStream(new FileInputStream(f));
                try
                {
                    in.readObject();
                }
                finally
                {
                    in.close();
                }
            }
            out = new ObjectOutputStream(new FileOutputStream(f));
        }
        else
        {
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            out = new ObjectOutputStream(byteArrayOutputStream);
        }
        try
        {
            out.writeObject(instance);
        }
        finally
        {
            out.close();
        }
        if (persistencFile != null)
        {
            in = new ObjectInputStream(new FileInputStream(f));
        }
        else
        {
            ByteArrayInputStream input = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            in = new ObjectInputStream(input);
        }
        try
        {
            Object obj = in.readObject();
            // This relies on instance overriding equals. With identity equality, the round-tripped
            // copy never matches.
            assertEquals(instance,obj);
        }
        finally
        {
            in.close();
        }
    }

    /** check 2 Collection are the same (even if order different)
     * @param expected the expected Collection
     * @param got the tested Collection
     * @return true if equals
     */
    @SuppressWarnings("unchecked")
    public static boolean checkCollection(Collection<?> expected, Collection<?> got)
    {
        Collection  exp = new LinkedList(expected);
        Collection  g = new LinkedList(got);
        // The same multiset comparison as assertEquals(Collection, Collection), but it returns
        // false instead of failing the test.
        if (expected.size()!=g.size())
        {
            return false;
        }
        Iterator itExp = exp.iterator();
        while(itExp.hasNext())
        {
            Object exp0 = itExp.next();
            if (false==g.contains(exp0))
            {
                return false;
            }
            g.remove(exp0);
            itExp.remove();
        }
        return true;
    }
    
    // stores ServiceManager process indexed by ini file
    // the default occurrence key is kept in g_smProcDefaultKey
    private static int sm_state = 0;
    private static String g_smProcDefaultKey = null; 
    private static Map<String,Process> g_mapDataFileToProcess = 
    	new HashMap<String,Process>();
    private static Object  sm_signal = new Object();
    
    /** starts ServiceManager with following ini file <br>
     * then connects client to it
     * @param smIniFile the ini file to load ('data/sm1.ini' by default)
     * @param clientIniFile the ini file for client library configuration
     * 			('data/client.ini' by default)
     * @param clientKey client entry to load in the file 
     *          ('' by default)
     * @throws Exception any error
     */
    public static void startSM( String smIniFile, String clientIniFile, String clientKey,
    		Properties clientOverloadProperties )
        throws Exception
    {
        startSMNoLink(smIniFile);
	    linkSM(clientIniFile,clientKey,clientOverloadProperties);
    }

    public static void startSM( String smIniFile, String clientIniFile, String clientKey )
        throws Exception
    {
        startSM(smIniFile,clientIniFile,clientKey,new Properties());
    }
   
    public static void startSM( String smIniFile, String clientIniFile )
        throws Exception
    {
        startSM(smIniFile,clientIniFile,"");
    }

    public static void startSMNoLink( String smIniFile )
        throws Exception
    {
        // A null smIniFile falls back to "data/sm1.ini". That path is also the map key, so
        // different spellings of the same file count as separate instances.
        String iniKey = smIniFile==null ? "data/sm1.ini" : smIniFile; 
        Process sm_proc = g_mapDataFileToProcess.get(iniKey);
	    if (sm_proc != null)
        {
            throw new IllegalStateException("ServiceManager already running");
        }
        // The command runs through cmd.exe start /wait, so the returned Process is the cmd
        // wrapper. The wrapper stays alive until the batch ends, which lets waitProcess track the
        // batch.
        sm_proc = execAsyncBatch("runsm.cmd "+iniKey);
        g_mapDataFileToProcess.put(iniKey, sm_proc);
        // The first instance started becomes the default used by waitSMDead() and linkOrStartSM.
        // Later instances must be addressed by their ini file.
        if (g_smProcDefaultKey == null)
        {
            g_smProcDefaultKey = iniKey;
        }
    }
    
    public static void startSMNoLinkNoBatch( String smIniFile )
    throws Exception
	{
		String iniKey = smIniFile==null ? "data/sm1.ini" : smIniFile; 
		Process sm_proc = g_mapDataFileToProcess.get(iniKey);
		if (sm_proc != null)
		{
			throw new IllegalStateException("ServiceManager already running");
		}

		String	cp = System.getProperty("java.class.path");
		String  jreHome = System.getProperty("java.home");
		// This starts the ServiceManager in a new JVM with this JVM's own java and classpath, with
		// no batch file involved. The command string is split on spaces by Runtime.exec, so a path
		// containing spaces breaks it.
		StringBuffer	cmd = new StringBuffer(jreHome).append("/bin/java");
		cmd.append(" -DOJB.properties=data/OJB.properties");
		cmd.append(" -classpath ").append(cp);
		cmd.append(" com.lordevik.tt.genSrv.ServiceManager.ServiceManager");
		cmd.append(" ").append(iniKey);
		System.out.println("*** running "+cmd.toString());
		sm_proc = execAsync(cmd.toString()); 
		g_mapDataFileToProcess.put(iniKey, sm_proc);
		drainStream(sm_proc.getInputStream());
		drainStream(sm_proc.getErrorStream());
		if (g_smProcDefaultKey == null)
		{
			g_smProcDefaultKey = iniKey;
		}
	}
    
    /** link to a started ServiceManager
     * @param iniFile name of file containing client properties for ServiceManager connection
     * @param key property key containing ServiceManager info
     * @param overloadProperties properties override for iniFile (empty if no overloaded properties)
     * @throws Exception any error
     */
    public static void linkSM(String iniFile, String key, Properties overloadProperties )
    throws Exception
	{
        String strIniFile = iniFile==null ? "data/client.ini" : iniFile;
        String strKey = key==null ? "" : key;
		// sm_state is 0 for not initialised, 1 for disconnected and 2 for connected. The one-time
		// environment and connection setup runs only from state 0, and later calls only wait for
		// the connected signal.
		if (sm_state == 0)
		{
			// init env
            PropertyReader  rdr;
            // An empty overloadProperties is the usual case and takes the plain file path.
            // Otherwise the file is loaded and overloadProperties is applied on top, so an
            // overloaded key replaces the file's value. A null overloadProperties throws a
            // NullPointerException here.
            if (overloadProperties.size() == 0)
            {
	            rdr = getPropertyReader(strIniFile,strKey);
            }
            else
            {
                FileInputStream fis = new FileInputStream(strIniFile);
                try
                {
                    Properties p = new Properties();
                    p.load(fis);
                    p.putAll(overloadProperties);
		            rdr = new PropertyReader(p,strKey);
                }
                finally
                {
                    fis.close();
                }
            }
        
            // configure RMI, then route debug and dispatcher
            RmiSupport.configure( rdr, new SimpleHostContext(), 1 );
            initLogs(rdr);
            try
			{
				// The listener is registered before init, so a connect event raised during init is
				// not lost. That event sets sm_state to 2 and wakes the wait below.
				ServiceManagerConnection.AddServiceManagerListener( new ServiceManagerListener()
					{
						public void connected( String manager )
						{
							smConnected(manager);
						}
						public void disconnected( String manager )
						{
							smDisconnected(manager);
						}
					});
				// install a particular behavior for client connection
				ServiceManagerConnection.setExceptionHandler( new MyRemoteExceptionHandler());
				ServiceManagerConnection.init( rdr );
			}
			catch (Exception ex)
			{
				throw ex;
			}
        }
        synchronized (sm_signal)
        {
            // This uses a while loop, not an if, so a spurious wake-up or a disconnect
            // notification (state 1) keeps the caller waiting. There is no timeout: if the
            // ServiceManager never connects, the call blocks forever.
            while(sm_state != 2)
            {
            	System.out.println("waiting for SM start");
                sm_signal.wait();
            }
        }
    }
    
    public static class MyRemoteExceptionHandler implements ServiceConnectionExceptionHandler
    {
		/**
		 * Thread waits 10 seconds for each RemoteException. 
		 * Every sixth exception the request is aborted
		 */
    	private int m_counter = 0;
	    public void handle( Exception e, String strAddress, ServiceConnectionBase c )
	        throws AbortedRequestException
	    {
			// The post-increment compares the old value. Calls 1 to 5 sleep 10 seconds each, and
			// the sixth aborts and resets the counter. For example, a run of 6 failures costs 50 s
			// before the abort. The counter belongs to the handler instance, not to any single
			// request.
			if (m_counter++ == 5)
			{
				m_counter = 0;
				throw new AbortedRequestException(e);
			}
			else
			{
		        try
				{
					ApplicationContext.debug(1,"Remote exception ! sleeping 10 seconds; details :" );
					Thread.sleep(10000);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
			}
	    }
    }
    
    public static void smConnected( String mgr )
    {
        synchronized (sm_signal)
        {
	        System.out.println("connected to SM "+mgr);
            // The state changes under sm_signal before notifyAll, so linkSM waiters see the new
            // state on wake-up.
            sm_state = 2;
            sm_signal.notifyAll();
        }
    }
    
    public static void smDisconnected( String mgr )
    {
        synchronized (sm_signal)
        {
	    	System.out.println("disconnected from SM "+mgr);
            sm_state = 1;
            sm_signal.notifyAll();
        }
    }
    
    /** stops currently running SM  
     * @throws Exception any error
     */
    public static void killSM()
        throws Exception
    {
        killSM(false);
    }
       
    /** stops currently running SM  
     * @throws Exception any error
     */
    public static void killSM(boolean recursive)
        throws Exception
    {
        System.out.println("Requesting SM shutdown");
        try
        {
            ServiceManagerConnection.shutdown(recursive);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        waitSMDead();
    }
    
    /** stops currently running SM with defaut data file
     * @throws InterruptedException any error
     */
    public static void waitSMDead() throws InterruptedException
    {
        waitSMDead(null);
    }
    /** stops currently running SM  
     * @param smIniFile the file needed to stop
     * @throws InterruptedException any error
     */
    public static void waitSMDead( String smIniFile )
        throws InterruptedException
    {
        System.out.println("Waiting for process termination...");
        String ini = smIniFile == null ? g_smProcDefaultKey : smIniFile;
        Process sm_proc0 =
            g_mapDataFileToProcess.get(ini);
        if (sm_proc0 != null)
        {
        	// destroys the process if it does not terminate in time
        	DestroyThread dth = new DestroyThread(sm_proc0);
        	dth.start();
            waitProcess(sm_proc0);
            // end(false) tells the watchdog the process already exited, so it returns without
            // calling destroy.
            dth.end(false);
        	g_mapDataFileToProcess.remove(ini);
            // Once the default instance is gone, the default key is cleared. The next
            // linkOrStartSM then starts a new process instead of linking to a dead one.
            if (ini == null || ini.equals(g_smProcDefaultKey))
            {
                g_smProcDefaultKey = null;
            }
            System.out.println("Shutdown OK for SM: " + ini);
        }
        else
        {
            System.out.println("No information from process");
        }
        // This always resets to "not connected", even when no process was found. The next linkSM
        // then runs the full init again.
        sm_state = 0;
    }
    private static class DestroyThread extends Thread
    {
    	private Boolean _bStop = Boolean.FALSE;
    	private boolean _bDestroy = true;
    	private Process _process;
    	/** @param sm_proc0 the process to destroy after timeout (ms)
    	 */
    	public DestroyThread( Process sm_proc0 )
		{
    		_process = sm_proc0;
		}
		public void run()
    	{
    		synchronized (_bStop)
			{
				// Loops until end() sets the flag. Each wait times out after 180000 ms (3
				// minutes), and with _bDestroy still true the process is destroyed, so a
				// ServiceManager that has not exited within 3 minutes is killed, and killed again
				// on each later timeout.
				while (!_bStop)
	    		{
					try
					{
						_bStop.wait(180000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
	        		if (_bDestroy)
	        		{
	        			_process.destroy();
	        		}
	    		}
			}
    	}
    	/** stops waiting or destroying  
    	 * @param needDestroy true if need to destroy process
    	 */
    	public void end(boolean needDestroy)
		{
    		// This locks the same object run() waits on. Both sides use the Boolean.FALSE
    		// instance, because end() is the only code that reassigns the field, and it does so
    		// while holding the lock.
    		synchronized (_bStop)
			{
	    		// This must be set before the notify. The woken thread checks _bDestroy right
	    		// after wait returns, so end(false) stops the pending destroy and end(true) forces
	    		// one.
	    		_bDestroy = needDestroy;
	    		_bStop.notify();
	    		// _bStop is replaced only after notify(), while the monitor of the old
	    		// Boolean.FALSE object is still held. The run loop reads the field again on
	    		// wake-up and sees TRUE, so it leaves without calling destroy when needDestroy is
	    		// false.
	    		_bStop = Boolean.TRUE;
			}
		}
    }

    /** unlinks from ServiceManager
     * */
    public static void unlinkSM()
    {
        ServiceManagerConnection.end();
        sm_state = 0;
    }

    /** links to (or starts) ServiceManager with default properties  <br>
     * (see PropertyReader)
     * @throws Exception any error
     */
    public static void linkOrStartSM()
        throws Exception
    {
        linkOrStartSM("data/sm1.ini","data/client.ini","",new Properties());
    }

    /** links to (or starts) ServiceManager with properties from a name<br>
     * (see PropertyReader)
     * @param smIniFile the ini file to load ('data/sm1.ini' by default)
     * @throws Exception any error
     */
    public static void linkOrStartSM(String smIniFile)
        throws Exception
    {
        linkOrStartSM(smIniFile,"data/client.ini","", new Properties());
    }

    /** links to (or starts) ServiceManager with properties from a name<br>
     * (see PropertyReader)
     * @param smIniFile the ini file to load ('data/sm1.ini' by default for ServiceManager)
     * @param clientIniFile the ini file to load ('data/client.ini' by default for client connection)
     * @throws Exception any error
     */
    public static void linkOrStartSM(String smIniFile, String clientIniFile)
        throws Exception
    {
        linkOrStartSM(smIniFile,clientIniFile,"", new Properties());
    }

    /** links to (or starts) ServiceManager
     * @param smIniFile the ini file to load ('data/sm1.ini' by default for ServiceManager)
     * @param clientIniFile the ini file to load ('data/client.ini' by default for client connection)
     * @param clientKey field key to load ('' by default)
     * @throws Exception any error
     */
    public static void linkOrStartSM(String smIniFile, String clientIniFile, String clientKey)
        throws Exception
    {
        linkOrStartSM(smIniFile,clientIniFile,clientKey, new Properties());
    }

    /** links to (or starts) ServiceManager
     * @param smIniFile the ini file to load ('data/sm1.ini' by default for ServiceManager)
     * @param clientIniFile the ini file to load ('data/client.ini' by default for client connection)
     * @param clientKey field key to load ('' by default)
     * @throws Exception any error
     */
    public static void linkOrStartSM(String smIniFile, String clientIniFile, String clientKey,
    			Properties clientOverloadProperties )
        throws Exception
    {
        // The presence of a default key decides between starting and linking. The key is only set
        // by startSMNoLink or startSMNoLinkNoBatch and cleared by waitSMDead.
        if (g_smProcDefaultKey == null)
        {
            startSM(smIniFile,clientIniFile,clientKey,clientOverloadProperties);
        }
        else
        {
            linkSM(clientIniFile,clientKey,clientOverloadProperties);
        }
    }

    /** waitSMUp 10 minutes max
     * @throws Exception timeout
     */
    public static void waitSMUp()
        throws Exception
    {
        waitSMUp(10*60*1000);
    }

    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitSMUp( int ttl )
        throws Exception
    {
        waitSMUp(ServiceManagerConnection.getInstance(null),ttl);
    }

    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitSMUp( ServiceManagerConnectionInst conn,
    		int ttl )
        throws Exception
    {
        // The deadline is checked only after each 1-second sleep, so a timeout can overshoot by up
        // to about one second. A ttl of 0 still waits one full sleep before throwing.
        long eot = System.currentTimeMillis()+ttl;
        while(!conn.isUp())
        {
            Thread.sleep(1000);
            if (eot < System.currentTimeMillis())
            {
                throw new Exception("timed out for waitSMUp");
            }
        }
    }

    /** waitSMDown 10 minutes max
     * @throws Exception timeout
     */
    public static void waitSMDown()
        throws Exception
    {
        waitSMDown(10*60*1000);
    }

    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitSMDown( long ttl )
        throws Exception
    {
        waitSMDown(ServiceManagerConnection.getInstance(null),ttl);
    }
    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitSMDown( ServiceManagerConnectionInst inst,
    		long ttl )
        throws Exception
    {
        long eot = System.currentTimeMillis()+ttl;
        while(inst.ping())
        {
            Thread.sleep(1000);
            if (eot < System.currentTimeMillis())
            {
                throw new Exception("timed out for waitSMDown");
            }
        }
    }


    /** waitServiceUp 10 minutes max
     * @throws Exception timeout
     */
    public static void waitServiceUp( ServiceConnectionBase svcConn )
        throws Exception
    {
        waitServiceUp(svcConn,10*60*1000);
    }

    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitServiceUp( ServiceConnectionBase svcConn, long ttl )
        throws Exception
    {
        long eot = System.currentTimeMillis()+ttl;
        while(!svcConn.isUp())
        {
            Thread.sleep(1000);
            if (eot < System.currentTimeMillis())
            {
                throw new Exception("timed out for waitServiceUp: "+svcConn.getId());
            }
        }
    }

    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitServiceUpPinging( ServiceConnectionBase svcConn, long ttl )
        throws Exception
    {
        // A successful ping returns immediately, skipping the isUp poll, which may lag behind the
        // real state.
        if (svcConn.ping())
        {
            return;
        }
        waitServiceUp(svcConn,ttl);
    }

    /** waitServiceDown 10 minutes max
     * @throws Exception timeout
     */
    public static void waitServiceDown( ServiceConnectionBase svcConn )
        throws Exception
    {
        waitServiceDown(svcConn,10*60*1000);
    }

    /**
     * @param ttl (millisec) time to live
     * @throws Exception timeout
     */
    public static void waitServiceDown( ServiceConnectionBase svcConn, long ttl )
        throws Exception
    {
        long eot = System.currentTimeMillis()+ttl;
        // This loops while ping succeeds, so it returns as soon as one ping fails.
        while(svcConn.ping())
        {
            Thread.sleep(1000);
            if (eot < System.currentTimeMillis())
            {
                throw new Exception("timed out for waitServiceDown: "+svcConn.getId());
            }
        }
    }

    /**
     * @param cmd the command to launch
     * @return the process
     */
    public static Process execAsync( String cmd )
        throws IOException
    {
        return Runtime.getRuntime().exec(cmd);
    }

    /** copies a child process output stream to System.out in a daemon thread
     * @param is the stream to read until end of stream
     */
    private static void drainStream( final InputStream is )
    {
        Thread t = new Thread()
        {
            public void run()
            {
                byte[] b = new byte[1024];
                try
                {
                    int n;
                    while ((n = is.read(b)) >= 0)
                    {
                        System.out.write(b, 0, n);
                        System.out.flush();
                    }
                }
                catch (IOException e)
                {
                    // stream closed
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }
    
    /**
     * @param bat the batch to launch
     * @return the process
     */
    public static Process execAsyncBatch( String bat )
        throws IOException
    {
        return execAsync("cmd.exe /c start /MIN /wait "+bat);
    }

    /** destroy a process
     * @param p the process to destroy 
     */
    public static void killProces( Process p )
    {
        p.destroy();
    }
    
    /** wait for a process to terminate
     * @param p the process to wait for 
     * @return exitValue of process
     * @throws InterruptedException no twist !
     */
    public static int waitProcess( Process p )
        throws InterruptedException
    {
        return p.waitFor();
    }

    
    /** factory for PropertyReader object
     * @param keys property keys
     * @param values associated values
     * @return a PropertyReader object
     */
    public static PropertyReader makePropertyReader( String[] keys, String[] values )
    {
        return makePropertyReader(keys,values,null);
    }

    /** factory for PropertyReader object
     * @param keys property keys
     * @param values associated values
     * @param extendsProperties optional (can be null if not needed)
     * @return a PropertyReader object
     */
    public static PropertyReader makePropertyReader( String[] keys,
    	String[] values, Properties extendsProperties )
    {
        Properties  props = new Properties();
        if (keys!=null)
        {
            for(int ii=0; ii<keys.length; ++ii)
            {
                // values must be at least as long as keys, or this throws
                // ArrayIndexOutOfBoundsException. A null value throws a NullPointerException.
                props.setProperty(keys[ii],values[ii]);
            }
        }
        if (extendsProperties != null)
        {
            // extendsProperties is applied last, so it wins over keys that are also passed in the
            // arrays.
            props.putAll(extendsProperties);
        }
        return new PropertyReader(props);
    }

    
    /** Factory for PropertyReader object
     * @param filename File containing properties
     * @return PropertyReader
     * @throws Exception any error
     */
    public static PropertyReader getPropertyReader (String filename) throws Exception
    {
    	return getPropertyReader(filename, "");
    }
    /** Factory for PropertyReader object
     * @param filename File containing properties
     * @param key Group in File containing properties
     * @return PropertyReader
     * @throws Exception any error
     */
public static PropertyReader getPropertyReader (String filename, String key) throws Exception
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(filename);
            Properties p = new Properties();
            p.load(fis);
            return new PropertyReader(p,key);
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    throw e;
                }
            }
        }
    }
    
    /** initLogs <br>
     * <li>logEvent
     * <li>dbg
     * 
     * @param rdr input property info
     */
    public static void initLogs( PropertyReader rdr )
        throws Exception
    {
        ApplicationContext.setDefaultPropertyReader(rdr);
        LogEventDispatcher  logEvent = new LogEventDispatcher();
        logEvent.init(rdr);
        ApplicationContext.setEventDispatcher(logEvent);

        DebugDispatcher  dbgDisp = new DebugDispatcher();
        DebugSink  sink = DebugSinkLoader.load(rdr);
        dbgDisp.addSink(sink);
        ApplicationContext.setDebugDispatcher(dbgDisp);
    }
    
    /** kill and wait for all SM processes still alive (according to g_mapDataFileToProcess)
     */
    public static void cleanUpProcesses() throws Exception
    {
		// Each process is killed and waited for, then the map and the default key are cleared.
		for (Process p : g_mapDataFileToProcess.values())
		{
			System.out.println("KILLING Process "+p);
			killProces(p);
			System.out.println("WAITING Process "+p);
			waitProcess(p);
		}
		g_mapDataFileToProcess.clear();
		g_smProcDefaultKey = null;
		System.out.println("CLEAN UP OK");
    }
    
    /** create a test file with content a list of 'a'
     * @param name full filename
     * @param length how many 1024 bytes to produce
     * @return the File object of the generated file
     * @throws Exception any error
     */
    public static File createFile( String name, int length )
        throws Exception
    {
        File    f = new File(name);
        // Any previous file is removed first. The result is exactly length × 1024 bytes, for
        // example 3 gives 3072, and a length of 0 or less leaves an empty file.
        f.delete();
        FileOutputStream fos = null;
        try
        {
            byte[]  buff = new byte[1024];
            for (int ii = 0; ii < buff.length; ii++)
            {
                buff[ii] = 'a';
            }
            fos = new FileOutputStream(f);
            for (int ii = 0; ii < length; ii++)
            {
                fos.write(buff);
            }
        }
        finally
        {
            if (fos!=null)
            {
                fos.close();
            }
        }
        return f;
    }
    
}
