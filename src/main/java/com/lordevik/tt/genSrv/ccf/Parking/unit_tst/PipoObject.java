package com.lordevik.tt.genSrv.ccf.Parking.unit_tst;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 * This class represents the objects used for a simple ping pong mechanism
 */
public final class PipoObject extends PkgExchangedObject {
	//-------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------
	/** The {@linkplain Serializable serialization version identifier}. */
	private static final long serialVersionUID = -4954509223259343405L;
			
	//-------------------------------------------------------------------
	// Instance data
	//-------------------------------------------------------------------
	/** The byte Array use as data to build the test message */
	private byte[] m_data;

	//-------------------------------------------------------------------
	// Constuctor
	//-------------------------------------------------------------------	
	/**
	 * Creates a new exchanged instance.
	 * 
	 * @param b          The message data.
	 * @param deviceId   The device identifier.
	 */
	public PipoObject(byte[] b, PkgDeviceId deviceId) {
		super(deviceId);
		// The array is stored as given, so later changes by the caller show in this object and in
		// getByteArray.
		m_data = b;
	}

	
	//-------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------
	/**
	 * Returns the message data.
	 * @return the bytes to be processed
	 */
	public byte[] getByteArray() {
		return m_data;
	}
	
	/** Implementation corresponding to the parent class method
	 */
    @Override
    public String getDescription() {
        final StringBuffer str = new StringBuffer();
        str.append("Objet Pipo");
        return str.toString();
    }
    
    /** Implementation corresponding to the Object class default method
     */
    @Override
    public String toString() {
        final StringBuffer str = new StringBuffer(super.toString());
        // The data is turned into text with the platform default charset; a null array would make
        // this throw.
        str.append(" "+new String(m_data));
        return str.toString();
    }
}
