package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.CustomSocketFactory;
import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.GensrvClientSocketFactory;
import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.GensrvServerSocketFactory;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 * Generic RMI support component.<br> 
 * It can be configured to use client and/or server socket factories, and exports remote objects with the configured port.<br>
 * 
 * The socket factories are named by the properties "rmi.serverSocketFactory" and "rmi.clientSocketFactory";
 * at configuration time the named class is instantiated.<br>
 * Instead of a class name, "SERVER" or "CLIENT" may be given.
 */
public class RmiSupport {
    
    public static final String IDINI_RMI_SOCKET_PORT           = "rmi.socketPort";
    public static final String IDINI_RMI_SERVER_SOCKET_FACTORY = "rmi.serverSocketFactory";
    public static final String IDINI_RMI_CLIENT_SOCKET_FACTORY = "rmi.clientSocketFactory";
    
    private static int g_defaultPort = 0; // 0, because if this class is not initialised, we use standard RMI behaviour !
    private static HostContext g_host;
    private static RMISocketFactory g_clientSocketFactory = null;
    private static RMISocketFactory g_serverSocketFactory = null;
    public static final long DEBUG_LEVEL_SOCKET_FACTORY  =  8L;
    
    /**
	 * Sets the default port used by export().
	 * This port can still be customised through property "rmi.socketPort"
	 * when exporting a remote object.
	 * 
	 * @param port
	 *            is the port to be used by export()
	 */
    public static void setDefaultPort(int port) {
	g_defaultPort = port;
    }
    
    /**
     * Returns the default port
     * @return  default port
     */
    public static int getDefaultPort() {
	return g_defaultPort;
    }
    /**
     * Reads the customised properties of the component and installs the socket factories.
     * 
     * @param rdr is the property reader holding the configuration 
     * @param host is used to log events
     * @param dbgLevel is not used
     * @throws PropertyException  
     */
    public static void configure(PropertyReader rdr,HostContext host,long dbgLevel) throws PropertyException
    {
	// The current value is the fallback, so a port set with setDefaultPort before configure
	// survives when the property is absent. A long that does not fit in an int is truncated.
	g_defaultPort = (int) rdr.getAsLong(IDINI_RMI_SOCKET_PORT, g_defaultPort);
	
	g_host = host;

	g_serverSocketFactory = buildFactory(rdr,IDINI_RMI_SERVER_SOCKET_FACTORY,host);

	g_clientSocketFactory = buildFactory(rdr,IDINI_RMI_CLIENT_SOCKET_FACTORY,host);

	try {
	    // Only the server factory is installed JVM-wide, and the JDK accepts it only once. A later
	    // configure call keeps the first factory and only logs it here; a null factory leaves the
	    // default in place.
	    RMISocketFactory.setSocketFactory(g_serverSocketFactory);
	} catch (IOException e) {
	    RMISocketFactory socketAlready;
	    socketAlready = RMISocketFactory.getSocketFactory();
	    ApplicationContext.debug(1L, "RMISocketFactory already set with " + socketAlready);
	}
	
    }
    
    
    private static RMISocketFactory buildFactory(PropertyReader rdr, String keyRdr, HostContext host) throws PropertyException
    {
	String s = rdr.getAsString(keyRdr, "");
	CustomSocketFactory factory = null;	
	
	// A missing or empty property means no factory, which gives RMI defaults.
	if(s.equals(""))
	{
	    return null;
	}
	else if(s.equalsIgnoreCase("CLIENT"))
	{
	    factory = new GensrvClientSocketFactory();
	}
	else if(s.equalsIgnoreCase("SERVER"))
	{
	    factory = new GensrvServerSocketFactory();
	}
	else
	{
	    try
	    {
		Class<?> c = Class.forName(s);
		if(!CustomSocketFactory.class.isAssignableFrom(c))
		{
		    throw new com.lordevik.tt.genSrv.Components.Utilities.PropertyException(
								       rdr, keyRdr,
								       "\"SERVER\", \"CLIENT\" or class name",
								       "CLASS EXCEPTION: the class must be of type CustomSocketFactory");
		}
	
		// The named class needs an accessible no-argument constructor.
		factory = (CustomSocketFactory) c.newInstance();

	    }
	    catch(Exception ex)
	    {
		logEvent(ex);
		// This also catches the PropertyException thrown above for a wrong type, so that case is
		// logged and wrapped again.
		throw new com.lordevik.tt.genSrv.Components.Utilities.PropertyException(
						   rdr, keyRdr,
						   "\"SERVER\", \"CLIENT\" or class name",
						   "CLASS EXCEPTION" + ex.getMessage());
	    }
	}
	
	if(factory == null){ // should never happen !
	    return null;
	}
	try{
	    // A failing init is handed to handleException and does not stop configuration, so the
	    // factory is still returned and installed.
	    factory.init(new PropertyReader(rdr, keyRdr), host, DEBUG_LEVEL_SOCKET_FACTORY);
	}catch(Exception e){
	    ApplicationContext.handleException(e);
	}
	
	// This throws ClassCastException unless the factory class also extends RMISocketFactory.
	return (RMISocketFactory) factory;
	
    }

