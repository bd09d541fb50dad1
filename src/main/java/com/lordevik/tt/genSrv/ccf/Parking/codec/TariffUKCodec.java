/*
 * Frames UK tariff configuration for sending, tagged with module code 4. The TariffUKObject's own
 * byte array follows a two-byte code and a two-byte length.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.Array;

public class TariffUKCodec extends PkgChildCodec{

    public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
        byte[] val = ((TariffUKObject)obj).getByteArray();
        ProtocolBuffer buffer = new ProtocolBuffer("");
        ReadWrite.writeUBytesInt(buffer, getModuleCode(),2);
        int size = Array.getLength(val);
        // The length counts only the payload, so 12 payload bytes make a 16-byte frame.
        ReadWrite.writeUBytesInt(buffer, size,2);
        ReadWrite.writeBytesByteArray(buffer, val,-1);
        return buffer;
    }

    public static int getModuleCode() {
        return 0x4;
    }

    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
        return null;
    }
}
