/*
 * Converts F5 alarm APDUs with id 1 to and from a single AlarmObjectList. The payload is a run of
 * records read until the buffer is empty. A simple record is an event code byte followed by a
 * 3-byte timestamp. A record starting with byte 0 is complex and carries a code byte, a 2-byte
 * total size, the timestamp and optional extra data. Complex codes are shifted up by 255 on decode
 * and back down on encode, so both kinds share one event id range. Timestamps pass through
 * TimeShiftContext with the device id, and each decoded alarm goes through the parent's date check
 * with code 13.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.AlarmCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * F5 Alarms codec class
 */
public class F5AlarmCodec extends AlarmCodec
{
  /**
   * Event code passed to checkIfDateHasToBeChanged for every decoded alarm, simple or complex.
   */
  private static final int EVENT_CLOCK_FAILURE_CODE = 13;

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toObjects(com.lordevik.tt.genSrv.ccf.APDU.IAPDU, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<AlarmObjectList> toObjects(IAPDU apdu, IDeviceId deviceId)
  {
    ProtocolBuffer data = apdu.getData();
    AlarmObjectList alarmObjectList = new AlarmObjectList();

    // Each pass consumes exactly one record. An empty payload gives an empty list, still wrapped
    // in a singleton.
    while(data.countRemaining() > 0)
    {
      AlarmObject alarmObject = new AlarmObject((PkgDeviceId) deviceId);
      int firstByte = ReadWrite.readUBytesInt(data, 1);
      // A simple record never starts with 0, because its first byte is the event code, so a
      // leading 0 marks a complex record.
      if(firstByte == 0)
      {
        // Complex Alarm => The format of this complex alarm is [0 (1), Code Event (1), Total size of this alarm in byte (2), Complex
        // event date (3), more_data (n-3)]
        alarmObject.setEventId(ReadWrite.readUBytesInt(data, 1) + 255);
        // The event id set above is the code byte plus 255, so code 4 becomes 259. A total size of
        // 7 leaves 4 bytes of extra data, and a size of 3 or less leaves none, so moreData is set
        // to null.
        int moreDataSize = ReadWrite.readUBytesInt(data, 2) - 3; // the total size includes the 3 bytes of the date
        alarmObject.setDateTD(TimeShiftContext.readUBytesTimestampFRIB(deviceId, data, 3));

        // Read additional data
        if(moreDataSize > 0) alarmObject.setMoreData(ReadWrite.readUBytesLong(data, moreDataSize));
        else alarmObject.setMoreData(null);
      }
      else
      {
        // Simple alarm => [Code Event (1), date (3)]
        alarmObject.setEventId(firstByte);
        // Simple record: the first byte read above is the event id itself.
        alarmObject.setDateTD(TimeShiftContext.readUBytesTimestampFRIB(deviceId, data, 3));
      }
      // Runs for both record kinds, after the date has been set, because the check inspects that
      // date.
      checkIfDateHasToBeChanged(alarmObject, EVENT_CLOCK_FAILURE_CODE);
      alarmObjectList.add(alarmObject);
    }
    debug("Object: " + alarmObjectList);
    return Collections.singleton(alarmObjectList);
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toAPDUs(java.util.Collection, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws CodecException
  {
    PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
    PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();
    ProtocolBuffer data = new ProtocolBuffer("");

    // Only the first element is used and must be an AlarmObjectList. All of its alarms are written
    // into one APDU.
    AlarmObjectList alaObjList = (AlarmObjectList) objs.iterator().next();
    Iterator<IAlarmObject> iter = alaObjList.getAlarmObjectList().iterator();
    AlarmObject alarmObject = null;
    while(iter.hasNext())
    {
      alarmObject = (AlarmObject) iter.next();
      // The complex form is used when the alarm carries extra data or its id does not fit a simple
      // code byte. Otherwise the simple form is used.
      if(alarmObject.hasMoreData() || alarmObject.getEventId() > 255)
      {
        Long moreData = null;
        int size = 0;
        if(alarmObject.hasMoreData())
        {
          // Extra data must be a Long, matching the readUBytesLong used on decode.
          if(!(alarmObject.getMoreData() instanceof Long)) throw new CodecException("moreData field of AlarmObject is not a Long value");

          moreData = ((Long) alarmObject.getMoreData());
          // The number of bytes for the extra data comes from getMoreDataSize in AlarmCodec.
          size = getMoreDataSize(moreData);
        }

        // The leading 0 byte that makes the decoder take the complex branch.
        ReadWrite.writeUBytesInt(data, 0, 1);

        // An alarm that has extra data but a small id reaches this check and makes encoding throw.
        if(alarmObject.getEventId() < 255)
          throw new CodecException("The code event of this complex F5 alarm object should be >255. In fact, it's "
            + alarmObject.getEventId());

        // Undoes the +255 shift of decoding, so 259 is written as 4.
        ReadWrite.writeUBytesInt(data, alarmObject.getEventId() - 255, 1);

        // The total size counts the 3 date bytes, so 4 bytes of extra data give 7, mirroring the
        // -3 on decode.
        ReadWrite.writeUBytesInt(data, (3 + size), 2);

        TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, alarmObject.getDateTD(), 3);

        // Extra data follows the date and is written only when its size is positive.
        if(size > 0) ReadWrite.writeUBytesLong(data, moreData, size);
      }
      else
      {
        // Simple form: a one-byte id followed by the 3-byte date.
        ReadWrite.writeUBytesInt(data, alarmObject.getEventId(), 1);
        TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, alarmObject.getDateTD(), 3);
      }
    }
    PkgAPDU pkgAPDU = new PkgAPDU();
    pkgAPDU.init(id, ver, data);
    return Collections.singleton(pkgAPDU);
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
   */
  public int getApduId()
  {
    // APDU id for F5 alarm frames.
    return 1;
  }
}
