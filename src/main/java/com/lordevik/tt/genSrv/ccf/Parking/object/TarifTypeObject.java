/*
 * Carries a tariff type name for one device as a plain string, with no check that it names a
 * TarifTypeEnum constant.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Classe TarifTypeObject
 * 
 */
 public class TarifTypeObject extends PkgExchangedObject
{
    private static final long serialVersionUID = 3258409517262779961L;
    
	private String m_tarifType;

	public TarifTypeObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription()
	{
		// Returns the tariff name itself, which is null until setTarifType is called.
		return m_tarifType;
	}
	
	public String getTarifType() {
		return m_tarifType;
	}

	public void setTarifType(String type)
	{
		m_tarifType = type;
	}
	
}
