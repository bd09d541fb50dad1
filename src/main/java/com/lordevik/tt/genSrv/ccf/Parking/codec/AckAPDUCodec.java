/*
 * Builds outbound acknowledgement APDUs: toAPDUs turns every AckAPDUObject in the input into its
 * own payload-free PkgAPDU, tagged with the device's encoding version.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.AckAPDUObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Encodes each AckAPDU object into an empty APDU carrying the object's APDU id.
 */

public class AckAPDUCodec extends PkgCodec {
    @Override
    public Collection toObjects(IAPDU apdu,IDeviceId deviceId) throws Exception {
        return null;
    }

    /**
     * Produces one APDU per object in input order; elements must be AckAPDUObject and the device's
     * encoding version a PkgEncodingVersion, or the casts fail. An empty input gives an empty
     * list.
     */
    @Override
    public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws Exception {
        List<PkgAPDU> list = new ArrayList<PkgAPDU>();
        PkgAPDUId pkgAPDUId;
        ProtocolBuffer data;
        PkgEncodingVersion ver;
        AckAPDUObject ackAPDUObject;
        Iterator<AckAPDUObject> iterObj = objs.iterator();
        while(iterObj.hasNext()){
            ackAPDUObject = iterObj.next();
            // The id comes from the acknowledged object, not from this codec's own getApduId.
            pkgAPDUId = PkgAPDUId.getInstance(ackAPDUObject.getApduId());
            debug("Create APDU with PkgApduId=" + pkgAPDUId);
            ver = (PkgEncodingVersion)deviceId.getEncodingVersion();
            // A fresh buffer for each APDU, with nothing written into it.
            data = new ProtocolBuffer(); data.initDown(null);
            PkgAPDU pkgAPDU = new PkgAPDU();
            pkgAPDU.init(pkgAPDUId, ver, data);
            list.add(pkgAPDU);
        }
        return list;
    }

    @Override
    public int getApduId() {
        return 0x00;
    }

}
