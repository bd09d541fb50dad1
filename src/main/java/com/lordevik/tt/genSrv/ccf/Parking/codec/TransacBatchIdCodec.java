/*
 * Encodes and decodes the transaction batch id APDU with id 28, whose payload is one 4-byte
 * unsigned integer. toObjects reads that integer into a single TransacBatchIdObject and returns it
 * as an immutable singleton. toAPDUs writes the first object's batch id back into a 4-byte payload
 * and returns one PkgAPDU.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchIdObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Collection;
import java.util.Collections;

/**
 * Transaction Batch Id Codec.
 */
public class TransacBatchIdCodec extends PkgCodec
{

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toObjects(com.lordevik.tt.genSrv.ccf.APDU.IAPDU, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<TransacBatchIdObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception
  {
    Collection<TransacBatchIdObject> result = null;
    ProtocolBuffer data = apdu.getData();
    // Only an empty payload is rejected here. The read below takes exactly 4 bytes, and any bytes
    // after them are ignored.
    if (0 == data.getSize()) { throw new CodecException("Request transaction Ack codec : No data in APDU"); }
    TransacBatchIdObject transacBatchIdObject = new TransacBatchIdObject((PkgDeviceId) deviceId);
    // Reads 4 bytes as an unsigned integer, the same width that toAPDUs writes, so the two
    // directions match.
    transacBatchIdObject.setTransacBatchId(ReadWrite.readUBytesInt(data, 4));

    result = Collections.singleton(transacBatchIdObject);
    return result;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toAPDUs(java.util.Collection, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws Exception
  {
    // Only the first element is encoded and any further elements are ignored. An empty collection
    // makes next() throw NoSuchElementException.
    TransacBatchIdObject transacBatchIdObject = (TransacBatchIdObject) objs.iterator().next();
    PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
    PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();

    ProtocolBuffer data = new ProtocolBuffer("");

    // Writes the batch id in the 4-byte width that toObjects reads back.
    ReadWrite.writeUBytesInt(data, transacBatchIdObject.getTransacBatchId(), 4);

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
    // APDU id used both for routing incoming frames and for building outgoing ones.
    return 28;
  }

}
