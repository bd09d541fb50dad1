package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.util.Properties;

import javax.management.MBeanServer;

/**
 * Class that is designed to make testing of classes with non-empty constructors
 * easier. It can be inherited by any jUnit tests to reduce the test code.<br>
 * 
 */
public class JunitHostContext implements HostContext
{

	//---------------------------------------------------------- Private Data --
	private static ObservableConnection _oc = null;
	/**
	 * These settings are static, so constructing one instance changes the database and host used
	 * by every instance.
	 */
	private static String m_database = new String("ORACLE8i");
	private static String m_ip = "localhost";

	//------------------------------------------------------------ Operations --
	/**
	 * public default constructor
	 */
	public JunitHostContext()
	{
		super();
	}

	/**
	 * public constructor
	 * 
	 * @param database
	 *           String - type of database for the current host/oracle home
	 */
	public JunitHostContext(String database)
	{
		super();
		m_database = database;
	}

	/**
	 * constructor
	 * 
	 * @param database
	 *           - String - type of database for the current host/oracle home
	 * 
	 * @param ip
	 *           -String - ip of the database host
	 */
	public JunitHostContext(String database, String ip)
	{
		this(database);
		m_ip = ip;
	}

	/**
	 * Overload of the debug method used in the HostContext interface.
	 * 
	 * @param lLevel
	 *           long
	 * @param s
	 *           String
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#debug(long, String)
	 */
	public void debug(long lLevel, String s)
	{
		System.out.println("Debug level : " + lLevel + " : " + s);
	}

	/**
	 * Overload of the getDebugDispatcher method used in the HostContext interface.
	 * 
	 * @return DebugDispatcher
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#getDebugDispatcher()
	 */
	public DebugDispatcher getDebugDispatcher()
	{
		return null;
	}

	/**
	 * Overload of the logEvent method used in the Host Context interface.
	 * 
	 * @param iId
	 *           int
	 * @param iType
	 *           int
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#logEvent(int, int)
	 */
	public void logEvent(int iId, int iType)
	{
		System.out.println("Event level : " + iId + ", type : " + iType);
	}

	/**
	 * Overload of the logEvent method used in the Host Context interface.
	 * 
	 * @param iId
	 *           int
	 * @param iType
	 *           int
	 * @param obj
	 *           Object
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#logEvent(int,
	 *          int, Object)
	 */
	public void logEvent(int iId, int iType, Object obj)
	{
		// obj must not be null here, or the call throws NullPointerException.
		System.out.println("Event level : " + iId + ", type : " + iType + ", Object: " + obj.getClass().getName());
	}

	/**
	 * Overload of the logEvent method used in the HostContext interface.
	 * 
	 * @param iId
	 *           int
	 * @param iType
	 *           int
	 * @param obj
	 *           Object
	 * @param t
	 *           Throwable
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#logEvent(int,
	 *          int, Object, Throwable)
	 */
	public void logEvent(int iId, int iType, Object obj, Throwable t)
	{
		System.out.println("Event level : " + iId + ", type : " + iType + ", Object: " + obj.getClass().getName());
		System.out.println(t.getMessage());
		t.printStackTrace();
	}

	/**
	 * Overload of the logEvent method used in the HostContext interface.
	 * 
	 * @param iType
	 *           int
	 * @param t
	 *           Throwable
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#logEvent(int,
	 *          Throwable)
	 */
	public void logEvent(int iType, Throwable t)
	{
		System.out.println("Event level type : " + iType);
		System.out.println(t.getMessage());
		t.printStackTrace();
	}

	/**
	 * Overload of the logEvent method used in the HostContext interface.
	 * 
	 * @param t
	 *           Throwable
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#logEvent(Throwable)
	 */
	public void logEvent(Throwable t)
	{
		System.out.println(t.getMessage());
		t.printStackTrace();
	}

	/**
	 * logEvent method from HostContext interface; does nothing here.
	 * 
	 * @param e
	 *           the log event.
	 */
	public void logEvent(LogEvent e)
	{
	}

	/**
	 * Overload of the getDb method used in the HostContext interface.
	 * 
	 * @return ObservableConnection
	 * @see com.lordevik.tt.genSrv.Components.Utilities.HostContext#getDb()
	 */
	public ObservableConnection getDb()
	{
		return getDb(m_ip);
	}

	/**
	 * The implementation of this method is specific to the JUnit context as the
	 * database physical access must be configured.
	 * 
	 * @param ip
	 *           - String - ip of the database machine
	 * @return ObservableConnection
	 */
	public ObservableConnection getDb(String ip)
	{
		try
		{
			// The connection is created only once and cached in a static field, so later calls
			// ignore the ip argument and any change to the database type.
			if (_oc == null)
			{
				Properties config = new Properties();
				config.setProperty("", "");
				// Only MSDE, ORACLE8i and ORACLE10g set a driver and URL; any other value leaves
				// both properties unset.
				if (m_database.equalsIgnoreCase("MSDE"))
				{
					config.setProperty("datasource.driver", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
					config.setProperty("datasource.url", "jdbc:microsoft:sqlserver://" + ip + ":1433;databasename=pkfolio;SelectMethod=cursor");
				}
				else if (m_database.equalsIgnoreCase("ORACLE8i"))
				{
					config.setProperty("datasource.driver", "oracle.jdbc.driver.OracleDriver");
					config.setProperty("datasource.url", "jdbc:oracle:thin:@" + ip + ":1521:PKFOLIO");
				}
				else if (m_database.equalsIgnoreCase("ORACLE10g"))
				{
					config.setProperty("datasource.driver", "oracle.jdbc.driver.OracleDriver");
					config.setProperty("datasource.url", "jdbc:oracle:thin:@" + ip + ":1521:PKFNEO");
				}

				config.setProperty("datasource.username", "pkfs");
				config.setProperty("datasource.password", "<db-password>");
				config.setProperty("datasource.poller.connectionPeriod", "30");
				config.setProperty("datasource.maxWait", "180");
				config.setProperty("datasource.transactionPool.size", "10");
				config.setProperty("datasource.transactionPool.preopen", "yes");
				config.setProperty("datasource.transactionPool.timeout", "300000");
				config.setProperty("datasource.useBroadcaster", "no");

				_oc = new ObservableConnection(new PropertyReader(config));
			}

		} catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return _oc;
	}
	
	//-------------------------------------------------------------------------
    /**
     * return null.
     * 
     */
	public MBeanServer getMBeanServer()
	{
		return null;
	}
	
	/**
     * return null.
     * 
     */
    public GenSrvManageableObject getMBean() {
    	return null;
    }

}
