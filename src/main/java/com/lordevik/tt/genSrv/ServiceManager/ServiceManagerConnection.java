package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.LogEvent.EventLogger;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Gateway to the {@link ServiceManagerConnectionInst} instances used to reach a
 * {@link ServiceManager} and the services it hosts.
 * <p>
 * Instances are identified by name; calls that do not name an instance are delegated to the
 * default instance (named <code>null</code>).
 * </p>
 */
public class ServiceManagerConnection implements ServiceManagerConnectionConst {

    /**
     * Table of existing connections with {@link ServiceManager}'s
     */
    private static Map g_mapInstanceNameToSmConn = new HashMap();

    // ///////////////////////////////////////////////////////////
    // ServiceManagerConnectionInst instance management (and delegation for default instance)
    // ///////////////////////////////////////////////////////////

    /**
     * Returns the instance named <tt>smConnName</tt>, creating it if it does not exist yet.
     * 
     * @param smConnName
     *            identifying name of the instance to get
     * @return the instance whose name is <tt>smConnName</tt>
     */
    public static synchronized ServiceManagerConnectionInst getInstance(String smConnName) {
        // Synchronized, so two threads asking for the same new name cannot both build it and hit
        // the duplicate check.
        ServiceManagerConnectionInst smcInst = getInstanceNoBuild(smConnName);
        if (smcInst == null) {
            smcInst = buildInstance(smConnName);
        }
        return smcInst;
    }

    /**
     * Returns the instance named <tt>smConnName</tt>, without creating it.
     * 
     * @param smConnName
     *            identifying name of the instance to get
     * @return the instance whose name is <tt>smConnName</tt>, or <code>null</code> if none
     */
    private static ServiceManagerConnectionInst getInstanceNoBuild(String smConnName) {
        // The default instance lives under the null key, which HashMap allows.
        return (ServiceManagerConnectionInst) g_mapInstanceNameToSmConn.get(smConnName);
    }

    /**
     * @return the default instance
     */
    static ServiceManagerConnectionInst getInstance() {
        return getInstance(null);
    }

    /**
     * Create a new instance of {@link ServiceManagerConnectionInst}.
     * 
     * @param smConnName
     *            identifying name of the instance to create
     * @return the new instance
     * @throws IllegalArgumentException
     *             if an instance with the same name already existed
     */
    static ServiceManagerConnectionInst buildInstance(String smConnName) {
        // The new instance is placed in the map before the duplicate check, so on failure it has
        // already replaced the existing one.
        ServiceManagerConnectionInst smcInst = new ServiceManagerConnectionInst();
        // Unlike getInstance, this method is not synchronized on its own; callers from outside
        // getInstance write the map without the lock.
        if (g_mapInstanceNameToSmConn.put(smConnName, smcInst) != null) {
            // fails if the same name is used twice
            throw new IllegalArgumentException("An isntance of ServiceManagerConnection already "
                + "exists with name " + smConnName);
        }
        return smcInst;
    }

    // ///////////////////////////////////////////////////////////
    // Public interface
    // ///////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////
    // Initialisation

    /**
     * Sets the {@link ServiceConnectionExceptionHandler} of the default instance.
     * 
     * @param eh
     *            exception handler to set
     */
    public static void setExceptionHandler(ServiceConnectionExceptionHandler eh) {
        getInstance().setExceptionHandler(eh);
    }

    /**
     * Initialises the default instance, then builds and initialises one secondary instance per
     * <tt>SMCONN_SECONDARY</tt> property group.
     * 
     * @param propRdr
     *            a {@link PropertyReader} to read the properties from
     * @throws PropertyException
     *             if the properties are invalid
     * @throws AbortedRequestException
     *             if a connection request is aborted
     * @throws ModuleLoadException
     *             if a required module can not be loaded
     */
    public static void init(PropertyReader propRdr) throws PropertyException, AbortedRequestException, ModuleLoadException {
        // 1st: the default instance
        getInstance().init(propRdr);
        // then the secondary instances:
        PropertyReader.PropertyGroup[] pgroups = propRdr.getAsGroups("SMCONN_SECONDARY");
        // The default instance is set up first, so it exists before any secondary one. With no
        // SMCONN_SECONDARY groups, only the default is initialised.
        for (int i = 0; i < pgroups.length; i++) {
            // Each group's master value is the instance name; a repeated name, or a name already
            // built by getInstance, throws IllegalArgumentException.
            ServiceManagerConnectionInst smcInst = buildInstance(pgroups[i].getMasterValue());
            // Each secondary instance reads only its own group's properties.
            smcInst.init(pgroups[i].getPropertyReader());
        }
    }

