/*
 * Codec for APDU id 15 whose createInstance returns a new AckRequestDateTimeObject bound to the
 * given device id; the remaining behaviour comes from EmptyCodec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AckRequestDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

public class AckRequestDateTimeCodec extends EmptyCodec implements IDateTime {

    @Override
    public PkgExchangedObject createInstance(PkgDeviceId deviceId) {
        return new AckRequestDateTimeObject(deviceId);
    }

    @Override
    public int getApduId() {
        return 15;
    }

}
