package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Codec for the SAO APDU; splits the data around the 2-byte park code at offset 268 so the code
 * can be replaced.
 */
public class F6SaoCodec extends PkgCodec {

  private static final String IDINI_PATCH_CODE_PARK = "patchParkCode";
  private boolean m_patchCodeParkInSaoBlock = false;
  public static final int OFFSET_FOR_CITY_CODE = 268;
  private final int CITY_CODE_SIZE           = 2;
  
  /**
   * Initialize this component.
   * 
   * @param rdr Specifies the inflow parameters.
   * @throws PropertyException Thrown in case of configuration problems.
   */
  @Override
  protected void implInit( final PropertyReader rdr )
                                                     throws PropertyException {
    super.implInit( rdr );
    // Off by default: the park code from the SAO block is kept as is.
    m_patchCodeParkInSaoBlock = rdr.getAsBoolean( IDINI_PATCH_CODE_PARK, false );
    if( m_patchCodeParkInSaoBlock == true ) {
      debug( "CodPark in SAO Block will be replaced by CodPark in APDU Header, when they are different" );
    } else {
      debug( "CodPark in SAO Block will not be replaced by CodPark in APDU Header, even if they are different" );
    }
  }
  
  /**
   * @return m_patchCodeParkInSaoBlock
   */
  public boolean getPatchCodeParkInSaoBlock()
  {
    return m_patchCodeParkInSaoBlock;
  }

  /**
   * Creates a <code>F6SaoObject</code> from an SAO APDU.
   * 
   * @param apdu The APDU to be converted into an SAO object.
   * @param deviceId Device Id to be set into the SaoObject.
   * @return The newly created SAO object.
   * @throws CodecException Thrown in case of decoding errors.
   */
  @Override
  public Collection<? extends ITDObject> toObjects( final IAPDU apdu, final IDeviceId deviceId )
                                                                                            throws CodecException {

    Collection<F6SaoObject> result = null;

    final ProtocolBuffer data = apdu.getData();
    byte[] dataBeforeParkCode = null;
    byte[] dataAfterParkCode = null;

    if( data.getSize() == 0 ) {
      throw new CodecException( "Frib 6 SAO Codec : No data in APDU" );
    }
    // At least 270 bytes are needed to reach the end of the park code.
    if( data.getSize() < OFFSET_FOR_CITY_CODE + CITY_CODE_SIZE ) {
      throw new CodecException( "Frib 6 SAO Codec : Not enough data in APDU" );
    }

    // Read the 268 first bytes
    dataBeforeParkCode = ReadWrite.readBytesByteArray( data, OFFSET_FOR_CITY_CODE );

    // Get Park Code in sao block
    int saoBlockCodePark = ReadWrite.readUBytesInt( data, 2 );
    
    // Get Park Code in APDU header
    int apduHeaderCodePark = ((F6DeviceId)deviceId).getParkCode();

    // When enabled, the header park code wins only if the two differ.
    if(getPatchCodeParkInSaoBlock() && saoBlockCodePark != apduHeaderCodePark )
    {
      debug("Park code in Sao block (= " + saoBlockCodePark + ") replaced by Park code in APDU header (= " +
              apduHeaderCodePark + ")");
      saoBlockCodePark = apduHeaderCodePark;
    }

    // Read the remaining APDU data
    dataAfterParkCode = ReadWrite.readBytesByteArray( data, data.getSize() - 2 - OFFSET_FOR_CITY_CODE );
    
    final F6SaoObject f6SaoObject = new F6SaoObject( dataBeforeParkCode, dataAfterParkCode,(PkgDeviceId)deviceId );
    
    // Set Park Code field in SAO object
    f6SaoObject.setCodePark(saoBlockCodePark);
    
    // Records this codec class on the object.
    f6SaoObject.setCodec(this.getClass());
    debug("Codec of object set as " + this.getClass());
    
    result = Collections.singleton( f6SaoObject );

    return result;
  }

  /**
   * Creates an APDU (or a collection of APDUs) based on a SAO Object.
   * 
   * @param objs Object to be converted into APDU format.
   * @param deviceId the device id composed with the device infos and his position.
   * @return The collection of APDUs created from this call.
   */
  @Override
  public Collection<PkgAPDU> toAPDUs( final Collection objs, final IDeviceId deviceId ) throws CodecException {

    final List<PkgAPDU> list = new ArrayList<PkgAPDU>();

    final Iterator<F6SaoObject> iterF6SaoObject = objs.iterator();

    final PkgAPDUId id = PkgAPDUId.getInstance( getApduId() );
    final PkgEncodingVersion ver = (PkgEncodingVersion)deviceId.getEncodingVersion();

    while( iterF6SaoObject.hasNext() ) {

      F6SaoObject f6SaoObject = iterF6SaoObject.next();
      final ProtocolBuffer data = new ProtocolBuffer( "" );

      // Create a 19 byte header
      byte[] array19Bytes = new byte[19];
      // The 19-byte header is written as zeros and is not part of what toObjects keeps, so
      // encoding is not an exact inverse.
      ReadWrite.writeBytesByteArray( data, array19Bytes, -1 );

      // copy dataBeforeParkCode in buffer
      ReadWrite.writeBytesByteArray( data, f6SaoObject.getDataBeforeParkCode(), -1 );

      // copy CodPark in buffer
      ReadWrite.writeUBytesInt( data, f6SaoObject.getCodePark(), CITY_CODE_SIZE );

      // copy dataAfterParkCode in buffer
      ReadWrite.writeBytesByteArray( data, f6SaoObject.getDataAfterParkCode(), -1 );
      
      // Create the APDU
      final PkgAPDU pkgAPDU = new PkgAPDU();
      pkgAPDU.init( id, ver, data );
      list.add( pkgAPDU );

    }

    return list;
  }

  /**
   * Return the APDU identifier of the SAO Codec.
   * 
   * @return the APDU identifier
   */
  @Override
  public int getApduId() {
    return 3;
  }

}
