/*
 * Decodes and encodes the alarm APDU, whose payload is a run of events, each starting with a
 * 2-byte event code. Codes from 0x2000 to 0x2FFF carry a 1-byte length, a timestamp and optional
 * extra bytes. Any other code carries only a timestamp. toObjects collects ordinary events into
 * one AlarmObjectList and sends debug events (0x2021) to processDebugAlarm, which can also yield
 * trace lists. toAPDUs does the reverse for the first AlarmObjectList it is given and packs every
 * event into a single APDU.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.ByteArrayConverter;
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
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.TracesObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class F6AlarmCodec extends AlarmCodec {
  /* ****************************************************************************************************************
   * CONSTANTS
   * ****************************************************************************************************************/
  private static final int EVENT_CLOCK_FAILURE_CODE = 0x4006;// 16390
  /**
   * Events in this inclusive range carry a length byte after the code, and other codes do not.
   * Decode and encode must use the same range, or the buffer position drifts.
   */
  private static final int LOWEST_COMPOSED_EVENT_CODE = 0x2000;
  private static final int HIGHEST_COMPOSED_EVENT_CODE = 0x2FFF;
  /**
   * Lies inside the composed range, so it also carries a length byte.
   */
  private static final int ALARM_DEBUG_EVENT_CODE = 0x2021;

  /* ****************************************************************************************************************
   * ATTRIBUTES
   * ****************************************************************************************************************/
  private List<Integer> m_eventAgentCodeList;

  /**
   * Builds the agent-code list up front, so the lazy getter already holds it when decoding starts.
   */
  public F6AlarmCodec() {
    getEventAgentCodeList();
  }
  /**
   * Transform an APDU object into one or several TD objects.
   * 
   * @param apdu source apdu object.
   * @param deviceId device identifier
   * @return one or several TD objects.
   */
  @Override
  public Collection toObjects(final IAPDU apdu, final IDeviceId deviceId) {

    int cod_event;
    int moreDataSize;

    final ProtocolBuffer data = apdu.getData();
    Collection objList = null;
    final ArrayList otherObjList = new ArrayList();

    final AlarmObjectList alarmObjectList = new AlarmObjectList();

    // Each pass consumes exactly one event. A length byte that does not match the real data shifts
    // every later read.
    while( data.countRemaining() > 0 ) {
      cod_event = ReadWrite.readUBytesInt( data, 2 );

      if( cod_event >= LOWEST_COMPOSED_EVENT_CODE && cod_event <= HIGHEST_COMPOSED_EVENT_CODE ) {
        // The length byte counts the 3 timestamp bytes, so only the remainder is extra data. For
        // example, a length of 5 gives 2 extra bytes.
        moreDataSize = ReadWrite.readUBytesInt( data, 1 ) - 3;
        long timeTD = 0;
        try {
          // If the conversion throws, timeTD stays 0 and the event is still stored with an
          // epoch-zero date.
          timeTD = TimeShiftContext.frib6ToEpoch( data, deviceId );
        } catch (final Exception e) {
          e.printStackTrace();
        }
        final Timestamp alarmDate = new Timestamp( timeTD );

        if( moreDataSize > 0 ) {
          if( cod_event == ALARM_DEBUG_EVENT_CODE ) {
            // Debug payloads are parsed separately and may produce an alarm, a trace object, both
            // or nothing.
            processDebugAlarm( moreDataSize, alarmDate, apdu, alarmObjectList, otherObjList, deviceId );
          } else {
            final AlarmObject alarmObject = new AlarmObject( (PkgDeviceId)deviceId );
            alarmObject.setEventId( cod_event );
            alarmObject.setDateTD( alarmDate );
            // For codes 0x2016 and 0x2001 the extra bytes become an int agent code. For all other
            // codes they become a Long in moreData.
            if( (getEventAgentCodeList().contains( Integer.valueOf( cod_event ) )) ) {
              alarmObject.setAgentCode( ReadWrite.readUBytesInt( data, moreDataSize ) );
            } else {
              alarmObject.setMoreData( new Long( ReadWrite.readUBytesLong( data, moreDataSize ) ) );
            }
            checkIfDateHasToBeChanged( alarmObject, EVENT_CLOCK_FAILURE_CODE );
            alarmObjectList.add( alarmObject );
          }
        } else {
          // Reached when the length byte is 3 or less, so no extra bytes are read.
          final AlarmObject alarmObject = new AlarmObject( (PkgDeviceId)deviceId );
          alarmObject.setEventId( cod_event );
          alarmObject.setDateTD( alarmDate );
          alarmObject.setMoreData( null );
          checkIfDateHasToBeChanged( alarmObject, EVENT_CLOCK_FAILURE_CODE );
          alarmObjectList.add( alarmObject );
        }
      } else {
        // Fixed length
        final AlarmObject alarmObject = new AlarmObject( (PkgDeviceId)deviceId );
        alarmObject.setEventId( cod_event );
        long timeTD = 0;
        try {
          timeTD = TimeShiftContext.frib6ToEpoch( data, deviceId );
        } catch (final Exception e) {
          e.printStackTrace();
        }
        final Timestamp alarmDate = new Timestamp( timeTD );
        alarmObject.setDateTD( alarmDate );
        checkIfDateHasToBeChanged( alarmObject, EVENT_CLOCK_FAILURE_CODE );
        alarmObjectList.add( alarmObject );
      }
    }
    // The result holds at most one AlarmObjectList, omitted when empty, followed by the
    // DbgInfoObjectLists in decode order.
    objList = new ArrayList();
    if( alarmObjectList.getAlarmObjectList().isEmpty() == false ) {
      objList.add( alarmObjectList );
    }
    if( (otherObjList.isEmpty() == false) ) {
      Object element;
      // The update clause adds the element fetched in the body, so each debug list is appended
      // exactly once.
      for( final Iterator iter = otherObjList.iterator(); iter.hasNext(); objList.add( element ) ) {
        element = iter.next();
      }
    }
    return objList;
  }

  /**
   * The debug payload is 3 control bytes, with the bitmap in the third byte, followed by a body.
   * Payloads shorter than 3 bytes are consumed but produce nothing.
   */
  private void processDebugAlarm(final int moreDataSize, final Timestamp alarmDate, final IAPDU apdu,
                                 final AlarmObjectList alarmObjectList, final ArrayList<DbgInfoObjectList> otherObjList, final IDeviceId deviceId) {
    final ProtocolBuffer protBuff = apdu.getData();
    final byte[] data = ReadWrite.readBytesByteArray( protBuff, moreDataSize );
    if( data == null || data.length < 3 ) {
      return;
    }

    final String SEP = "-";

    // extract control field (modulation + niveau + binary encoding)
    final byte[] modNivBitmap = new byte[3];
    System.arraycopy( data, 0, modNivBitmap, 0, 3 );
    final byte bitmap = modNivBitmap[2];

    final byte[] buffer = new byte[data.length - 3];
    System.arraycopy( data, 3, buffer, 0, data.length - 3 );

    final String modNivBitmapStr = ByteArrayConverter.hexaByteArrayToString( modNivBitmap );
    final String dataPartStr;
    // With bitmap bit 0x04 set, the body is taken as text. Otherwise it is hex-formatted like the
    // control bytes.
    if( (bitmap & 0x04) != 0x04 ) {
      dataPartStr = modNivBitmapStr + ByteArrayConverter.hexaByteArrayToString( buffer );
    } else {
      dataPartStr = modNivBitmapStr + new String( buffer );
    }

    // A trace is produced when bit 0x01 is set or when neither 0x01 nor 0x02 is set. For example,
    // bitmap 0x00 or 0x01 gives a trace only, 0x02 gives an alarm only, and 0x03 gives both.
    if( (((bitmap & 0x01) == 0x01) || ((bitmap & 0x03) == 0)) ) {
      final String codeStr = Integer.toHexString( ALARM_DEBUG_EVENT_CODE );
      final SimpleDateFormat formatterDate = new SimpleDateFormat( "yyyy/MM/dd/HH'h'mm'mn'ss's'" );
      final String dateStr = formatterDate.format( alarmDate );
      final NumberFormat formatter2 = new DecimalFormat( "00" );

      // The size counts the date, the data part and the two separators around the data part. The
      // date pattern always gives 21 characters, so a 10-character data part yields "33". The
      // DecimalFormat pads to at least two digits.
      final String sizeStr = formatter2.format( Integer.valueOf( (dateStr.length()
                                                                 + dataPartStr.length() + 2 * SEP.length()) ) );

      // The trace text reads code-size-date-data, with the code in hex ("2021").
      final byte[] dataBin = ByteArrayConverter.stringToByteArray( codeStr + "-" + sizeStr + "-" + dateStr + "-"
          + dataPartStr );
      final TracesObject traceObj = new TracesObject( dataBin, (PkgDeviceId)deviceId, "AG" );
      final DbgInfoObjectList objList= new DbgInfoObjectList();
      objList.add( traceObj );
      otherObjList.add( objList );
    }

    if( (bitmap & 0x02) == 0x02 ) {
      final AlarmObject alarmObject = new AlarmObject( (PkgDeviceId)deviceId );
      alarmObject.setEventId( ALARM_DEBUG_EVENT_CODE );
      alarmObject.setDateTD( alarmDate );
      // moreData keeps at most the first 30 characters of the data part.
      if( dataPartStr.length() > 30 ) {
        alarmObject.setMoreData( dataPartStr.substring( 0, 30 ) );
      } else {
        alarmObject.setMoreData( dataPartStr );
      }
      alarmObjectList.add( alarmObject );
    }
  }

  /* ****************************************************************************************************************
   * METHODS
   * ****************************************************************************************************************/

  /**
   * Transform one or several TD objects into APDUs.
   * 
   * @param objs source TD objects.
   * @param deviceId device identifier
   * @return one or several APDU objects.
   * @throws CodecException if the more data of an alarm object is not of the expected type.
   */
  @Override
  public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId deviceId) throws CodecException {

    final PkgAPDUId id = PkgAPDUId.getInstance( getApduId() );
    final PkgEncodingVersion ver = (PkgEncodingVersion)deviceId.getEncodingVersion();

    final ProtocolBuffer data = new ProtocolBuffer( "" );

    // Only the first element of objs is used, and it must be an AlarmObjectList. An empty
    // collection throws from next().
    final AlarmObjectList alaObjList = (AlarmObjectList)objs.iterator().next();
    final Iterator<IAlarmObject> i = alaObjList.getAlarmObjectList().iterator();

    AlarmObject alarmObject = null;
    int size;

    while( i.hasNext() ) {

      alarmObject = (AlarmObject)i.next();

      // Write event code
      ReadWrite.writeUBytesInt( data, alarmObject.getEventId(), 2 );

      if( alarmObject.hasMoreData() ) {

        // Write date-time/more data

        // Debug event
        if (alarmObject.getEventId() == ALARM_DEBUG_EVENT_CODE )
        {
          // The length byte is the byte-array length plus the 3 timestamp bytes, matching what
          // toObjects subtracts.
          ReadWrite.writeUBytesInt( data, ((byte[])alarmObject.getMoreData()).length +3, 1 );
          TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, alarmObject.getDateTD(), 3 );
          ReadWrite.writeBytesByteArray( data, (byte[])alarmObject.getMoreData(), ((byte[])alarmObject.getMoreData()).length );
        }

        // Composed event & next event
        else {
          // Outside debug events, moreData must be a Long. Anything else stops encoding with a
          // CodecException.
          if( (alarmObject.getMoreData() instanceof Long) == false ) {
            throw new CodecException( "moreData field of AlarmObject is not a Long value" );
          }

          final Long moreData = ((Long)alarmObject.getMoreData());
          size = getMoreDataSize( moreData .longValue() );
          ReadWrite.writeUBytesInt( data, 3 + size, 1 );
          TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, alarmObject.getDateTD(), 3 );
          ReadWrite.writeUBytesLong( data, moreData.longValue(), size );
        }
      } else {
        if( alarmObject.hasAgentCode() ) {

          // Only the low 16 bits are encoded. For example, agent code 0x12345 is written from
          // 0x2345.
          final int agentcodeLsb = (int)(alarmObject.getAgentCode() & 0xFFFF);

          // Write date-time/agent code
          size = getMoreDataSize(agentcodeLsb);
          ReadWrite.writeUBytesInt( data, 3+size, 1 );
          TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, alarmObject.getDateTD(), 3 );
          ReadWrite.writeUBytesInt( data, agentcodeLsb, size );
        } else {
          // Write date-time
          if( alarmObject.getEventId() >= LOWEST_COMPOSED_EVENT_CODE && alarmObject.getEventId() <= HIGHEST_COMPOSED_EVENT_CODE ) {
            ReadWrite.writeUBytesInt( data, 3, 1 );
          }
          TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, alarmObject.getDateTD(), 3 );
        }
      }
    }

    final PkgAPDU pkgAPDU = new PkgAPDU();
    pkgAPDU.init( id, ver, data );

    // All events share one APDU built from the single buffer.
    return Collections.singleton( pkgAPDU );
  }

  @Override
  public int getApduId() {
    // The identifier toAPDUs uses to build the APDU id.
    return 7;
  }

  /**
   * Returns the eventAgentCodeList.
   * 
   * @return the eventAgentCodeList.
   */
  private List<Integer> getEventAgentCodeList() {
    // Built once on first use. Codes in this list decode their extra bytes as an agent code rather
    // than moreData.
    if( m_eventAgentCodeList == null ) {
      m_eventAgentCodeList = new ArrayList<Integer>();
      m_eventAgentCodeList.add( Integer.valueOf( 0x2016 ) );
      m_eventAgentCodeList.add( Integer.valueOf( 0x2001 ) );
    }
    return m_eventAgentCodeList;
  }
}
