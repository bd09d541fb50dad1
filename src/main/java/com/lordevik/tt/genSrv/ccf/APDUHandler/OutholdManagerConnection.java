/*
 * Wraps one bulletin-board connection that holds per-device collections of objects. It exposes
 * add, read and remove operations on those holds, plus registration of spool plugins. The
 * constructor reads an instance name and spooler settings from the supplied properties and builds
 * the connection. Every other method delegates to that connection and returns its result
 * unchanged.
 */
package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.BBoard.BBoardConnection;
import com.lordevik.tt.genSrv.Services.BBoard.IBBPlugin;

import java.io.IOException;
import java.util.Collection;

public class OutholdManagerConnection
{
	/**
	 * Property key naming the bulletin-board instance to connect to.
	 */
	private static final String IDINI_BBINSTANCE = "BBInstance";
	/**
	 * Name passed with the outer reader to build the PropertyReader that configures the spooler.
	 */
	private static final String IDINI_SPOOL = "spool";
	
	/**
	 * Set once in the constructor and used by every method; dispose does not clear it.
	 */
	private BBoardConnection m_conn;

	//=========================================================================================
	/**
	 * <p>Constructor: create the attached bulletin board</p>
	 * @param host
	 * @param rdr
	 * @throws PropertyException
	 * @throws IOException 
	 */
	public OutholdManagerConnection(HostContext host, PropertyReader rdr)
			throws PropertyException, IOException
	{
		// Both the instance name and the spooler settings come from the reader given to the
		// constructor, and the connection is created only after both are read.
		String strInstance = rdr.getAsString(IDINI_BBINSTANCE);
		SpoolerConfig cfg = new SpoolerConfig(new PropertyReader(rdr, IDINI_SPOOL));
		
		// Each wrapper passes its own new ServiceConnectionAdapter, so two wrappers never share an
		// adapter.
		m_conn = new BBoardConnection(strInstance, host, cfg, new ServiceConnectionAdapter());
	}
	//----------------------------------------------------------------------------------------------------

	//=========================================================================================
	/**
	 * <p>Add objects to outhold</p>
	 * @param device
	 * @param objs
	 * @return
	 */
	public boolean addToHold(IDeviceId device, Collection objs)
	{
		// Returns the putSpool result as-is; what true or false means is decided by the
		// connection.
		return m_conn.putSpool(device, objs);
	}
	//----------------------------------------------------------------------------------------------------

	//=========================================================================================
	/**
	 * <p>Get objects from outhold</p>
	 * @param device
	 * @return
	 * @throws AbortedRequestException 
	 */
	public Collection getHold(IDeviceId device) throws AbortedRequestException
	{
		// Any AbortedRequestException from the connection reaches the caller, and the returned
		// collection is not copied here.
		return m_conn.get(device);
	}
	//----------------------------------------------------------------------------------------------------

	//=========================================================================================
	/**
	 * <p>Remove objects from outhold</p>
	 * @param device
	 * @param objs
	 * @return
	 */
	public boolean	removeFromHold(IDeviceId device, Collection objs)
	{
		// Passes through the removeSpool result for the same device and objects.
		return m_conn.removeSpool(device, objs);
	}
	//----------------------------------------------------------------------------------------------------

	//=========================================================================================
	/**
	 * <p>Add a plugin to the connection</p>
	 * @param ext
	 * @param p
	 * @return
	 */
	public boolean addPlugin(String ext, IBBPlugin p)
	{
		// Registers the plugin on the connection's spool under the extension key.
		return m_conn.addPluginSpool(ext, p);
	}
	//----------------------------------------------------------------------------------------------------

	//=========================================================================================
	/**
	 * <p>Remove a plugin from the connection</p>
	 * @param ext
	 * @return
	 */
	public boolean removePlugin(String ext)
	{
		// Unregisters by extension alone; the plugin instance is not needed.
		return m_conn.removePluginSpool(ext);
	}
	//----------------------------------------------------------------------------------------------------

	public void dispose()
	{
		// The field keeps its reference after this call, so later calls still reach the disposed
		// connection.
		m_conn.dispose();
	}
	
	public boolean isUp()
	{
		// Reports the underlying connection's state, for example before adding or reading holds.
		return m_conn.isUp();
	}
}
