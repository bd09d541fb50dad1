/*
 * Checks that the codec for APDU 27 turns a SentCollectAckObject into exactly one APDU with a
 * known byte layout, and back into an equal object. Each case builds an object for the same
 * F6DeviceId and adds collect values. It then hands the object and the expected bytes to
 * runTestObjToApduToObj, which encodes, compares bytes, decodes the single APDU, and compares the
 * device id, each collect list and the card collects per cap code. The cases cover no collects, a
 * few, and every kind including two-byte extremes.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.codec.SentCollectAckCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCollectAckObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Tests for the sent collect acknowledgement codec.
 */
public class SentCollectAckCodecTest extends TestCase
{

   /**
    * Constructor for SentCollectAckCodecTest
    * @param arg0
    */
   public SentCollectAckCodecTest(String arg0)
   {
      super(arg0);
      
   }

   public static void main(String[] args)
   {
   }

   protected void setUp() throws Exception
   {
      super.setUp();
   }

   protected void tearDown() throws Exception
   {
      super.tearDown();
   }
   
   public void testGetApduId ()
   {
      SentCollectAckCodec sentCollectAckCodec = new SentCollectAckCodec();
      
      // The round-trip check below expects this same number as the id of the APDU the codec
      // produces.
      assertTrue("Wrong apdu id returned by sentCollectAckCodec", 
            sentCollectAckCodec.getApduId() == 27);
   }
   
   public void testEmpty ()
   {
      // Even with nothing added, the codec must still emit one APDU, whose data is zero bytes
      // long.
      byte [] b = new byte [0];
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      SentCollectAckObject sentCollectAckObject = new SentCollectAckObject(deviceId);
      
      runTestObjToApduToObj(sentCollectAckObject, b);
   }
   
   public void testPartial ()
   {
      // Records are grouped by kind, not by call order: type 0 periodic (0,0,1 for 1), then type 1
      // coin (1,0,5), then type 4 card with its cap code before the value (4,15,0,8 and 4,15,0,7).
      // So the periodic collect added last comes out first.
      byte [] b = {0,0,1,1,0,5,4,15,0,8,4,15,0,7};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      SentCollectAckObject sentCollectAckObject = new SentCollectAckObject(deviceId);
      
      sentCollectAckObject.addCoinCollect(5);
      sentCollectAckObject.addCardCollect((byte)15, 8);
      sentCollectAckObject.addCardCollect((byte)15, 7);
      sentCollectAckObject.addPeriodicCollect(1);
      
      runTestObjToApduToObj(sentCollectAckObject, b);
   }
   
   public void testComplete ()
   {
      // Each record is a type byte followed by a big-endian two-byte value, and card records carry
      // a cap code byte in between. For example, 2,1,-99 is a note of 1*256+157 = 413, 0,-1,-1 is
      // periodic 65535, 0,-128,0 is 32768, and 4,21,10,50 is cap code 21 with 10*256+50 = 2610.
      byte b[] = {0,-1,-1,0,-128,0,1,0,1,1,0,2,2,1,-99,2,2,0,3,43,103,3,0,-34,4,21,10,
                  50,4,21,10,49,4,0,0,-104,4,25,0,1,4,25,0,2};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      SentCollectAckObject sentCollectAckObject = new SentCollectAckObject(deviceId);
      
      sentCollectAckObject.addCoinCollect(1);
      sentCollectAckObject.addCoinCollect(2);
      sentCollectAckObject.addNoteCollect(413);
      sentCollectAckObject.addNoteCollect(512);
      sentCollectAckObject.addChequeCollect(11111);
      sentCollectAckObject.addChequeCollect(222);
      // Card records appear in the bytes in call order, with cap codes 21, 21, 0, 25, 25, even
      // when a code is revisited.
      sentCollectAckObject.addCardCollect((byte)21, 2610);
      sentCollectAckObject.addCardCollect((byte)21, 2609);
      sentCollectAckObject.addCardCollect((byte)0, 152);
      sentCollectAckObject.addCardCollect((byte)25, 1);
      sentCollectAckObject.addCardCollect((byte)25, 2);
      sentCollectAckObject.addPeriodicCollect(65535);
      sentCollectAckObject.addPeriodicCollect(32768);
      
      runTestObjToApduToObj(sentCollectAckObject, b);
   }
   
   /**
    * Encodes the object, checks the APDU bytes against the expected ones,
    * then decodes the APDU back and compares it with the original object.
    */
   private void runTestObjToApduToObj(SentCollectAckObject obj, byte b [])
   {
      SentCollectAckCodec sentCollectAckCodec = new SentCollectAckCodec();
      try
      {
         Collection<PkgAPDU> apdus = sentCollectAckCodec.toAPDUs(Collections.singleton(obj), obj.getDeviceId());
         
         assertNotNull("Collection returned is null", apdus);
         assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
         assertTrue("Wrong object type in collection", apdus.toArray()[0] instanceof PkgAPDU);
         
         PkgAPDU apduTst = apdus.iterator().next();
         
         assertTrue("Wrong apdu id", ((PkgAPDUId) apduTst.getId()).getValue() == 27);
         
         assertTrue("Wrong apdu data", Arrays.equals(b, apduTst.getData().getBytes()));
         
         Collection<SentCollectAckObject> objs = sentCollectAckCodec.toObjects(apdus.iterator().next(), obj.getDeviceId());
         
         assertNotNull("Collection returned is null", objs);
         assertEquals("Incorrect number of objects in collection", objs.size(), 1);
         assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof SentCollectAckObject);
         
         SentCollectAckObject objTst = objs.iterator().next();
         
         assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
         
         assertEquals("Wrong periodic collects", obj.getPeriodicCollects(), objTst.getPeriodicCollects());
         assertEquals("Wrong coin collects", obj.getCoinCollects(), objTst.getCoinCollects());
         assertEquals("Wrong banknote collects", obj.getNoteCollects(), objTst.getNoteCollects());
         assertEquals("Wrong cheque collects", obj.getChequeCollects(), objTst.getChequeCollects());
         assertEquals("Wrong card cap codes", obj.getCardCapCodes(), objTst.getCardCapCodes());
         
         // Card collects are kept per cap code, so once the cap code sets match, each code's
         // values are compared separately.
         for (Iterator<Byte> it = obj.getCardCapCodes().iterator(); it.hasNext();)
         {
            byte cardCapCode = it.next().byteValue();
            
            assertEquals("Wrong card collects for capCode " + cardCapCode, 
                  obj.getCardCollects(cardCapCode), objTst.getCardCollects(cardCapCode));
         }
      }
      catch (Exception e)
      {
         // Exceptions from encoding or decoding become a test failure carrying their message.
         // Failed assertions are Errors, not Exceptions, so they pass through this catch
         // unchanged.
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
}