    /**
     * Initialises the default instance from a master {@link IServiceManager}.
     * 
     * @param propRdr
     *            a {@link PropertyReader} to read the parameters from
     * @param master
     *            a reference to the master service manager
     * @throws PropertyException
     *             if there is something wrong with <tt>propRdr</tt>
     * @throws ModuleLoadException
     *             if a required module can not be loaded
     */
    static void initFromMasterSM(PropertyReader propRdr, IServiceManager master) throws PropertyException, ModuleLoadException {
        getInstance().initFromMasterSM(propRdr, master);
    }

    /**
     * Initialises the default instance from the hosting (slave) {@link ServiceManager}.
     * 
     * @param propRdr
     *            a {@link PropertyReader} to read the parameters from
     * @param slave
     *            a reference to the hosting {@link ServiceManager}
     * @throws PropertyException
     *             if there is something wrong with <tt>propRdr</tt>
     * @throws AbortedRequestException
     *             if a connection request is aborted
     * @throws ModuleLoadException
     *             if a required module can not be loaded
     */
    static void initFromSlaveSM(PropertyReader propRdr, ServiceManager slave) throws PropertyException, AbortedRequestException, ModuleLoadException {
        getInstance().initFromSlaveSM(propRdr, slave);
    }

    /**
     * Local initialisation of the default instance.
     * 
     * @param propRdr
     *            a {@link PropertyReader} to read the parameters from
     * 
     * @throws PropertyException
     *             if there is something wrong with <tt>propRdr</tt>
     * @throws ModuleLoadException
     *             if a required module can not be loaded
     */
    protected static void localInit(PropertyReader propRdr) throws PropertyException, ModuleLoadException {
        getInstance().localInit(propRdr);
    }

    /**
     * Terminates the default instance.
     */
    public static void end() {
        getInstance().end();
    }

    /**
     * @return the {@link HostContext} associated with the default instance.
     */
    public static HostContext getHostContext() {
        return getInstance().getHostContext();
    }

    /**
     * Sends a debug message through the default instance.
     * 
     * @param lDebugMask
     *            the debug level
     * @param locator
     *            the message
     */
    static void debug(long lDebugMask, String locator) {
        getInstance().debug(lDebugMask, locator);
    }

    static void printStackTrace(long lDebugMask, Throwable t) {
        getInstance().printStackTrace(lDebugMask, t);
    }

    /**
     * @return the event factory of the default instance.
     */
    static LogEventFactory getEventFactory() {
        return getInstance().getEventFactory();
    }

    /**
     * Checks the connection of the default instance.
     */
    public static void checkConnection() {
        getInstance().checkConnection();
    }

    /**
     * Tells if the default instance is connected.
     * 
     * @return <tt>true</tt> if connected; <code>false</code> otherwise
     * @see #isUp()
     */
    public static boolean isConnected() {
        return getInstance().isConnected();
    }

    /**
     * Tells if the connection of the default instance is up.
     * 
     * @return <tt>true</tt> if the connection is up; <code>false</code> otherwise
     * @see #isConnected()
     * @see #ping()
     */
    public static boolean isUp() {
        return getInstance().isUp();
    }

    /**
     * Pings the service manager of the default instance.
     * 
     * @return <tt>true</tt> if the ping succeeded; <code>false</code> otherwise
     */
    public static boolean ping() {
        return getInstance().ping();
    }

    // ///////////////////////////////////////////////////////////
    // Interface with the connection
    /**
     * @return the {@link IServiceManager} reached by the default instance
     */
    public static IServiceManager getServiceManager() {
        return getInstance().getServiceManager();
    }

    /**
     * Adds a {@link ServiceManagerListener} to the default instance.
     * 
     * @param smi
     *            listener to add
     */
    public void addServiceManagerListener(ServiceManagerListener smi) {
        // Instance method that uses only static state, so every object of this class forwards to
        // the same default instance.
        getInstance().addServiceManagerListener(smi);
    }

    /**
     * Alias for {@link #addServiceManagerListener(ServiceManagerListener)}.
     * 
     * @param smi
     *            listener to add
     */
    public static void AddServiceManagerListener(ServiceManagerListener smi) {
        // Static form of the listener registration, so no instance of this class is needed.
        getInstance().addServiceManagerListener(smi);
    }

    /**
     * Removes a {@link ServiceManagerListener} from the default instance.
     * 
     * @param smi
     *            listener to remove
     */
    public void removeServiceManagerListener(ServiceManagerListener smi) {
        getInstance().removeServiceManagerListener(smi);
    }

    /**
     * Alias for {@link #removeServiceManagerListener(ServiceManagerListener)}.
     * 
     * @param smi
     *            listener to remove
     */
    public void RemoveServiceManagerListener(ServiceManagerListener smi) {
        getInstance().removeServiceManagerListener(smi);
    }

