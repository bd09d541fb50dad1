/*
 * Handles the F5 configuration acknowledgment APDU with id 4, whose payload is an 8-byte checksum.
 * Decoding rejects an empty payload, copies the first 8 bytes into one F5ConfAckObject and returns
 * it as an immutable singleton. Encoding writes each object's checksum as 8 bytes into its own
 * PkgAPDU, so n objects give n APDUs, all sharing one id and encoding version.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5ConfAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * F5 configuration acknowledgment codec class
 */
public class F5ConfAckCodec extends PkgCodec
{

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toObjects(com.lordevik.tt.genSrv.ccf.APDU.IAPDU, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<F5ConfAckObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws CodecException
  {
    Collection<F5ConfAckObject> result = null;
    ProtocolBuffer data = apdu.getData();
    // Only emptiness is checked here. The read below takes exactly 8 bytes, and any bytes after
    // them are ignored.
    if(data.getSize() == 0) throw new CodecException("Frib 5 Configuration acknowledgment codec : No data in APDU");
    // The checksum is kept as raw bytes, with no numeric conversion.
    byte[] checksum = ReadWrite.readBytesByteArray(data, 8);
    F5ConfAckObject f5ConfAckObject = new F5ConfAckObject((PkgDeviceId) deviceId);
    f5ConfAckObject.setChecksum(checksum);

    debug("checksum : " + checksum);

    result = Collections.singleton(f5ConfAckObject);

    return result;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toAPDUs(java.util.Collection, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws CodecException
  {
    List<PkgAPDU> list = new ArrayList<PkgAPDU>();
    F5ConfAckObject f5ConfAckObject;
    // The raw collection must hold only F5ConfAckObject items, because next() is cast to that
    // type. An empty collection yields an empty list.
    Iterator<F5ConfAckObject> iter = objs.iterator();
    // The id and version are resolved once, before the loop, and reused for every APDU built in
    // it.
    PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
    PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();
    while(iter.hasNext())
    {
      f5ConfAckObject = iter.next();
      ProtocolBuffer data = new ProtocolBuffer("");
      // Writes exactly 8 bytes, the width toObjects reads, so a checksum decoded here encodes back
      // to the same bytes.
      ReadWrite.writeBytesByteArray(data, f5ConfAckObject.getChecksum(), 8);

      debug("checksum : " + f5ConfAckObject.getChecksum());

      PkgAPDU pkgAPDU = new PkgAPDU();
      pkgAPDU.init(id, ver, data);
      list.add(pkgAPDU);
    }
    return list;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
   */
  public int getApduId()
  {
    // APDU id for F5 configuration acknowledgments.
    return 4;
  }
}
