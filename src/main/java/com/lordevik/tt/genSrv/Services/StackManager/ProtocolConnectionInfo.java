/*
 * Carries connection parameters between layers in connect requests and indications: an address, an
 * optional application id, an opaque user-data object and a map of extra entries that is created
 * only on first write. Every shorter constructor chains to the three-argument form, leaving its
 * unset fields null.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
* Container for connection info passed in connect requests and indications
*/

public class ProtocolConnectionInfo implements Serializable
{

	private String m_strAddress;
	private Map m_map = null; // create it on demand
	private Object m_userData;
	private String m_strApplicationId;

	public ProtocolConnectionInfo(String strAddress)
	{
		this(strAddress, null, null);
	}

	public ProtocolConnectionInfo(String strAddress, Object userData)
	{
		this(strAddress, null, userData);
	}

	public ProtocolConnectionInfo(String strAddress, String strApplicationId)
	{
		this(strAddress, strApplicationId, null);
	}

	public ProtocolConnectionInfo(String strAddress, String strApplicationId, Object userData)
	{
		 m_strAddress = strAddress;
		 m_strApplicationId = strApplicationId;
		 m_userData = userData;
	}

	public String getAddress()
	{
		return m_strAddress;
	}

	public String getApplicationId()
	{
		return m_strApplicationId;
	}

	public Object getMapEntry(String strKey)
	{
		// Reading never creates the map, so before any setMapEntry or getMap call every key yields
		// null.
		if (m_map==null)
		{
			return null;
		}
		return m_map.get(strKey);
	}

	public void setMapEntry(String strKey, Object value)
	{
		Map map = getMap();
		map.put(strKey, value);
	}

	/**
	 * Returns a synchronized map
	 */
	public synchronized Map getMap()
	{
		// Creation runs inside this synchronized method so concurrent first writers share one map,
		// and the synchronizedMap wrapper locks each individual put and get.
		if (m_map == null)
		{
			m_map = Collections.synchronizedMap(new HashMap());
		}
		return m_map;
	}

	public Object getUserData()
	{
		return m_userData;
	}
	public void setUserData(Object userData)
	{
		 m_userData = userData;
	}

    @Override
	public String toString()
	{
		return "addr: " + m_strAddress +
			" application: " + m_strApplicationId +
			" data:" + m_userData;
	}
}
