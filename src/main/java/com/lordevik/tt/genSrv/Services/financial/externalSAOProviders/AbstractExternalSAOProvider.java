package com.lordevik.tt.genSrv.Services.financial.externalSAOProviders;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;

/**
 * 
 * <p>Title: AbstractExternalSAOProvider class </p>
 * <p>Description: this class is an abstraction for all different types of external Sale After Oriented connectivities</p>
 */
public abstract class AbstractExternalSAOProvider implements IExternalSAOProvider
{
	/**
	 * One connection is shared by every getDevice call of this provider; it is created once per
	 * instance in the constructor.
	 */
	private TreeManagerConnection m_treeManagerConnection;
	
	/**
	 * constructor : gives subclasses access to a TreeManagerConnection.
	 */	
	public AbstractExternalSAOProvider()
	{
		// The adapter ignores the connected callback, so lookups rely on the connection itself and
		// nothing is prepared when it comes up.
		m_treeManagerConnection = new TreeManagerConnection(
			new ServiceConnectionAdapter()
			{
				public void connected(ServiceConnectionBase src, String instanceId)
				{
					// do nothing special when connected to TreeManager
				}
			}
		);
	}
	
	/**
	 * 	returns the Device proxy object corresponding to pndCode
	 *
	 * @param pndCode - the code of the device to be retrieved
	 * @param parkCode - the code of the park of the device
	 * @throws Exception - if the device cannot be retrieved
	 * @return the corresponding Device Proxy
	 */		
	public Device getDevice(String pndCode, int parkCode) throws Exception
	{
		// Devices are looked up in the "PARK" tree by park code plus device code, so the same
		// device code in two parks gives two different devices.
		return (Device) m_treeManagerConnection.getMember(
			"PARK",
			new UnknownDeviceIdType(parkCode, pndCode)
		);
	}

}
