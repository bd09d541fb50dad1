/*
 * Converts a PayOneRecLim configuration between PayOneRecLimObject and a buffer. Encoding emits
 * module code 0x2071, a 2-byte length and the object's byte array unchanged. Decoding parses
 * structured fields: 1-byte inRamOrRom, 2-byte id and 1-byte user count, then per-user 4-byte
 * amounts and per-user 1-byte periods.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.Array;

public class PayOneRecLimCodec extends PkgChildCodec {

    @Override
    public ProtocolBuffer toAPDUBuffer(final PkgObject obj,
                                       final IDeviceId deviceId) throws Exception {
        byte[] val = ((PayOneRecLimObject)obj).getByteArray();
        ProtocolBuffer buffer = new ProtocolBuffer("");
        ReadWrite.writeUBytesInt(buffer, getModuleCode(), 2);
        // The length written is the array's byte count. For example, a 20-byte array writes 20.
        int size = Array.getLength(val);
        ReadWrite.writeUBytesInt(buffer, size, 2);
        ReadWrite.writeBytesByteArray(buffer, val, -1);
        return buffer;
    }

    @Override
    public PkgObject toObject(final ProtocolBuffer buffer,
                              final IDeviceId deviceId) throws Exception {
        int inRamOrRom = ReadWrite.readUBytesInt(buffer, 1);
        int idPayOneRecLim = ReadWrite.readUBytesInt(buffer, 2);
        int numberOfUsers = ReadWrite.readUBytesInt(buffer, 1);

        // The total buffer size must be 13 + 5 bytes per user. For example, 3 users need 28. Any
        // other size throws before the arrays are read.
        int estimateBufferSize = 13 + 4 * numberOfUsers + 1 * numberOfUsers;
        int actualBufferSize = buffer.getSize();
        if (actualBufferSize != estimateBufferSize) {
            throw new Exception("Incorrect buffer size for PayOneRecLim. Was " + actualBufferSize
                    + " Should be "
                    + estimateBufferSize);
        }

        int[] userAmountValue = new int[numberOfUsers];
        // All amounts come first, then all periods; they are not interleaved per user.
        for (int i = 0; i < numberOfUsers; i++) {
            userAmountValue[i] = ReadWrite.readUBytesInt(buffer, 4);
        }
        int[] userPeriodValue = new int[numberOfUsers];
        for (int i = 0; i < numberOfUsers; i++) {
            userPeriodValue[i] = ReadWrite.readUBytesInt(buffer, 1);
        }

        return new PayOneRecLimObject(inRamOrRom,
                                      idPayOneRecLim,
                                      numberOfUsers,
                                      userAmountValue,
                                      userPeriodValue,
                                      (PkgDeviceId)deviceId);
    }

    /**
     * Static, so the module code is available without an instance.
     */
    public static int getModuleCode() {
        return 0x2071;
    }

}
