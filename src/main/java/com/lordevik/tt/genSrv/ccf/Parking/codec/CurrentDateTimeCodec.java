/*
 * Decodes and encodes a date-time APDU holding a 4-byte unsigned count of seconds, converting
 * between that value and epoch milliseconds through TimeShiftContext using the device id.
 * Subclasses provide the result object type and, as the Emitter codec shows, the APDU id.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.CurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CurrentDateTimeCodec extends PkgCodec	implements IDateTime
{
	
	public Collection<CurrentDateTimeObject> toObjects(IAPDU apdu, IDeviceId deviceId)
																	throws CodecException
	{
		ProtocolBuffer data = apdu.getData();
		CurrentDateTimeObject resultObject = createInstance((PkgDeviceId) deviceId);
		Calendar dateAndTime = Calendar.getInstance();
		// Seconds are scaled to milliseconds before conversion because the result of frib6ToEpoch
		// is used directly as epoch milliseconds.
		long time = ReadWrite.readUBytesLong(data, 4) * 1000L;
		try
		{
			dateAndTime.setTimeInMillis(TimeShiftContext.frib6ToEpoch(time, deviceId));
		} catch (Exception e)
		{
			// Any conversion failure becomes a CodecException that carries only the message; the
			// original exception is not chained.
			throw new CodecException("caused by: "+e.getMessage());
		}
		resultObject.setDateAndTime(dateAndTime);
		return Collections.singleton(resultObject);
	}

	public abstract CurrentDateTimeObject createInstance(PkgDeviceId deviceId);
	
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) 
														throws CodecException
	{
		List<PkgAPDU> list = new ArrayList<PkgAPDU>();
		
		// Parcours tous les objets de la collection.
		Iterator<CurrentDateTimeObject> iterObj = objs.iterator();
		while (iterObj.hasNext())
		{
			CurrentDateTimeObject currentDateTimeObject = iterObj.next();
			ProtocolBuffer data = new ProtocolBuffer("");
			PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
			debug("Create APDU with PkgApduId="+id);
			PkgEncodingVersion ver =
				(PkgEncodingVersion) deviceId.getEncodingVersion();
			// This reverses toObjects: the epoch milliseconds are shifted, then divided by 1000
			// with truncation, so 12345 ms becomes 12 seconds and sub-second parts are lost before
			// the value is written as 4 unsigned bytes.
			long val = currentDateTimeObject.getDateAndTime().getTimeInMillis();
			try
			{
				val = TimeShiftContext.epochToFrib6(val, deviceId);
			} catch (Exception e)
			{
				throw new CodecException("caused by: "+e.getMessage());
			}
			ReadWrite.writeUBytesLong(data, val / 1000L, 4);
			PkgAPDU pkgAPDU = new PkgAPDU();
			pkgAPDU.init(id, ver, data);
			list.add(pkgAPDU);
		}
		return list;
	}
}
