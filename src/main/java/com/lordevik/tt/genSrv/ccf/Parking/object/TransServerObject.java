/*
 * Pairs a device id with a ProtocolBuffer payload, given either at construction or later through
 * setData; getDescription includes the payload's own text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

/**
 * Class TransServerObject
 */
 public class TransServerObject extends PkgExchangedObject
{
	private static final long serialVersionUID = 3258135768915392823L;
    private ProtocolBuffer m_data;
	
	/**
	 * Leaves the payload null until setData is called.
	 */
	public TransServerObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }
	
	public TransServerObject(PkgDeviceId deviceId, ProtocolBuffer data)
    {
        super(deviceId);
        m_data = data;
    }
	
    /**
     * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
     */
    public String getDescription()
    {
        // Built from the payload's toString, so the payload must be set before a description is
        // requested.
        return "TransServerObject " + m_data.toString();
    }
    
    public ProtocolBuffer getData()
    {
        return m_data;    
    }

    public void setData(ProtocolBuffer data) 
    {
        m_data = data;
    }
    
   
    
}
