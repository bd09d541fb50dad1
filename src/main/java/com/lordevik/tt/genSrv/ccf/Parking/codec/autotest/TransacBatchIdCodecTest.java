/*
 * Checks the codec for APDU 28, which turns a TransacBatchIdObject into a single APDU whose data
 * is the batch id alone, and back. Each case sets one id on an object for the same F6DeviceId. It
 * passes the object and the expected four bytes to runTestObjToApduToObj, which encodes, checks
 * the APDU id and payload, decodes, and compares the device id and batch id. The cases cover a
 * middle value, zero and Integer.MAX_VALUE.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.codec.TransacBatchIdCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchIdObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import junit.framework.TestCase;

/**
 * Tests for the transaction batch id codec.
 */
public class TransacBatchIdCodecTest extends TestCase
{

   /**
    * Constructor for TransacBatchIdCodecTest
    * @param arg0
    */
   public TransacBatchIdCodecTest(String arg0)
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
      TransacBatchIdCodec transacBatchIdCodec = new TransacBatchIdCodec();
      
      assertTrue("Wrong apdu id returned by TransacBatchIdCodec", 
            transacBatchIdCodec.getApduId() == 28);
   }
   
   public void testNormal ()
   {
      // 123456789 is 0x075BCD15, written big-endian as 7, 0x5B = 91, 0xCD and 0x15 = 21. The same
      // four bytes open the transaction acknowledgement payload.
      byte [] b = {7, 91, (byte)0xCD, 21};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      TransacBatchIdObject transacBatchIdObject = new TransacBatchIdObject(deviceId);
      
      transacBatchIdObject.setTransacBatchId(123456789);
      
      runTestObjToApduToObj(transacBatchIdObject, b);
   }
   
   public void testLimitMin ()
   {
      byte [] b = {0, 0, 0, 0};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      TransacBatchIdObject transacBatchIdObject = new TransacBatchIdObject(deviceId);
      
      transacBatchIdObject.setTransacBatchId(0);
      
      runTestObjToApduToObj(transacBatchIdObject, b);
   }
   
   public void testLimitMax ()
   {
      // Integer.MAX_VALUE is 0x7FFFFFFF: 127 followed by three 0xFF bytes, which are -1 as Java
      // bytes. Negative ids are not tested.
      byte [] b = {127, -1, -1, -1};
      
      PkgDeviceId deviceId = new F6DeviceId(1002,1,6);
      
      TransacBatchIdObject transacBatchIdObject = new TransacBatchIdObject(deviceId);
      
      transacBatchIdObject.setTransacBatchId(Integer.MAX_VALUE);
      
      runTestObjToApduToObj(transacBatchIdObject, b);
   }
   
   /**
    * Encodes the object, checks the APDU bytes against the expected ones,
    * then decodes the APDU back and compares it with the original object.
    */
   private void runTestObjToApduToObj(TransacBatchIdObject obj, byte b [])
   {
      TransacBatchIdCodec transacBatchIdCodec = new TransacBatchIdCodec();
      
      try
      {
         // The object goes in as a singleton collection, and exactly one APDU must come back.
         Collection<PkgAPDU> apdus = transacBatchIdCodec.toAPDUs(Collections.singleton(obj), obj.getDeviceId());
         
         assertNotNull("Collection returned is null", apdus);
         assertEquals("Incorrect number of objects in collection", apdus.size(), 1);
         assertTrue("Wrong object type in collection", apdus.toArray()[0] instanceof PkgAPDU);
         
         PkgAPDU apduTst = apdus.iterator().next();
         
         assertTrue("Wrong apdu id", ((PkgAPDUId) apduTst.getId()).getValue() == 28);
         
         assertTrue("Wrong apdu data", Arrays.equals(b, apduTst.getData().getBytes()));
         
         // Decoding is given the original device id along with the APDU, because the four-byte
         // payload holds no device id.
         Collection<TransacBatchIdObject> objs = transacBatchIdCodec.toObjects(apdus.iterator().next(), obj.getDeviceId());
         
         assertNotNull("Collection returned is null", objs);
         assertEquals("Incorrect number of objects in collection", objs.size(), 1);
         assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof TransacBatchIdObject);
         
         TransacBatchIdObject objTst = objs.iterator().next();
         
         assertEquals("Wrong IDeviceId", obj.getDeviceId(), objTst.getDeviceId());
         
         assertEquals("Wrong transaction batch id", obj.getTransacBatchId(), objTst.getTransacBatchId());
      }
      catch (Exception e)
      {
         // Exceptions become a failure with their message; failed assertions are Errors and escape
         // this catch unchanged.
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
}
