/*
 * Encodes and decodes the request-transaction acknowledgement APDU (id 0x001d), whose payload
 * carries a 4-byte batch id. Decoding builds one RequestTransacAckObject holding the id it reads.
 * Encoding takes the first object of the collection and sends only its first batch id, or produces
 * no APDU when that object has no id.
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
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
	 * Codec of request transaction acknowledgement APDUs.
	 */
public class RequestTransacAckCodec extends PkgCodec
{

    public Collection<RequestTransacAckObject> toObjects( IAPDU apdu, IDeviceId deviceId ) throws Exception 
    { 
          
      Collection<RequestTransacAckObject> result = null;
      ProtocolBuffer data = apdu.getData();
      
      // An empty payload is rejected; otherwise only the first four bytes are read as the batch
      // id, and any further bytes are ignored.
      if ( 0 == data.getSize() ) {   
         // No data in APDU => ERROR
         throw new CodecException( "Request transaction Ack codec : No data in APDU" );  
      }
         
      RequestTransacAckObject requestTransacAckObject = new RequestTransacAckObject( (PkgDeviceId) deviceId );
      
      requestTransacAckObject.addTransacBatchId( ReadWrite.readUBytesInt( data , 4));
           

      result = Collections.singleton( requestTransacAckObject );
        
      return result;
 
   }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toAPDUs(java.util.Collection, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    public Collection<PkgAPDU> toAPDUs( Collection objs, IDeviceId deviceId ) throws Exception 
    {
      // Only the first object is used, and an empty collection makes next() throw
      // NoSuchElementException.
      RequestTransacAckObject requestTransacAckObject = (RequestTransacAckObject)objs.iterator().next();
      
      PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
      
      PkgEncodingVersion ver = (PkgEncodingVersion) deviceId
      .getEncodingVersion();
      
      // Batch ids are cast to Integer below, so this collection must hold Integer values.
      Iterator iterIds = requestTransacAckObject.getTransacBatchIds().iterator();
      
      //Only send the answers for the first id       
      if (iterIds.hasNext()) {
          ProtocolBuffer data = new ProtocolBuffer("");

          // The id is written in the same 4-byte unsigned form that toObjects reads.
          ReadWrite.writeUBytesInt( data, ((Integer) iterIds.next()).intValue(), 4);
  
          PkgAPDU pkgAPDU = new PkgAPDU();
          pkgAPDU.init( id, ver, data );
  
          return Collections.singleton(pkgAPDU);

      }
      else {
          // With no batch id, an empty list is returned, so no APDU is produced.
          return new ArrayList<PkgAPDU>();
      }
      
   }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
     */
    public int getApduId() {
        // This single id is what PkgCodec.implInit registers, since getApduIdsArray keeps its null
        // default.
        return 0x001d;
    }
        
}
