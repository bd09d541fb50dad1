package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe gérant les accusés de réception de configurations F6b v1 et v6b.
 *
 */
public class F6ConfAckObject extends AbstractF6ConfAckObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 7148406682370986742L;

	/**
	 * Constructeur
	 * @param deviceId
	 */
	public F6ConfAckObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * @return Description
	 */
	@Override
	public String getDescription()
	{
		// Acknowledgement of an F6 configuration, identified only by its description.
		StringBuffer str = new StringBuffer();
		str.append("F6 configuration acknowledgment object");
		return str.toString();
	}
}
