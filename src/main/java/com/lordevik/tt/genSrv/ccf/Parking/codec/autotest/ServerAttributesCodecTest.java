package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.ServerAttributesCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlphanumericCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeObject;

import java.util.Collection;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Test class for the server attributes codec.
 */
public class ServerAttributesCodecTest extends TestCase
{
   private ServerAttributesCodec m_codec;

   private PkgDeviceId           m_deviceId;

   private PkgAPDU               m_apdu;

   private static final String   ALPHANUMERIC_CODE = "ABCDEFGH";

   /**
    * {@inheritDoc}
    */
   protected void setUp() throws Exception
   {
      super.setUp();
      m_apdu = new PkgAPDU();
      m_deviceId = new F6DeviceId(1, 1, 1);
      // A fresh APDU per test matters because several tests re-initialise m_apdu with their own
      // buffer.
      m_codec = new ServerAttributesCodec();
   }

   /**
    * Test converting PkgApdu to PkgExchangedObject with empty buffer.
    * 
    * @throws Exception
    */
   public void testToObjectWithEmptyBuffer() throws Exception
   {
      // When
      Collection<PkgExchangedObject> objects = m_codec.toObjects(m_apdu, m_deviceId);

      // Then
      assertTrue(objects.isEmpty());
   }

   /**
    * Test converting PkgApdu to PkgExchangedObject with an alphanumeric code.
    * 
    * @throws Exception
    */
   public void testToObjectWithAlphaNumericCode() throws Exception
   {
      // Given
      byte[] data = new byte[12];
      // The buffer starts with a three-byte header whose first byte, 1, selects the alphanumeric
      // code. The 8 code bytes follow, and the twelfth byte stays zero.
      System.arraycopy(new byte[] { 1, 0, 1 }, 0, data, 0, 3);
      // The code is exactly 8 characters, so 3 + 8 = 11 bytes are used of the 12.
      System.arraycopy(ALPHANUMERIC_CODE.getBytes(), 0, data, 3, 8);
      ProtocolBuffer protocolBuffer = new ProtocolBuffer();
      protocolBuffer.initUp(data);
      // Only the data content drives decoding here; the APDU id 0 and encoding version are fixed
      // arbitrary inputs.
      m_apdu.init(PkgAPDUId.getInstance(0), PkgEncodingVersion.getInstance(9, 1), protocolBuffer);

      // When
      Collection<PkgExchangedObject> objects = m_codec.toObjects(m_apdu, m_deviceId);

      // Then
      assertEquals(1, objects.size());
      for (PkgExchangedObject object : objects)
      {
         assertTrue(object instanceof AlphanumericCodeObject);
         AlphanumericCodeObject alphanumericCodeObject = (AlphanumericCodeObject) object;
         assertEquals(m_deviceId, alphanumericCodeObject.getDeviceId());
         assertEquals(ALPHANUMERIC_CODE, alphanumericCodeObject.getAlphanumericCode());
      }
   }

   /**
    * Test converting PkgApdu to PkgExchangedObject with a known tarif type.
    * 
    * @throws Exception
    */
   public void testToObjectWithTarifTypeKnown() throws Exception
   {
      // A known type byte must map back to the matching enum name.
      assertTarifTypeObject((char) TarifTypeEnum.UK.getTarifType(), TarifTypeEnum.UK.name());
   }

   /**
    * Test converting PkgApdu to PkgExchangedObject with an unknown tarif type.
    * 
    * @throws Exception
    */
   public void testToObjectWithTarifTypeUnknown() throws Exception
   {
      // An unrecognised type byte 0 must decode to the Standard name, not to an error.
      assertTarifTypeObject((char) 0, TarifTypeEnum.Standard.name());
   }

   /**
    * Test converting PkgExchangedObject Collection to pkgApdu Collection with an empty Collection.
    * 
    * @throws Exception
    */
   public void testToApduWithEmptyObject() throws Exception
   {
      // When
      Collection<PkgAPDU> apdus = m_codec.toAPDUs(new Vector<PkgExchangedObject>(), m_deviceId);
      
      // Then
      assertTrue(apdus.isEmpty());
   }

   /**
    * Test converting PkgExchangedObject Collection to pkgApdu Collection with a known tarif type.
    * 
    * @throws Exception
    */
   public void testToApduWithTarifTypeKnown() throws Exception
   {
      assertPkgApdu(TarifTypeEnum.Standard.name(), (char) TarifTypeEnum.Standard.getTarifType());
   }
   
   /**
    * Test converting PkgExchangedObject Collection to pkgApdu Collection with an unknown tarif type.
    * 
    * @throws Exception
    */
   public void testToApduWithTarifTypeUnknown() throws Exception
   {
      // A name that matches no enum constant must encode as type byte 1.
      assertPkgApdu("Unknown", (char) 1);
   }

   /**
    * Assert the tarif type input and output objects.
    * 
    * @param tarifType
    *           the tarif type as char
    * @param tarifTypeObjectExpected
    *           the expected tarif type
    * @throws Exception
    */
   private void assertTarifTypeObject(char tarifType, String tarifTypeObjectExpected) throws Exception
   {
      // Given
      ProtocolBuffer protocolBuffer = new ProtocolBuffer();
      // A four-byte record whose first byte, 2, selects a tarif type and whose last byte carries
      // the type value.
      protocolBuffer.initUp(new byte[] { 2, 0, 1, (byte) tarifType });
      m_apdu.init(PkgAPDUId.getInstance(0), PkgEncodingVersion.getInstance(9, 1), protocolBuffer);

      // When
      Collection<PkgExchangedObject> objects = m_codec.toObjects(m_apdu, m_deviceId);

      // Then
      assertEquals(1, objects.size());
      for (PkgExchangedObject object : objects)
      {
         assertTrue(object instanceof TarifTypeObject);
         TarifTypeObject tarifTypeObject = (TarifTypeObject) object;
         assertEquals(m_deviceId, tarifTypeObject.getDeviceId());
         assertEquals(tarifTypeObjectExpected, tarifTypeObject.getTarifType());
      }
   }

   /**
    * Assert the tarif type input and output objects.
    * 
    * @param tarifType
    *           the tarif type as char
    * @param tarifTypeObjectExpected
    *           the expected tarif type
    * @throws Exception
    */
   private void assertPkgApdu(String tarifTypeObjectExpected, char tarifType) throws Exception
   {
      // Given
      Collection<PkgExchangedObject> objs = new Vector<PkgExchangedObject>();
      TarifTypeObject tarifTypeObject = new TarifTypeObject(m_deviceId);
      tarifTypeObject.setTarifType(tarifTypeObjectExpected);
      objs.add(tarifTypeObject);

      // When
      Collection<PkgAPDU> apdus = m_codec.toAPDUs(objs, m_deviceId);

      // Then
      assertEquals(1, apdus.size());
      for (PkgAPDU apdu : apdus)
      {
         // The APDU id and encoding version come from the codec and the device id, not from the
         // object.
         assertEquals(PkgAPDUId.getInstance(m_codec.getApduId()), apdu.getId());
         assertEquals(m_deviceId.getEncodingVersion(), apdu.getEncodingVersion());
         // Expected length is two header-side bytes plus two more, four in all, with the type byte
         // at index 3.
         assertEquals(2 + 2, apdu.getData().getBytes().length);
         assertEquals(2, apdu.getData().getBytes()[0]);
         assertEquals(tarifType, apdu.getData().getBytes()[3]);
   }
   }
}
