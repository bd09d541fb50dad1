package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.MBeanServerConnectionFactory;

import java.io.Serializable;
import java.net.InetAddress;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.management.ObjectName;

/**
 * Reference to a remote service manager providing meta-information about a service manager.
 *
 */

public class ServiceManagerRef implements Serializable
{
    static final long      serialVersionUID= 3313658689002012432L;
    private IServiceManager m_remoteServiceManager;
    private String          m_strName;
    private InetAddress     m_host;
    private String          m_strVersion;
    private String          m_jvmVendor;
    private String          m_jvmVersion;
    private String          m_osName;
    private String          m_osVersion;
    private String          m_dbName;
    private String          m_dbVersion;
    private String          m_dbDriverName;
    private String          m_dbDriverVersion;
    
    private ObjectName      m_mbeanName;
    private MBeanServerConnectionFactory m_jmxCnxFactory;
    
    public ServiceManagerRef() { }

    /**
     * Takes a snapshot of the local service manager and of this JVM's system properties. When the
     * object is serialized, the values describe the sender's host, not the receiver's.
     */
    ServiceManagerRef(ServiceManager sm)
    {
		m_remoteServiceManager = sm;
        m_strName          = sm.getName();
        m_host             = sm.getHost();
        m_strVersion       = VersionUtilities.getVersionName(sm.getClass(), "?");
        m_osName           = System.getProperty("os.name");
        m_osVersion        = System.getProperty("os.version");
        m_jvmVendor        = System.getProperty("java.vendor");
        m_jvmVersion       = System.getProperty("java.version");
        
        GenSrvManageableObject mbean = sm.getMBean();
        // The name and connection factory are set only when an MBean exists, so both stay null for
        // a service manager without management.
        if (mbean != null)
        {
	        m_mbeanName        = mbean.getJmxName();
	        m_jmxCnxFactory    = sm.getMBeanServerConnectionFactory();
        }
        
        ObservableConnection db  = sm.getDb();
        // The database fields stay null when there is no connection. A metadata failure is
        // ignored, which can leave only the fields read before the failure filled in.
        if (db != null)
        {
        	try
            {
	            DatabaseMetaData mdb = db.getMetaData();
	            m_dbName = mdb.getDatabaseProductName();
	            m_dbVersion = mdb.getDatabaseProductVersion();
	            m_dbDriverName = mdb.getDriverName();
	            m_dbDriverVersion = mdb.getDriverVersion();
            }
            catch (SQLException e) { }
        }
    }

    /**
     *  @return the name of the service manager instance.
     */
    public String getName() { return m_strName; }

    /**
     *  @return the ObjectName of the corresponding MBean that manages the service manager.
     */
    public ObjectName getMBeanName() { return m_mbeanName; }
    
    /**
     *  @return the MBeanServerConnectionFactory to get a connection to the MBeanServer of this svc manager.
     */
    public MBeanServerConnectionFactory getMBeanServerConnectionFactory() { return m_jmxCnxFactory; }
    
    /**
     *  @return the name of the version of this service manager.
     */
    public String getVersionName() { return m_strVersion; }

    /**
     *  @return the host this service manager is running on.
     */
    public InetAddress getHost()    { return m_host; }

    /**
     *  @return the name of the operating system type this service manager's host is running on.
     */
    public String getOSName()       { return m_osName; }

    /**
     *  @return the version name of the operating system this service manager's host is running on.
     */
    public String getOSVersion()    { return m_osVersion; }
    
    /**
     *  @return the vendor of the java this service manager is running on.
     */
    public String getJavaVendor()   { return m_jvmVendor; }
    
    /**
     *  @return the name of version of java this service manager is running on.
     */
    public String getJavaVersion()   { return m_jvmVersion; }

	/**
	 *  @return the name of the database used by this service manager if there is one (null otherwise).
	 */
	public String getDbName()
	{
	    return m_dbName;
	}

    /**
	 *  @return the name of the version of the database used by this service manager if there is one (null otherwise).
	 */
	public String getDbVersionName()
	{
	    return m_dbVersion;
	}
	
    /**
	 *  @return the name of the jdbc driver used by this service manager if there is one (null otherwise).
	 */
	public String getDbDriverName()
	{
	    return m_dbDriverName;
	}

    /**
	 *  @return the name of the version of the jdbc driver used by this service manager if there is one (null otherwise).
	 */
	public String getDbDriverVersion()
	{
	    return m_dbDriverVersion;
	}

    /**
     *  @return the remote interface to the service manager.
     */
	public IServiceManager getServiceManager() { return m_remoteServiceManager; }
	
    public String toString()
    {
        // getHost() must be non-null here, or this throws. Missing database fields print as
        // "null".
        return "ServiceMgr: " + getName() + "@" + getHost().getHostAddress() + "Version=" + getVersionName()
        + "Db = " + getDbName() + " (" + getDbVersionName() + ")" + "DbDriver = " + getDbDriverName() + " ( " + getDbDriverVersion() + ")";
    }
}
