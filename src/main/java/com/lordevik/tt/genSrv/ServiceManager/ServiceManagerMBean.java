package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.management.GenSrvMBean;
import com.lordevik.tt.genSrv.management.StateManageable;

import java.util.Date;

import javax.management.ObjectName;

/**
 * JMX management interface of the service manager. The state operations come from StateManageable;
 * the getters here describe the running host and its configuration, and shutdown takes an optional
 * password that the service manager checks.
 */
public interface ServiceManagerMBean extends GenSrvMBean, StateManageable
{       
    /**
     *  @return the JvmMgt mbean.
     */
    public ObjectName getJvm();
    
    /**
     *  @return The name of the node where the service manager is running.
     */
    public String getNode();
    
    /**
     *  @return the name of the operating system where the service manager is running.
     */
    public String getOsName();
    
    /**
     *  @return the version of the operating system where the service manager is running.
     */
    public String getOsVersion();

    /**
     * @return the date of the last cold start (i.e. full startup)
     */
    public Date getColdStartDate();

    /**
     * @return the date of the last warm start (a warm start is a restart after a stop)
     */
    public Date getWarmStartDate();
    
    /**
     * @return the number of warm starts plus 1.
     */
    public int getStartCount();
    
    /**
     * Method to set the configuration file to use if a warm start of the service manager is done.
     * @param file the configuration file's name.
     */
    public void setConfigFile(String file);

    /**
     * Method to get the configuration file that will be used.
     * @return the configuration file's name.
     */
    public String getConfigFile();

    /**
     * Method to get the configuration file that is currently loaded.
     * @return the configuration file's name.
     */
    public String getCurrentConfigFile();
    
    /**
     * Method to obtain the ObjectNames of all services.
     * @return the array of the ObjectNames of all services.
     */
    public ObjectName[]  getServices();

    /**
     * Method to get the ObjectName of a service if its name is known. 
     * @param name the name of the service to find.
     * @return the ObjectName of the service or null if not found.
     */
    public ObjectName getServiceByName(String name);

    /**
     * @return a ScriptRunner mbean if it has been set. null otherwise.
     */
    public ObjectName getScriptRunner();

    /**
     * Method to shutdown the service manager.
     * @param recursive shutdown slaves service manager or not.
     */
    public void shutdown(boolean recursive);

    /**
     * Method to shutdown the service manager.
     * @param strPasswd the password used to check that this method is called by someone authorised to call it. 
     * @param recursive shutdown slaves service manager or not.
     */
    public void shutdown(String strPasswd, boolean recursive);
}
