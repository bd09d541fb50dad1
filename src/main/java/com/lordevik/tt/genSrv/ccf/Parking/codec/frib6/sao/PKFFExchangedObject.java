package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 *Class  handling directives sent by a server to FRIB6 device.
 */
public class PKFFExchangedObject extends PkgExchangedObject
{
    /** Specify UNIQUE ID for Serialisation process.*/
    private static final long serialVersionUID = -2906379942683118287L;
    /**
     * Constructor.
     * 
     * @param id   the FRIB6 device ID  
     *  */
    public PKFFExchangedObject(PkgDeviceId id) {
        // The device id is passed straight to PkgExchangedObject.
        super(id);
    }
    /**
     * No description is provided for this object.
     * @return null
     */
    @Override
    public String getDescription() {
        // Callers must accept a null description.
        return null;
    }
}
