package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

public class IdentityBinModuleCodec extends com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.IdentityBinModuleCodec {

    /**
     * Data decoding method.
     * Build a F6IdentityObject with the data from the APDU.
     *
     * @param buffer   ProtocolBuffer containing the APDU data to decode
     * @param deviceId PkgDeviceId used for codec functions.
     * @return The protocol specific PkgObject instance.
     */
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId)
            throws Exception {

        F6IdentityObject identity = null;
        try {

            identity = (F6IdentityObject) super.toObject(buffer, deviceId);

            // Eight bytes of text, with surrounding blanks trimmed.
            identity.setHoroCode(ReadWrite.readBytesString(buffer, 8).trim());

            // The field below must be ignored by the application.
            ReadWrite.readUBytesInt(buffer, 1);

        } catch (Exception e) {
            debug(e.getMessage());
            // Every failure, including a wrong object type from the cast, reaches callers as a
            // CodecException.
            throw new CodecException("toObject Exception : " + e.getMessage());
        }
        return identity;
    }


    public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId)
            throws Exception {
        F6IdentityObject identity = (F6IdentityObject) obj;
        ProtocolBuffer data = null;
        try {

            data = super.toAPDUBuffer(obj, deviceId);
            // Truncated to 8 bytes or padded with spaces, matching the fixed width the decoder
            // reads.
            ReadWrite.writeTruncatableBytesString(data, identity.getHoroCode(),
                    8, (byte) ' ');
            // Filler byte that mirrors the ignored byte on decode.
            ReadWrite.writeUBytesInt(data, 0, 1);
        } catch (Exception e) {
            debug(e.getMessage());
            throw new CodecException("toAPDUBuffer Exception : " + e.getMessage());
        }

        return data;
    }
}
