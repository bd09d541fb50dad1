/*
 * Identifies an F5 device by its PD code alone. The park code is always UNKNOWN_PARK and both
 * versions are 0. The class links the id to F5Device, F5ConfigObject and DeviceType.F5.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5ConfigObject;

public class 
F5DeviceId
	extends OldArchDeviceId
{
	private static final long serialVersionUID = -5007646452679219129L;
	public static final int UNKNOWN_PARK = -1;
	
	public
	F5DeviceId(int pdNum)
	{
		super(UNKNOWN_PARK, pdNum, 0, 0);
	}

	public int 
	getParkIdAsInt()
	{
		return UNKNOWN_PARK;
	}

	public String
	toString()
	{
		// Built only on the first call and cached in the inherited field; PD code 42 with its
		// encoding version gives "F5:42V" followed by that version's text.
		if (m_strStringRep == null)
		{
			m_strStringRep = new StringBuilder(50)
					.append("F5:")
					.append(getPDCode())
					.append('V')
					.append(getEncodingVersion())
					.toString();
		}

		return m_strStringRep;
	}

	public ConfigObject
	getNewConfigObject()
	{
		return new F5ConfigObject(this);
	}

	public Class<F5Device>
	getMemberClass()
	{
		return F5Device.class;
	}

	public String
	getAutoDeviceName()
	{
		// The char is joined to the String PD code, so code 42 gives "*42 (Frib5)".
		return '*' + getPDCode() + " (Frib5)";
	}

	public DeviceType
	getDeviceType()
	{
		return DeviceType.F5;
	}
	
} //F5DeviceId
