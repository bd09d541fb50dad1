/*
 * Converts a configuration-transfer acknowledgement (APDU 31) to and from an F6ConfTfrAckObject.
 * The payload is a 4-byte transfer date in seconds, a 4-byte config subset id, a 2-byte error
 * count, and then a 2-byte module and 2-byte signed error number for each error. The date is
 * shifted between device time and epoch time through TimeShiftContext, and a failed shift becomes
 * a CodecException.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfTfrAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Codec for Acknowledgement Configuration APDU
 */
public class F6ConfTfrAckCodec extends F6AckCodec {

  /**
   * Creates objects from an acknowledgement APDU
   * 
   * @param apdu apduName
   * @param deviceId deviceId
   * @return Collection
   * @throws CodecException
   */
  @Override
  public Collection<? extends ITDObject> toObjects(final IAPDU apdu, final IDeviceId deviceId)
                                                                                      throws CodecException {
    final Collection<ITDObject> result = new ArrayList<ITDObject>();

    final ProtocolBuffer data = apdu.getData();
    debug( " Size of data in Acknowledgment APDU = " + data.getSize() );

    // An empty payload is rejected rather than returning an empty collection.
    if( data.getSize() != 0 ) {

      final F6ConfTfrAckObject f6ConfTfrAckObject = new F6ConfTfrAckObject( (PkgDeviceId)deviceId );
      // The wire value is in seconds and is scaled to milliseconds before the time shift. For
      // example, 100 becomes 100000 ms.
      final Timestamp date = new Timestamp( ReadWrite.readUBytesLong( data, 4 ) * 1000L );
      try {
        date.setTime( TimeShiftContext.frib6ToEpoch( date.getTime(), deviceId ) );
      } catch (final Exception e) {
        throw new CodecException( "caused by: " + e.getMessage() );
      }
      f6ConfTfrAckObject.setTransferDate( date );

      f6ConfTfrAckObject.setConfigSubsetId( ReadWrite.readUBytesInt( data, 4 ) );

      final int errorNb = ReadWrite.readUBytesInt( data, 2 );
      if( errorNb == 0 ) {
        debug( " No error in configuration acknowledgment" );
      } else {
        // The loop trusts errorNb. A count larger than the real entries makes the reads run past
        // the pairs that are actually present.
        for( int j = 0; j < errorNb; j++ ) {

          final int module = ReadWrite.readUBytesInt( data, 2 );
          // The error number is read signed, unlike the unsigned module. The pair goes through
          // checkErrorValidity before it is stored.
          final int error = ReadWrite.readBytesShort( data, 2 );
          checkErrorValidity( module, error );

          final F6ConfErrorObject f6ConfErrorObject = new F6ConfErrorObject();
          f6ConfErrorObject.setErrorModule( module );
          f6ConfErrorObject.setErrorNumber( error );
          debug( " ErrorModule : " + f6ConfErrorObject.getErrorModule() );
          debug( " ErrorNumber : " + f6ConfErrorObject.getErrorNumber() );
          f6ConfTfrAckObject.add( f6ConfErrorObject );
        }
      }
      debug( " f6ConfTfrAckObject : " + f6ConfTfrAckObject.toString() );
      result.add( f6ConfTfrAckObject );
    } else {
      throw new CodecException( " No data in acknowledgment APDU" );
    }

    return result;
  }

  /**
   * Creates Acknowledgement APDU from ack configuration object
   * 
   * @param objs objectName
   * @param deviceId deviceId
   * @return Collection
   * @throws CodecException
   */
  @Override
  public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId deviceId) throws CodecException {

    final List<PkgAPDU> list = new ArrayList<PkgAPDU>();
    final PkgAPDU pkgAPDU = new PkgAPDU();
    final PkgAPDUId id = PkgAPDUId.getInstance( getApduId() );
    final PkgEncodingVersion ver = (PkgEncodingVersion)deviceId.getEncodingVersion();
    final ProtocolBuffer data = new ProtocolBuffer( "" );

    // Only the first object in objs is encoded. An empty collection throws from next().
    final F6ConfTfrAckObject f6ConfTfrAckObject = (F6ConfTfrAckObject)objs.iterator().next();
    long date = f6ConfTfrAckObject.getTransferDate().getTime();
    try {
      date = TimeShiftContext.epochToFrib6( date, deviceId );
    } catch (final Exception e) {
      throw new CodecException( "caused by: " + e.getMessage() );
    }
    // Dividing by 1000 drops sub-second precision. For example, 1500 ms is written as 1.
    ReadWrite.writeUBytesLong( data, date / 1000, 4 );
    ReadWrite.writeUBytesInt( data, f6ConfTfrAckObject.getConfigSubsetId(), 4 );

    final int errorNb = f6ConfTfrAckObject.getConfErrors().size();
    // The count comes from the same list the loop writes, so the count and the entries stay
    // consistent.
    ReadWrite.writeUBytesInt( data, errorNb, 2 );

    for( final F6ConfErrorObject f6ConfErrorObject : f6ConfTfrAckObject.getConfErrors() ) {
      debug( " ErrorModule : " + f6ConfErrorObject.getErrorModule() );
      debug( " ErrorNumber : " + f6ConfErrorObject.getErrorNumber() );
      ReadWrite.writeUBytesInt( data, f6ConfErrorObject.getErrorModule(), 2 );
      ReadWrite.writeBytesShort( data, f6ConfErrorObject.getErrorNumber(), 2 );
    }

    pkgAPDU.init( id, ver, data );
    list.add( pkgAPDU );
    return (list);
  }

  /**
   * Get the apdu Id
   * 
   * @return int
   */
  @Override
  public int getApduId() {
    // The APDU identifier toAPDUs uses to build the APDU id.
    return 31;
  }
}
