/*
 * Converts trace APDUs with id 32 between raw frames and trace objects. Decoding wraps the whole
 * APDU payload, unparsed, in one TracesObject tagged "TG". It puts that object in a
 * DbgInfoObjectList flagged to acknowledge the incoming APDU id and returns a one-element list.
 * Encoding goes the other way: each TracesObject's extra data bytes become the payload of a new
 * PkgAPDU, stamped with this codec's id and the device's encoding version.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.TracesObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * TracesCodec class is the codec of the APDU Traces.
 */
public class TracesCodec extends PkgCodec
{

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toObjects(com.lordevik.tt.genSrv.ccf.APDU.IAPDU, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<DbgInfoObjectList> toObjects(IAPDU apdu, IDeviceId deviceId)
  {
    List<DbgInfoObjectList> list = new ArrayList<DbgInfoObjectList>();

    // The payload bytes are handed over as they are. The deviceId must be a PkgDeviceId, or the
    // cast throws ClassCastException.
    TracesObject traceObj = new TracesObject(apdu.getData().getBytes(), (PkgDeviceId) deviceId, "TG");
    DbgInfoObjectList objList = new DbgInfoObjectList();
    // Flags the list so that an acknowledgment carrying the received APDU's id value is sent back;
    // the APDU id must be a PkgAPDUId.
    objList.setAckToSend(true, ((PkgAPDUId) apdu.getId()).getValue());
    objList.add(traceObj);
    list.add(objList);

    return list;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
   */
  public int getApduId()
  {
    // Id stamped on every APDU built by toAPDUs.
    return 32;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toAPDUs(java.util.Collection, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId device) throws Exception
  {
    List<PkgAPDU> list = new ArrayList<PkgAPDU>();
    PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
    PkgEncodingVersion ver = (PkgEncodingVersion) device.getEncodingVersion();

    // The raw Collection must hold only TracesObject items, since next() is cast to that type. An
    // empty collection yields an empty list.
    Iterator<TracesObject> iter = objs.iterator();
    while(iter.hasNext())
    {
      TracesObject traceObj = iter.next();
      // A fresh buffer for each object, so each trace becomes its own APDU rather than being
      // concatenated.
      ProtocolBuffer buf = new ProtocolBuffer("");
      byte[] binaryInfo = traceObj.getMoreData();
      
      // Writes the whole moreData array; getMoreData must not return null, because its length is
      // read here.
      ReadWrite.writeBytesByteArray(buf, binaryInfo, binaryInfo.length);
      PkgAPDU pkgAPDU = new PkgAPDU();
      pkgAPDU.init(id, ver, buf);
      list.add(pkgAPDU);
    }
    return list;
  }
}
