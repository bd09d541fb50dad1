/*
 * Codec base for APDU id 9 whose createInstance supplies a new BankObject for the device; the
 * copying itself is left to CopyCodec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.BankObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.ByteContainerObject;

public abstract class BankCodec extends CopyCodec {

    @Override
    public ByteContainerObject createInstance(PkgDeviceId deviceId) {
        return new BankObject(deviceId);
    }

    @Override
    public int getApduId() {
        return 9;
    }

}