    /**
     * Adds an {@link Observer} of the default instance.
     * 
     * @param obs
     *            Observer on the connection
     */
    public static void addObserver(Observer obs) {
        getInstance().addObserver(obs);
    }

    /**
     * Removes an {@link Observer} of the default instance.
     * 
     * @param obs
     *            Observer to remove
     */
    public static void deleteObserver(Observer obs) {
        getInstance().deleteObserver(obs);
    }

    // ///////////////////////////////////////////////////////////
    // Exception handling
    /**
     * @param connection
     *            connection to be registered
     */
    static void registerConnection(ServiceConnectionBase connection) {
        // getInstance builds the named instance if it is missing, so registering never fails for
        // want of one.
        getInstance(connection.getSMConnName()).registerConnection(connection);
    }

    /**
     * @param connection
     *            connection to be unregistered
     */
    static void unregisterConnection(ServiceConnectionBase connection) {
        getInstance(connection.getSMConnName()).unregisterConnection(connection);
    }

    /**
     * Handles a remote exception on the default instance.
     * 
     * @param exception
     *            the remote exception
     * @throws AbortedRequestException
     *             if the request has to be aborted
     */
    protected static void handleRemoteException(Exception exception) throws AbortedRequestException {
        handleRemoteException(exception, null, null);
    }

    /**
     * Handles a remote exception raised for a connection.
     * 
     * @param exception
     *            the remote exception
     * @param originator
     *            the connection that made the remote call
     * @throws AbortedRequestException
     *             if the request has to be aborted
     */
    protected static void handleRemoteException(Exception exception, ServiceConnectionBase originator) throws AbortedRequestException {
        handleRemoteException(exception, originator, null);
    }

    /**
     * Handles a remote exception on the instance of <tt>originator</tt>, or on the default
     * instance if <tt>originator</tt> is <code>null</code>.
     * 
     * @param exception
     *            the remote exception
     * @param originator
     *            the connection that made the remote call, may be <code>null</code>
     * @param handler
     *            the exception handler to delegate to
     * @throws AbortedRequestException
     *             if the request has to be aborted
     */
    protected static void handleRemoteException(Exception exception, ServiceConnectionBase originator, ServiceConnectionExceptionHandler handler) throws AbortedRequestException {
        if (originator != null) {
            // The call goes to the instance the connection belongs to, so each secondary manager
            // handles its own failures.
            getInstance(originator.getSMConnName()).handleRemoteException(exception, originator, handler);
        } else {
            // With no originator the default instance handles it; originator is passed on as null.
            getInstance().handleRemoteException(exception, originator, handler);
        }
    }

    /**
     * Logs a remote exception on the default instance.
     * 
     * @param exception
     *            the remote exception
     */
    protected static void logRemoteException(Exception exception) {
        getInstance().logRemoteException(exception);
    }

    /**
     * Logs a remote exception on the instance of <tt>originator</tt>.
     * 
     * @param exception
     *            the remote exception
     * @param originator
     *            the connection that made the remote call
     */
    protected static void logRemoteException(Exception exception, ServiceConnectionBase originator) {
        // originator is read without a null check; use the one-argument form when there is no
        // connection.
        getInstance(originator.getSMConnName()).logRemoteException(exception, originator);
    }

    // ///////////////////////////////////////////////////////////
    // Interface with the ServiceManager proxy
    /**
     * Retrieves the service requested by a connection, from the instance the connection is
     * attached to.
     * 
     * @param origin
     *            the service connection needing the service
     * @return a reference to the service
     * @throws ServiceNotFoundException
     *             if the service is not found
     * @throws AbortedRequestException
     *             if the request is aborted
     * @throws IllegalArgumentException
     *             if no instance exists with the connection's instance name
     */
    static ServiceRef getService(ServiceConnectionBase origin) throws ServiceNotFoundException, AbortedRequestException {
        // Looked up without building, so a connection that names an instance never set up fails
        // here with IllegalArgumentException rather than getting an empty instance.
        ServiceManagerConnectionInst smcInst = getInstanceNoBuild(origin.getSMConnName());
        if (smcInst == null) {
            throw new IllegalArgumentException("Can not connect to service " + origin.getLocalId()
                                               + ": can not establish a connection to ServiceManager instance "
                                               + origin.getSMConnName());
        }
        return smcInst.getService(origin);
    }

    /**
     * @return the external site handler of the default instance
     */
    public static IExternalSiteHandler getExternalSiteHandler() {
        return getInstance().getExternalSiteHandler();
    }

    /**
     * Sets the external connection parameters of the default instance.
     * 
     * @param propRdr
     *            the parameters to use to set up the external connection.
     * @throws PropertyException
     *             if the parameters are invalid
     */
    public static void setExternalConnectionParams(PropertyReader propRdr) throws PropertyException {
        getInstance().setExternalConnectionParams(propRdr);
    }

