package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.messageService.tm.ftp.FtpContactAddress;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Translator used to translate event to a serialized alarm object stream.
 * This translator applies only for FTP messages that are not to be sent to external destinations.
 * @see AbstractEventStreamCodec
 */
public class EventToAlarmFtpStreamCodec extends AbstractEventStreamCodec
{


	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.AbstractEventStreamCodec#accept(java.lang.Object, com.lordevik.tt.genSrv.Services.messageService.IContactAddress)
	 */
	@Override
	public boolean accept(Object object, IContactAddress destination)
	{
		// Only internal FTP destinations are handled here; external FTP destinations are left to
		// another codec.
		return (object instanceof AbstractEvent) && (destination instanceof FtpContactAddress)
				&& !((FtpContactAddress)destination).isExternal();
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.AbstractEventStreamCodec#encode(java.lang.Object, java.io.OutputStream, com.lordevik.tt.genSrv.Services.messageService.IContactAddress)
	 */
	@Override
	public void encode(Object body, OutputStream outputStream, IContactAddress destination) throws IOException
	{
		AbstractEvent evt = (AbstractEvent)body;
		
		// Retrieving device
		Device device = null;
		// If the device lookup fails, nothing is written and the stream is left untouched, and the
		// caller receives an IOException.
		try
    {
	    device = getParkFinder().getDevice(evt.getUniqueDeviceId());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new IOException("Device lookup failed", e);
    }

		// Computing PkgDeviceId object
		PkgDeviceId devId;
		try
    {
	    // A null device returned by the finder makes this call throw, which is caught below and
	    // also ends encoding with nothing written.
	    devId = device.getPkgDeviceId(null, getParkFinder());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new IOException("Device id computation failed", e);
    }
		
		AlarmObject alarmObj = new AlarmObject(devId);
		alarmObj.setEventId(evt.getEventTypeId());
		alarmObj.setDateTD(evt.getDateTD());
		alarmObj.setMoreData(evt.getMoreData());
		
		// The object stream writes its own header on creation, so each call produces a
		// self-contained serialized stream holding exactly one AlarmObject.
		ObjectOutputStream oos = new ObjectOutputStream(outputStream);
		oos.writeObject(alarmObj);
		// Flushes the object stream so the bytes reach the underlying stream; the underlying
		// stream is not closed, which stays the caller's job.
		oos.flush();
		
		
	}

}
