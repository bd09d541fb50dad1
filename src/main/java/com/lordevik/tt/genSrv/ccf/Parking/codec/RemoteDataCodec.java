/*
 * Encodes and decodes the remote configuration APDU (id 0x0016) to and from a RemoteConfigObject.
 * The payload is a run of elements, each a 2-byte code, a 2-byte size and then the value.
 * toObjects stores the nine known codes as CRC or id fields. It copies every other element
 * unchanged into a side buffer, which the nested MiscConfigCodec decodes into a MiscConfigObject.
 * toAPDUs reverses this: it writes the misc elements first, then each known field whose value is
 * not -1. The nested codec is created in implInit, so implInit must run before decoding, encoding
 * or setMiscConfigElementMap.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.RemoteConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteDataCodec extends PkgCodec
{

   /**
    * Element codes of the payload, written as 2-byte values; any code not listed here, such as
    * 0x1607 or 0x160A, is handled as a misc element.
    */
   private static final int APDU_WELCOME_MESSAGE = 0x1601;

   private static final int APDU_OUT_OF_ORDER_MESSAGE = 0x1602;

   private static final int APDU_TARIFF = 0x1603;

   private static final int APDU_SURVEILLANCE = 0x1604;

   private static final int APDU_BANK_BLACK_LIST = 0x1605;

   private static final int APDU_BANK_EMITER_CODE = 0x1606;
   
   private static final int APDU_TARIFF_UK = 0x1608;

   private static final int APDU_FREE_TIME = 0x1609;

   private static final int APDU_PAYONE_REC_LIM = 0x1610;

   /**
    * Handles the elements this codec does not know; it stays null until implInit runs.
    */
   protected MiscConfigCodec m_miscConfigCodec;

   public Collection<RemoteConfigObject> toObjects(
         final IAPDU apdu, IDeviceId deviceId ) throws Exception
   {
      // All elements of one APDU go into this single object, so the result always holds exactly
      // one entry.
      RemoteConfigObject configObj =
            new RemoteConfigObject( (PkgDeviceId) deviceId );

      ProtocolBuffer data = apdu.getData();

      // Gathers the unknown elements in their original code, size and value layout, so
      // MiscConfigCodec receives a payload of the same format.
      ProtocolBuffer buffer = new ProtocolBuffer("");
      
      int cod = 0;
      int size = 0;
      // Elements are read until the buffer is used up; each branch reads the value using the
      // element's own size, so the next pass starts at the following element header.
      while ( data.countRemaining() >= 1 )
      {
         cod = ReadWrite.readUBytesInt( data, 2 );
         size = ReadWrite.readUBytesInt( data, 2 );

         // For example, an element with code 0x1603 and size 2 sets the tariff CRC from its value;
         // the size read from the stream is used here, although toAPDUs always writes 2.
         if ( cod == APDU_WELCOME_MESSAGE )
         {
            configObj.setWelcomeMessageCrc( ReadWrite.readUBytesInt(
                  data, size ) );
         }
         else if ( cod == APDU_OUT_OF_ORDER_MESSAGE )
         {
            configObj.setOutOfOrderMessageCrc( ReadWrite
                  .readUBytesInt( data, size ) );
         }
         else if ( cod == APDU_TARIFF )
         {
            configObj.setTariffCrc( ReadWrite.readUBytesInt( data,
                  size ) );
         }
         else if ( cod == APDU_SURVEILLANCE )
         {
            configObj
                  .setSurveillanceCrc( ReadWrite.readUBytesInt( data,
                        size ) );
         }
         else if ( cod == APDU_BANK_BLACK_LIST )
         {
            configObj
                  .setBancaireBlackListId( ReadWrite.readUBytesInt(
                        data, size ) );
         }
         else if ( cod == APDU_BANK_EMITER_CODE )
         {
            configObj.setBancaireEmiterCodeId( ReadWrite
                  .readUBytesInt( data, size ) );
         }
         else if ( cod == APDU_TARIFF_UK )
         {
            configObj.setTariffUKCrc( ReadWrite.readUBytesInt(
                  data, size ) );
         }
         else if ( cod == APDU_FREE_TIME )
         {
            configObj.setFreeTimeCrc( ReadWrite
                  .readUBytesInt( data, size ) );
         }
         else if ( cod == APDU_PAYONE_REC_LIM )
         {
            configObj.setPayOneRecLimCrc( ReadWrite
                  .readUBytesInt( data, size ) );
         }
         else
         {
        	 // Unknown code: the value is read as raw bytes, and the whole element (code, size,
        	 // bytes) is rewritten into buffer.
        	 byte[] configElement = ReadWrite.readBytesByteArray(data, size);
        	 
        	 ReadWrite.writeUBytesInt(buffer, cod, 2);
        	 ReadWrite.writeUBytesInt(buffer, size, 2);
        	 ReadWrite.writeBytesByteArray(buffer, configElement, -1);
         }
      }
      
      // Misc decoding runs only when at least one unknown element was seen; a null result leaves
      // the misc object unset.
      if (buffer.getSize() > 0) {
          MiscConfigObject miscConfigObj = (MiscConfigObject) m_miscConfigCodec.toObject( buffer, deviceId );

    	  if (miscConfigObj != null) {
    		  configObj.setMiscConfigObj(miscConfigObj);

    	  }
      }
     
      return Collections.singleton( configObj );

   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#implInit( com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
    */
   protected void implInit( PropertyReader rdr ) throws PropertyException
   {
	  // super registers this codec for APDU 0x0016 and any configured object classes before the
	  // misc codec is set up from the same reader.
	  super.implInit(rdr);
	  m_miscConfigCodec = new MiscConfigCodec();
	  // The nested codec receives this codec as its first argument, along with the same property
	  // reader.
	  m_miscConfigCodec.implInit(this, rdr);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
    */
   public int getApduId()
   {
      return 0x0016;
   }

   public Collection<PkgAPDU> toAPDUs( Collection objs, IDeviceId deviceId )
         throws Exception
   {
      List<PkgAPDU> listObj = new ArrayList<PkgAPDU>();

      // Elements are cast to RemoteConfigObject, so any other type in objs fails with
      // ClassCastException; one APDU is built per object.
      Iterator<RemoteConfigObject> itObj = objs.iterator();

      while ( itObj.hasNext() )
      {
         RemoteConfigObject remoteConfigObject = itObj
               .next();

         PkgAPDU pkgAPDU = new PkgAPDU();

         PkgAPDUId id = PkgAPDUId.getInstance( getApduId() );

         PkgEncodingVersion ver = (PkgEncodingVersion) deviceId
               .getEncodingVersion();

         ProtocolBuffer data = new ProtocolBuffer("");
         
         //Write misc 
         if (remoteConfigObject.isOKMiscConfigObj()) {
        	 ProtocolBuffer buffer = m_miscConfigCodec.toAPDUBuffer(remoteConfigObject.getMiscConfigObj(), deviceId);
        	 if (buffer != null) {
        		 data.writeTrailerFromBuffer(buffer, -1, true);
        	 }
         }

         // A value of -1 marks a field as absent, so it is left out. A present field is always
         // written as its code, a size of 2 and a 2-byte value; a tariff CRC, for example, gives
         // 0x1603, then 2, then the CRC.
         if ( remoteConfigObject.getWelcomeMessageCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_WELCOME_MESSAGE, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject
                  .getWelcomeMessageCrc(), 2 );
         }

         if ( remoteConfigObject.getOutOfOrderMessageCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_OUT_OF_ORDER_MESSAGE, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject
                  .getOutOfOrderMessageCrc(), 2 );
         }

         if ( remoteConfigObject.getTariffCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_TARIFF, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject
                  .getTariffCrc(), 2 );
         }

         if ( remoteConfigObject.getSurveillanceCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_SURVEILLANCE, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject
                  .getSurveillanceCrc(), 2 );
         }

         if ( remoteConfigObject.getBancaireBlackListId() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_BANK_BLACK_LIST, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject
                  .getBancaireBlackListId(), 2 );
         }

         if ( remoteConfigObject.getBancaireEmiterCodeId() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_BANK_EMITER_CODE, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject
                  .getBancaireEmiterCodeId(), 2 );
         }
         
         if ( remoteConfigObject.getTariffUKCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_TARIFF_UK, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject.getTariffUKCrc(), 2 );
         }

         if ( remoteConfigObject.getFreeTimeCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_FREE_TIME, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject.getFreeTimeCrc(), 2 );
         }
         
         if ( remoteConfigObject.getPayOneRecLimCrc() != -1 )
         {
            ReadWrite.writeUBytesInt( data, APDU_PAYONE_REC_LIM, 2 );
            ReadWrite.writeUBytesInt( data, 2, 2 );
            ReadWrite.writeUBytesInt( data, remoteConfigObject.getPayOneRecLimCrc(), 2 );
         }

         // Each APDU carries id 0x0016 and the encoding version of the target device.
         pkgAPDU.init( id, ver, data );

         listObj.add( pkgAPDU );
      }

      return listObj;

   }
   
   /**
    * Sets the misc configuration element map of the misc config codec.
    * @param elementMap
    */
   public void setMiscConfigElementMap(Map<Integer, MiscConfigCodec.MiscConfigElement> elementMap) {
	   // Delegates to the nested codec, so it may only be called after implInit.
	   m_miscConfigCodec.setElementsMap(elementMap);
   }

}
