package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.Locale;

import javax.management.ObjectName;

/**
 * Reference to a remote service providing meta-information about a service.
 *
 */

public class ServiceRef implements Serializable
{
	static final long serialVersionUID= 7394672916111555771L;
	
	private IRemoteService m_remoteService;
	private String         m_strId;
	private String         m_strName;
	private long           m_lDebugMask;
	private InetAddress    m_host;
	private String         m_strVersion;
	private ObjectName     m_mbeanName;
	
	private transient RemoteService m_inProcessService;
	
	public ServiceRef() { }	

	/**
	 * Used for a service that is not in this process. Its name is prefixed with "local:", and if
	 * the local host cannot be resolved, m_host stays null.
	 */
	ServiceRef(IRemoteService remote, String strId)
	{
		m_remoteService = remote;
		m_strId        = strId;
		m_strName      = "local:" + strId;
		
		try { m_host   = InetAddress.getLocalHost(); }
		catch (UnknownHostException exc) { }
		
		m_lDebugMask   = 0;
		m_strVersion   = VersionUtilities.getVersionName(remote.getClass(), "?");	
	}

	/**
	 * Used for a service in this process. toStub fails if svc is not exported, and then
	 * m_remoteService is set to null, so ping returns false and isStopped returns true.
	 */
	ServiceRef(RemoteService svc, Locale locale, InetAddress host)
	{
		m_remoteService = svc;
		m_inProcessService = svc;
		m_strId        = svc.getIdLocal();
		m_strName      = svc.getName(locale);
		m_host         = host;
		m_lDebugMask   = svc.getDebugMask();
		m_strVersion   = VersionUtilities.getVersionName(svc.getClass(), "?");
		m_mbeanName    = svc.getMBean().getJmxName();
		try
        {
            // to check if it is a real exported remote object.
            RemoteObject.toStub(svc);
        }
        catch (NoSuchObjectException e)
        {
            m_remoteService = null;
        }
	}			
    
    /**
     *  @return the service id.
     */
    public String getId() { return m_strId; }
    
    /**
     *  @return the name of the service.
     */
    public String getName() { return m_strName; }
    
    /**
     *  @return the ObjectName of the corresponding MBean that manages the service.
     */
    public ObjectName getMBeanName() { return m_mbeanName; }

    /**
     *  @return the name of the version of the service.
     */
    public String getVersionName() { return m_strVersion; }

    /**
     *  @return the host the service is running on.
     */
    public InetAddress getHost() { return m_host; }

    /**
     *  @return the debug mask of the service.
     */
    public long getDebugMask() { return m_lDebugMask; }

    /**
     *  Set the debug mask of the service.
     *  @param lMask the new debug mask.
     *  @exception RemoteException thrown when communication with the remote service fails or
     *  when remote service throws.
     */
    public void setDebugMask(long lMask) throws RemoteException
    {
        m_lDebugMask = lMask;
        m_remoteService.setDebugMask(lMask);
    }

    /**
     * @return the remote service.
     */
    public IRemoteService getService() { return m_remoteService; }
    
    /**
     * @return the embedded service if it is the case.
     */
    public RemoteService getInProcessService() { return m_inProcessService; }
    
    /**
     * Method to verify if the service is in process or in a different JVM.
     */
    public boolean isInProcess() { return m_inProcessService != null; }
    
    /**
     * Method to verify if the service has been started or not.
     */
	public boolean isStopped()
	{
		// The reference counts as stopped when it has no remote handle, or when it is in process
		// and not yet initialized.
		return m_remoteService == null || m_inProcessService != null && !m_inProcessService.isInitialized();
	}
    
    /**
     * Returns false without any remote call when there is no remote handle. A RemoteException from
     * the service itself is passed on.
     */
    boolean  ping() throws RemoteException
    {
        if (m_remoteService != null)
        {
            m_remoteService.ping();
            return true;
        }
        else return false;
    }

	public String toString()
	{
	    return "Service: Name=" + getName() + " Id=" + getId() + " Version=" + getVersionName() + " In process=" + isInProcess();
	}
}