    // ///////////////////////////////////////////////////////////
    // Interface with the ServiceManager
    /**
     * Retrieve a reference to the service <tt>svcName</tt> through the default instance.
     * 
     * @param svcName
     *            name of the service
     * @param locale
     *            locale to be set for the service
     * @throws ServiceNotFoundException
     *             if the service can not be found
     * @throws AbortedRequestException
     *             if the request is aborted
     * @return a service reference
     */
    public static ServiceRef getService(String svcName, Locale locale) throws ServiceNotFoundException, AbortedRequestException {
        return getInstance().getService(svcName, locale);
    }

    /**
     * @return information about the referenced {@link ServiceManager}
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static ServiceManagerRef getServiceManagerInfo() throws AbortedRequestException {
        return getInstance().getServiceManagerInfo();
    }

    /**
     * @param locale
     *            client code locale for language handling
     * @return a tree of the services of the referenced {@link ServiceManager}
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static DefaultMutableTreeNode getServiceTree(Locale locale) throws AbortedRequestException {
        return getInstance().getServiceTree(locale);
    }

    /**
     * Obtain the version of the referenced {@link ServiceManager}
     * 
     * @param locale
     *            locale of the caller
     * @return the ServiceManagerVersion
     * @throws Exception
     *             if the access fails
     */
    public static ServiceManagerVersion getServiceManagerVersion(Locale locale) throws Exception {
        return getInstance().getServiceManagerVersion(locale);
    }

    /**
     * @return the slave managers of the referenced {@link ServiceManager}
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static IServiceManager[] getSlaveManagers() throws AbortedRequestException {
        return getInstance().getSlaveManagers();
    }

    /**
     * @return the host address of the referenced {@link ServiceManager}
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static InetAddress getHost() throws AbortedRequestException {
        return getInstance().getHost();
    }

    /**
     * Add a slave manager to the referenced {@link ServiceManager}.
     * 
     * @param slaveManager
     *            the slave service manager to be added
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static void addSlaveManager(IServiceManager slaveManager) throws AbortedRequestException {
        getInstance().addSlaveManager(slaveManager);
    }

    /**
     * Remove a slave manager from the referenced {@link ServiceManager}.
     * 
     * @param slave
     *            the slave service manager to be removed
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static void removeSlaveManager(IServiceManager slave) throws AbortedRequestException {
        getInstance().removeSlaveManager(slave);
    }

    /**
     * Fetches the {@link EventLogger} of the given ID.
     * 
     * @param id
     *            id of the event logger
     * @return the {@link EventLogger} for <tt>id</tt>
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static EventLogger getEventLogger(String id) throws AbortedRequestException {
        return getInstance().getEventLogger(id);
    }

    /**
     * Issues a shutdown command to the referenced service manager, without password.
     * 
     * @param flgRecursive
     *            <code>true</code> to shut down recursively
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static void shutdown(boolean flgRecursive) throws AbortedRequestException {
        // A null password is passed on; how the manager treats it is up to the instance.
        shutdown(null, flgRecursive);
    }

    /**
     * Issues a shutdown command to the referenced service manager.
     * 
     * @param password
     *            shutdown password, or <code>null</code>
     * @param flgRecursive
     *            <code>true</code> to shut down recursively
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static void shutdown(String password, boolean flgRecursive) throws AbortedRequestException {
        getInstance().shutdown(password, flgRecursive);
    }

    /**
     * Logs a Trace record through the default instance.
     * 
     * @param trace
     *            trace record to log
     * @throws AbortedRequestException
     *             if the request is aborted
     */
    public static void log(Trace trace) throws AbortedRequestException {
        getInstance().log(trace);
    }

    /**
     * Add an internal (non-remote) service under the given name.
     * 
     * @param intfName
     *            name of the service
     * @param service
     *            the service implementation
     */
    public static void addInternalService(String intfName, IRemoteService service) {
        getInstance().addInternalService(intfName, service);
    }

    /**
     * Remove an internal (non-remote) service.
     * 
     * @param intfName
     *            name of the service to remove
     */
    public static void removeInternalService(String intfName) {
        getInstance().removeInternalService(intfName);
    }

    /**
     * Should the invoke method which accepts a Session ID parameter be used.
     * 
     * @return <code>true</code> to use the invoke method which accepts a Session ID parameter.
     */
    public static boolean useInvokeWithSessionID() {
        return getInstance().useInvokeWithSessionID();
    }

    /**
     * Indicate if the invoke method which accepts a Session ID parameter should be used.
     * 
     * @param sessionIdFlg
     *            <code>true</code> to use the invoke method which accepts a Session ID parameter.
     */
    public static void setUseInvokeWithSessionID(boolean sessionIdFlg) {
        getInstance().setUseInvokeWithSessionID(sessionIdFlg);
    }

}
