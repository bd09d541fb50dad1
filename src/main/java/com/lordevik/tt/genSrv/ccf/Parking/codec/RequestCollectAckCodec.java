/*
 * Encodes and decodes the request-collect acknowledgement APDU (id 0x001A) for one
 * RequestCollectAckObject. The payload is a reset date handled through TimeShiftContext, followed
 * by module data handled by collectModulesToObject and collectModulesToAPDU from the parent
 * CollectAckCodec. Decoding rejects an empty payload and always returns a single object. Encoding
 * uses only the first object of the collection.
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
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestCollectAckObject;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;

/**
	 * Codec of request collect acknowledgement APDUs.
	 */
public class RequestCollectAckCodec extends CollectAckCodec
{
   

    public Collection<RequestCollectAckObject> toObjects( IAPDU apdu, IDeviceId deviceId ) throws Exception 
    { 
          
      Collection<RequestCollectAckObject> result = null;
      ProtocolBuffer data = apdu.getData();
      
      // An empty payload is treated as an error rather than as an empty result.
      if ( 0 == data.getSize() ) {   
         // No data in APDU => ERROR
         throw new CodecException( "Request collect Ack codec : No data in APDU" );  
      }
         
      RequestCollectAckObject requestCollectAckObject = new RequestCollectAckObject( (PkgDeviceId) deviceId );
      
      
      // Read reset date
      long resetDate = 0L;
      // A failure to read the date is printed and not passed on, which leaves resetDate at 0, a
      // Timestamp at the epoch.
      try {
         resetDate = TimeShiftContext.frib6ToEpoch(data, deviceId);
      }
      catch ( Exception e ) {
          e.printStackTrace();
      }
      // The date is read before the modules because the module data follows it in the payload; the
      // module length passed next is the total payload size minus 4.
      requestCollectAckObject.setResetDate(new Timestamp(resetDate));
      
      // Read all data
      collectModulesToObject( data, data.getSize()-4, requestCollectAckObject  );
      
      result = Collections.singleton( requestCollectAckObject );
        
      return result;
 
   }

   public Collection<PkgAPDU> toAPDUs( Collection objs, IDeviceId deviceId ) 
   throws Exception 
   {
      
      // Only the first object is encoded, and an empty collection makes next() throw
      // NoSuchElementException.
      RequestCollectAckObject requestCollectAckObject = (RequestCollectAckObject)objs.iterator().next();
      
      PkgAPDUId id = PkgAPDUId.getInstance( getApduId() );      
      
      PkgEncodingVersion ver = (PkgEncodingVersion) deviceId
            .getEncodingVersion();
      
      ProtocolBuffer data = new ProtocolBuffer("");
      
      // Writes the reset date ahead of the modules, with the argument 3, in the same order that
      // toObjects reads them.
      TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, requestCollectAckObject.getResetDate(), 3);

      collectModulesToAPDU(data,requestCollectAckObject);
     
      PkgAPDU pkgAPDU = new PkgAPDU();

      pkgAPDU.init( id, ver, data );
      
      return Collections.singleton( pkgAPDU );
      
   }
   
   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
    */
   public int getApduId()
   {
      return 0x001A;
   }

}
