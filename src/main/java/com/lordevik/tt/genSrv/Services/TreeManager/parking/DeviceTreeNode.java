/*
 * Tree node for devices that derives the device's external id from the nearest parking reference
 * among its ancestors.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;

public class DeviceTreeNode extends DefaultTreeNode
{
    private static final long serialVersionUID = 1368034849208297198L;

    public DeviceTreeNode(DefaultParkMember m)
	{
	    super(m);
	}
	/**
	 * With no parking reference the park code is "-1"; a park code of 12 passes "12" to
	 * getPkgDeviceId. A reference that is not a PkgParkId, or a member that is not a Device,
	 * throws ClassCastException naming the offending class.
	 */
	@Override
	IExternalReference getMemberExternalRef() throws Exception
	{
		Device m = null;
		String codePark = null;
		PkgParkId parkExtRef = null;
		try
		{
			parkExtRef = (PkgParkId)getParkingExternalRef();
			if(parkExtRef ==null)
			{
				codePark = String.valueOf(-1);
			}
			else
			{
				codePark = String.valueOf((parkExtRef).getCodPark());
			}
		}
		catch(ClassCastException cce)
		{
			ClassCastException e = new ClassCastException ("Parent node external ref is not a park ref: " + getParkingExternalRef().getClass().getName() + "\nOf of the parent node should be a parking");
			throw e;
		}                                                  

		try
		{
			m = (Device)getMember();
			
		}
		catch(ClassCastException cce)
		{
			ClassCastException e = new ClassCastException ("Member node is not a Device : " + getMember().getClass().getName());
			throw e;
		}
		return (m.getPkgDeviceId(codePark));
	}
}
