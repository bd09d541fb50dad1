/*
 * Checks the codec for APDU 30, which turns a SentTransacAckObject holding transaction batch
 * statuses into APDU bytes and back. An object with no batch status must produce no APDU at all,
 * which runTestObjToNullApdu checks. The other cases add one TransacBatchStatusObject and pass the
 * expected eight bytes to runTestObjToApduToObj. That helper checks the single APDU's id and data,
 * decodes it, and compares the device id and the list of batch statuses. Zero and the largest int
 * and short values bound the tested range.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.codec.SentTransacAckCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchStatusObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import junit.framework.TestCase;

/**
 * Tests for the sent transaction acknowledgement codec.
 */
public class SentTransacAckCodecTest extends TestCase
{

   /**
    * Constructor for SentTransacAckCodecTest
    * @param arg0
    */
   public SentTransacAckCodecTest(String arg0)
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
      SentTransacAckCodec sentTransacAckCodec = new SentTransacAckCodec();
      
      assertTrue("Wrong apdu id returned by SentTransacAckCodec", 
            sentTransacAckCodec.getApduId() == 30);
   }
   
   public void testObjectsEmpty ()
   {
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);     
      
      SentTransacAckObject sentTransacAckObject = new SentTransacAckObject(deviceId);
      
      // Unlike the collect acknowledgement codec, an object with nothing in it yields an empty
      // APDU collection here rather than one APDU with empty data.
      runTestObjToNullApdu(sentTransacAckObject);
   }
   
   public void testNormal ()
   {
      // The eight bytes are three big-endian fields. The batch id 123456789 = 0x075BCD15 gives
      // 7,91,0xCD,21. The effective count 451 = 0x01C3 gives 1,0xC3, and the redundant count 258 =
      // 0x0102 gives 1,2.
      byte [] b = {7, 91, (byte)0xCD, 21, 1, (byte)0xC3, 1, 2};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      SentTransacAckObject sentTransacAckObject = new SentTransacAckObject(deviceId);
      
      TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
      
      transacBatchStatus.setTransacBatchId(123456789);
      transacBatchStatus.setEffectiveTransacNb(451);
      transacBatchStatus.setRedundantTransacNb(258);
      
      sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
      
      runTestObjToApduToObj(sentTransacAckObject, b);
   }
   
   public void testLimitMin ()
   {
      // With all three fields at zero the data is eight zero bytes, so the payload carries no type
      // or length prefix.
      byte [] b = {0, 0, 0, 0, 0, 0, 0, 0};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      SentTransacAckObject sentTransacAckObject = new SentTransacAckObject(deviceId);
      
      TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
      
      transacBatchStatus.setTransacBatchId(0);
      transacBatchStatus.setEffectiveTransacNb(0);
      transacBatchStatus.setRedundantTransacNb(0);
      
      sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
      
      runTestObjToApduToObj(sentTransacAckObject, b);
   }
   
   public void testLimitMax ()
   {
      // Integer.MAX_VALUE is 0x7FFFFFFF and Short.MAX_VALUE is 0x7FFF, so each field's first byte
      // is 127 and the rest are -1. Values that would set the sign bit are not tested.
      byte [] b = {127, -1, -1, -1, 127, -1, 127, -1};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      SentTransacAckObject sentTransacAckObject = new SentTransacAckObject(deviceId);
      
      TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
      
      transacBatchStatus.setTransacBatchId(Integer.MAX_VALUE);
      transacBatchStatus.setEffectiveTransacNb(Short.MAX_VALUE);
      transacBatchStatus.setRedundantTransacNb(Short.MAX_VALUE);
      
      sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
      
      runTestObjToApduToObj(sentTransacAckObject, b);
   }  
   
   /**
    * Checks that encoding an object without batch statuses yields no APDU.
    */
   private void runTestObjToNullApdu(SentTransacAckObject obj)
   {
      SentTransacAckCodec sentTransacAckCodec = new SentTransacAckCodec();
      try
      {
         // The expected answer is an empty collection, not null; a null here would throw a
         // NullPointerException, which the catch below reports as a failure.
         Collection<PkgAPDU> apdus = sentTransacAckCodec.toAPDUs(Collections.singleton(obj), obj.getDeviceId());
         
         assertTrue("Collection returned is not empty", apdus.isEmpty());
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
   
   /**
    * Encodes the object, checks the APDU bytes against the expected ones,
    * then decodes the APDU back and compares it with the original object.
    */
   private void runTestObjToApduToObj(SentTransacAckObject obj, byte b [])
   {
      SentTransacAckCodec sentTransacAckCodec = new SentTransacAckCodec();
      try
      {
         Collection<PkgAPDU> apdus = sentTransacAckCodec.toAPDUs(Collections.singleton(obj), obj.getDeviceId());
         
         assertTrue("Collection returned is empty", !apdus.isEmpty());
         assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
         assertTrue("Wrong object type in collection", apdus.toArray()[0] instanceof PkgAPDU);
         
         PkgAPDU apduTst = apdus.iterator().next();
         
         assertTrue("Wrong apdu id", ((PkgAPDUId) apduTst.getId()).getValue() == 30);
         
         // The payload must match byte for byte, so any change in field width or byte order fails
         // here before decoding is tried.
         assertTrue("Wrong apdu data", Arrays.equals(b, apduTst.getData().getBytes()));
         
         Collection<SentTransacAckObject> objs = sentTransacAckCodec.toObjects(apdus.iterator().next(), obj.getDeviceId());
         
         assertNotNull("Collection returned is null", objs);
         assertEquals("Incorrect number of objects in collection", objs.size(), 1);
         assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof SentTransacAckObject);
         
         SentTransacAckObject objTst = objs.iterator().next();
         
         assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
         
         // Statuses are compared as whole collections, so this relies on the equals of the
         // returned collections and their elements.
         assertEquals("Wrong transaction batch statuses", obj.getTransacBatchStatuses(), objTst.getTransacBatchStatuses());
      }
      catch (Exception e)
      {
         // Any Exception, including a NullPointerException from an unexpected null, becomes a
         // failure with its message.
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
}
