/*
 * Reads a property source to decide which JMX adaptors to set up on a server and in what order:
 * HTML, then RMI, then the postConfigure hook. Each adaptor is on unless its "html.activate" or
 * "rmi.activate" property says false; when on, its ObjectName and port are set before its
 * protected hook runs, so subclass hooks can read them through the getters. The base hooks do
 * nothing, so subclasses supply the real work. Throwables from the hooks are caught, debugged and
 * logged, so one failing adaptor never stops the next, but errors from reading properties or
 * building names still propagate.
 */
package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public abstract class AbstractMBeanServerConfigurator implements MBeanServerConfigurator {

	// Host
	private HostContext m_host;
	/**
	 * Level handed to the host with every message from debug; set together with the host in
	 * setHost.
	 */
	private long m_dbgLevel;
	
	// Data members
	private int m_rmiRegistryPort = 1099;
	/**
	 * Only read through getHtmlHost; no setter or property changes it here.
	 */
	private String m_htmlHost = "0.0.0.0";
	private int m_htmlPort = 8083;
	private ObjectName m_htmlObjectName;
	private ObjectName m_rmiObjectName;
	private String m_rmiName = "jrmp";
	private MBeanServerConnectionFactory m_cnxFactory = null;
	
	// See MBeanServerConfigurator
	public void configureMBeanServer(MBeanServer server, PropertyReader rdr)
			throws PropertyException, JMException, IOException {
		
		// HTML
		if (rdr.getAsBoolean("html.activate", true)) {
			m_htmlObjectName = new ObjectName("Adaptor:name=html");
			// Read as a long and cast to int; the port already held is the default when
			// "html.port" is absent.
			m_htmlPort = (int)rdr.getAsLong("html.port", m_htmlPort);
			try {
				configureHtml(server, rdr);
			} catch (Throwable ex) {
				debug("Unable to confiugure HTML adaptor " + ex);
				logEvent(ex);
			}
		}
		
		// RMI
		if (rdr.getAsBoolean("rmi.activate", true)) {
			m_rmiObjectName = new ObjectName("Adaptor:name=rmi");
			m_rmiRegistryPort = (int)rdr.getAsLong("rmi.registry.port", m_rmiRegistryPort);
			// The registry is not started unless "rmi.registry" is true.
			boolean startRegistry = rdr.getAsBoolean("rmi.registry", false);
			try {
				// If the hook throws, m_cnxFactory keeps its earlier value, which is null on a
				// first run.
				m_cnxFactory = configureRmi(server, rdr, startRegistry);
			} catch (Throwable ex) {
				debug("Unable to configure RMI adaptor " + ex);
				logEvent(ex);
			}
		}
		
		// Hook to post configuration
		try {
			postConfigure(server, rdr);
		} catch (Throwable ex) {
			debug("Unable to do postcofgure " + ex);
			logEvent(ex);
		}
		
	}
	
	/**
	 * Null unless RMI was active and a subclass configureRmi returned a factory.
	 */
	public MBeanServerConnectionFactory getConnectionFactory() {
		return m_cnxFactory;
	}
	
	protected void configureHtml(MBeanServer server, PropertyReader rdr) throws PropertyException, JMException, IOException {
		return;
	}
	
	protected MBeanServerConnectionFactory configureRmi(MBeanServer server, PropertyReader rdr, boolean startRegistry) 
	    throws PropertyException, JMException, IOException {
		return null;
	}
	
	protected void postConfigure(MBeanServer server, PropertyReader rdr) throws PropertyException, JMException, IOException {
		return;
	}
	
	public void  setHost(HostContext host, long dbgLevel) {
		m_host = host;
		m_dbgLevel = dbgLevel;
	}
	
	/**
	 * The "rmi.registry.port" property, when present, overrides this during configureMBeanServer.
	 */
	public void setRmiRegistryPort(int port) {
		m_rmiRegistryPort = port;
	}
	
	protected int getRmiRegistryPort() {
		return m_rmiRegistryPort;
	}
	
	protected String getHtmlHost() {
		return m_htmlHost;
	}
	
	protected int getHtmlPort() {
		return m_htmlPort;
	}
	
	protected ObjectName getHtmlAdaptorObjectName() {
		return m_htmlObjectName;
	}
	
	protected ObjectName getRmiAdaptorObjectName() {
		return m_rmiObjectName;
	}
	
	protected String getRmiName() {
		return m_rmiName;
	}
	
	public void setRmiName(String name) {
		if (name!=null) {
			// Ensures the "/jndi/" prefix, e.g. "myServer" becomes "/jndi/myServer"; a null name
			// leaves the current value in place.
			if (name.startsWith("/jndi/")) {
				m_rmiName = name;
			} else {
				m_rmiName = "/jndi/" + name;
			}
		}
	}
	
	protected void debug(String s) {
		if (m_host!=null) {
			m_host.debug(m_dbgLevel, s);
		}
	}
	
	protected void logEvent(Throwable t) {
		if (m_host!=null) {
			m_host.logEvent(t);
		}
	}
	
}
