/*
 * Frames and parses the free time configuration module, code 13, which ConfigCodec routes to this
 * codec. Encoding writes the code, the byte length and the object's own byte array. Decoding reads
 * the same header, then the fixed fields, then one 4-byte duration per user.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.Array;

public class FreeTariffCodec extends PkgChildCodec
{
	public FreeTariffCodec()
	{
		super();
	}
	
	public ProtocolBuffer toAPDUBuffer(final PkgObject obj, IDeviceId deviceId)
	throws Exception
	{
		byte[] val = ((FreeTimeObject) obj).getByteArray();
		ProtocolBuffer buffer = new ProtocolBuffer("");
		ReadWrite.writeUBytesInt(buffer, getModuleCode(), 2);
		// Array.getLength on a byte[] returns its length, which is written into the 2-byte
		// unsigned size field.
		int size = Array.getLength(val);
		ReadWrite.writeUBytesInt(buffer, size, 2);
		ReadWrite.writeBytesByteArray(buffer, val, -1);
		return buffer;
	}

	public PkgObject toObject(final ProtocolBuffer buffer, IDeviceId deviceId)
		throws Exception
	{
		// ConfigCodec has already used the code for routing, so it is read and skipped here.
		ReadWrite.readUBytesInt(buffer, 2); // type
		int size = ReadWrite.readUBytesInt(buffer, 2);

		int flagRamRom = ReadWrite.readUBytesInt(buffer, 1);
		int codeFreeTime = ReadWrite.readUBytesInt(buffer, 2);
		int numberUsers = ReadWrite.readUBytesInt(buffer, 1);
		int boundaryTime = ReadWrite.readUBytesInt(buffer, 4);
		int typeFreeTime = ReadWrite.readUBytesInt(buffer, 1);
		int userDuration[] = new int[numberUsers];
		
		// The expected total is 4 header bytes plus 9 fixed field bytes plus 4 per user; for
		// example, 2 users gives 13 + 8 = 21. The buffer is accepted if its size equals either
		// this estimate or the declared size.
		int estimateBufferSize = 13 + (4*numberUsers);
		int actualBufferSize = buffer.getSize();
		
		if ( (actualBufferSize != estimateBufferSize)
			&&  (actualBufferSize != size) )
			throw new Exception("Incorrect buffer size for FreeTariff. Was "+ actualBufferSize +" Should be " + estimateBufferSize);
		
		for(int i = 0; i < numberUsers; i++)
		{
			userDuration[i] = ReadWrite.readUBytesInt(buffer, 4);
		}
		return new FreeTimeObject(flagRamRom, codeFreeTime, numberUsers, boundaryTime, typeFreeTime, userDuration, (PkgDeviceId)deviceId);
	}
	
	public static int getModuleCode() 		{return 13;}
}