    /**
     * Deprecated; always returns null. Use getClientSocketFactory() or getServerSocketFactory().
     * @return null
     */
    @Deprecated
    public static RMISocketFactory getSocketFactory()
    {
	return null;
    }
    
    /**
     * Retrieves the socket factory to be used by clients
     * @return the client socket factory, or null if none is configured
     */
    public static RMISocketFactory getClientSocketFactory()
    {
	return g_clientSocketFactory;
    }
    
    /**
     * Retrieves the socket factory to be used by servers
     * @return the server socket factory, or null if none is configured
     */
    public static RMISocketFactory getServerSocketFactory()
    {
	return g_serverSocketFactory;
    }

    
    
    /**
     * Export a remote object with the default port
     * @param obj
     * @throws java.rmi.RemoteException
     */
    public static void export(Remote obj)
	    throws RemoteException
    {
	export(obj, null);
    }
    
    /**
     * Export a remote object, unexporting it first if needed.<br>
     * this method can be given a PropertyReader to customise the port used to export<br>
     * if null, then export will be done with default port 
     * @param obj
     * @param rdr
     * @return the port used
     * @throws java.rmi.RemoteException
     */
    public static int export(Remote obj, PropertyReader rdr)
	    throws RemoteException
    {
	int port = g_defaultPort;
	if(rdr != null)
	{
	    try {
		// If the property cannot be read, the event is logged and the default port is kept.
		port = (int)rdr.getAsLong(IDINI_RMI_SOCKET_PORT, port);
	    } catch (PropertyException ex) {
		logEvent(ex);
	    }
	}
	
	
	// Exporting an object that is already exported throws an ExportException, so it is unexported
	// first. This makes export safe to call again, for example to change port.
	unexport(obj);
	// Null factories give standard RMI sockets. Port 0 lets the system pick an anonymous port.
	UnicastRemoteObject.exportObject(obj, port, g_clientSocketFactory, g_serverSocketFactory);
	
	return port;
    }

    
    
    /**
     * Unexport a remote object
     * @param obj
     * @return always true
     */
    public static boolean unexport(Remote obj)
    {
	try
	{
	    // Force is true, so the object is unexported even while calls on it are still running.
	    UnicastRemoteObject.unexportObject(obj, true );
	}
	catch (NoSuchObjectException ex)
	{
	    // that's OK, an non-exported object remains unexported at the end 
	}

	return true;
	
    }


    
    private static void logEvent(Throwable ex)
    {
	// Before configure has run there is no host, so events are dropped.
	if(g_host != null)
	{
	    g_host.logEvent(ex);
	}
    }
    
}
