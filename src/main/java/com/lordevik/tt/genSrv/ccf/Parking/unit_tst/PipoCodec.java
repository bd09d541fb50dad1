package com.lordevik.tt.genSrv.ccf.Parking.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class is the codec for the objects used for a simple ping pong mechanism
 */
public class PipoCodec extends PkgCodec {
	//-------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------

    /** The property holding the fixed APDU identifier. */
    private static final String IDINI_APDU_ID = "apduId";
    /** The property telling whether the returned APDU identifier is random. */
    private static final String IDINI_RANDOM_RETURNED_APDU_ID = "randomReturnedApduId";
    		
	//-------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------
   
    /**
     * Translates APDU data to a {@link com.lordevik.tt.genSrv.ccf.codec.ITDObject} instance.
     * 
     * @param apdu     The APDU.
     * @param deviceId The APDU device identifier.
     * @return The list of created CCF objects.
     */
    public final Collection toObjects(IAPDU apdu, IDeviceId deviceId) {
        // The device id is cast to PkgDeviceId, so this codec only works with parking devices; one
        // APDU always gives exactly one object.
        PipoObject obj = new PipoObject(apdu.getData().getBytes(), (PkgDeviceId)deviceId);
        return Collections.singleton(obj);
    }

    /**
     * Translates data from a {@link com.lordevik.tt.genSrv.ccf.codec.ITDObject} instance to a collection
     * of {@link com.lordevik.tt.genSrv.ccf.APDU.IAPDU} instances.
     * 
     * @param data   The {@link com.lordevik.tt.genSrv.ccf.codec.ITDObject} from which data are translated.
     * @param deviceId The device identifier.
     * @return The collection of created APDUs.
     */
    @Override
    public final Collection toAPDUs(Collection data, IDeviceId deviceId) {
        List list = new ArrayList();
		// A new PkgAPDU is created for each object and init is called on it, so each entry of the
		// returned list carries the values of its own object.
		PkgAPDU pkgAPDU;
        for (Iterator itObj = data.iterator(); itObj.hasNext();) {
            final PipoObject obj = (PipoObject) itObj.next();
            final PkgAPDUId id;
            final int apduId;
            if (m_randomReturnedApduId) {
                // Math.random is below 1, so the rounded id lies in 0 to 250 inclusive; for
                // example 0.999 × 250 gives 249.75, rounded to 250.
                apduId = (int) Math.round(Math.random() * 250.0);
            } else {
            	apduId = getApduId();
            }
            id = PkgAPDUId.getInstance(apduId);
            PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();
            // The bytes become a String in the platform default charset before going into the
            // buffer.
            ProtocolBuffer theData = new ProtocolBuffer(new String(obj.getByteArray()));
            pkgAPDU = new PkgAPDU();
            pkgAPDU.init(id, ver, theData);
            list.add(pkgAPDU);
        }
        return list;
    }

    /** The fixed APDU identifer returned on all tran types. */
    private int m_apduId;
    /** The flag that identifies the way to return the APDU identifier. */
    private boolean m_randomReturnedApduId;
	
	//-------------------------------------------------------------------
	// Life Cycle Methods
	//-------------------------------------------------------------------
	/**
	 * Initialize this instance by reading specific property values from the
	 * given {@linkplain PropertyReader property set}.
	 * 
	 * @param rdrProp The property set access.
	 * @exception PropertyException If a required property could not be 
	 *                              accessed.
	 */
	@Override
	protected void implInit (PropertyReader rdrProp)
		throws PropertyException 
	{
		// apduId is required, since no default is given; the long is cut to int with no range
		// check.
		m_apduId = (int) rdrProp.getAsLong(IDINI_APDU_ID);
        m_randomReturnedApduId = rdrProp.getAsBoolean(IDINI_RANDOM_RETURNED_APDU_ID, false);
        // Local properties are read before the parent setup runs.
        super.implInit(rdrProp);
	}
	
    /**
     * Returns the {@link #m_apduId} attribute value.
     * @return The {@link #m_apduId} attribute value.
     */
    public int getApduId() {
        return m_apduId;
    }
}
