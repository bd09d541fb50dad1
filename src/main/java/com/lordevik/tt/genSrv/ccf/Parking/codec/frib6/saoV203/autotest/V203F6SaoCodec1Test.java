/*
 * Tests MasterSaoCodec encoding and decoding for device id 1/2/1, in the same way as
 * V203F6SaoCodec0Test but decoding the capture 000001.lpw. The encoding tests call toAPDUs on a
 * one-element set holding an F6SaoObject, either empty or carrying a filled identity module. The
 * decoding test feeds the raw file bytes through a ProtocolBuffer into an APDU with id 3 and
 * inspects the identity and maintenance data rebuilt by toObjects. Each conversion test starts
 * from a new codec on which init(null, null) has been called.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV203.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * Test Protocol Stack F6 SAO version 203 v205 object Codec.
 */
public class V203F6SaoCodec1Test extends PkfTestCase {

  /**
   * Class Constructor  
   * @param name_ms name of the test.
   */
  public V203F6SaoCodec1Test(String name_ms) {
    super(name_ms);
  }
  
  public static void main(String[] args) {
  }

  public void testGetApduId() {
    System.out.println("start testGetApduId() test");
    
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    
    // The reported APDU id must be 3, the value testToObjects uses to build its input APDU.
    assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3);
    
    System.out.println("end testGetApduId() test");
    
  }
  
  /**
   * An SAO object with no modules must still encode into a non-null, non-empty collection of
   * APDUs.
   */
  public void testToAPDUsEmpty() {
    System.out.println("start testToAPDUsEmpty() test");
    
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
    try 
    {
      // Exceptions from init are swallowed, so a failed init is seen only through the toAPDUs call
      // or its checks.
      f6SaoCodec_o.init(null, null);
    } catch (Exception e) {}
    
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    Collection<PkgAPDU> result = null;
    try 
    {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet,
                                    new F6DeviceId(1,2,1));
    } catch (Exception e) 
    {
      e.printStackTrace();
      assertTrue("Exception raised while generating APDU! " + e.getMessage(),
                 false);
    }
    assertTrue("collection null returned",
               result != null);
    assertTrue("Nothing returned in collection", 
               result.size() != 0);
    System.out.println("end testToAPDUsEmpty() test");
  }
  
  /**
   * Filling only the identity module must produce exactly one APDU carrying more than 19 bytes of
   * data.
   */
  public void testToAPDUsIdentity() {
    System.out.println("start testToAPDUsIdentity() test");
    
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
    try 
    {
      f6SaoCodec_o.init(null, null);
    } catch (Exception e) {}
    
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
    identityObject.setMachinenum(5);
    identityObject.setCpnum(12);
    // Calendar months count from zero, so 4 is the fifth month; the Timestamp takes the calendar's
    // milliseconds in the default zone.
    GregorianCalendar calendar = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
    identityObject.setDateTransfer(new Timestamp(calendar.getTimeInMillis()));
    calendar = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
    identityObject.setFullResetRamDate(new Timestamp(calendar.getTimeInMillis()));
    identityObject.setBddversion("0205");
    identityObject.setSoftversion("FRIB006 V310A  ");
    identityObject.setSupplytype(2);
    calendar = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
    identityObject.setLastSiteProgDate(new Timestamp(calendar.getTimeInMillis()));
    calendar = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
    identityObject.setLastTransactionDate(new Timestamp(calendar.getTimeInMillis()));
    identityObject.setBitmap(new byte[] { 3, 4, 31, 2 });
    // Channel values are random: 999999*Math.random() truncates to 0 to 999998 and
    // 99*Math.random() to 0 to 98. Since the encoded bytes vary per run, only the APDU count and
    // size are asserted.
    CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
    for(int i = 0; i < 14; i++)
      coinChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()), (int)(99*Math.random()));
    identityObject.setCoinchanels(coinChannels);
    CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
    for(int i = 0; i < 14; i++)
      banknoteChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()), (int)(99*Math.random()));
    identityObject.setBills(banknoteChannels);
    // Eight card groups, each with a random value 0 to 254 and an indexed label such as "label de
    // test 7".
    CardGroup[] cardGroups = new CardGroup[8];
    for(int i = 0; i < 8; i ++)
      cardGroups[i] = new CardGroup((int)(255*Math.random()), "label de test " + i);
    identityObject.setCardgroup(cardGroups);
    identityObject.setCityid(99);
    identityObject.setHoroCode("1234ABCD");
    
    saoObject.setSaoIdentity(identityObject);
    
    Collection<PkgAPDU> result = null;
    try 
    {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet,
                                    new F6DeviceId(1,2,1));
    } catch (Exception e) 
    {
      e.printStackTrace();
      assertTrue("Exception raised while generating APDU! " + e.getMessage(),
                 false);
    }
    assertTrue("collection null returned",
               result != null);
    
    assertTrue("Nothing returned in collection", 
               result.size() != 0);
    
    // Together with the check above, this requires exactly one APDU.
    assertTrue("More than one APDU returned",
               result.size() == 1);
    
    PkgAPDU apdu = result.iterator().next();
    assertTrue("Missing module data in APDU",
               apdu.getDataSize() > 19);
    
    System.out.println("end testToAPDUsIdentity() test");
  }

  /**
   * Decodes 000001.lpw and expects five objects. The first must be an F6SaoObject whose identity
   * has machine number 1, city id 1 and bitmap byte 3 equal to 0x18, whose maintenance module
   * holds exactly one event, and which has no coin module.
   */
  public void testToObjects() {
    System.out.println("start testToObject() test");
    
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    try 
    {
      f6SaoCodec_o.init(null, null);
    } catch (Exception e) {}

    
    // Id 3 agrees with getApduId, and 9, 0 is the encoding version given to the APDU.
    PkgAPDUId apduId = PkgAPDUId.getInstance(3);
    PkgAPDU apdu = new PkgAPDU();
    PkgEncodingVersion encodingVersion = PkgEncodingVersion.getInstance(9, 0);
    FileInputStream fis = null;
    ProtocolBuffer buffer = new ProtocolBuffer("");
    byte[] data = null;
    try 
    {
      // If the resource is missing, assertTrue(false) fails the test.
      fis = new FileInputStream(getResourceAsFile("../lpw/000001.lpw"));
      try 
      {
        // available() gives the array size, and the read loop below fills it from the stream.
        data = new byte[fis.available()];
      } catch (IOException e) 
      {
        e.printStackTrace();
      }
      try 
      {
        while (fis.read(data) != -1);
      } catch (IOException e) 
      {
        e.printStackTrace();
      }
    } catch (FileNotFoundException e) 
    {
      assertTrue("File 000001.lpw not found!",
                 false);
    }
    // The raw file bytes become the buffer's content, and apdu.init attaches the buffer, so the
    // whole file is decoded as one APDU body.
    buffer.writeTrailerBytes(data);
    apdu.init(apduId, encodingVersion, buffer);
    
    Collection<PkgObject> objs = null;
    try 
    {
      objs = f6SaoCodec_o.toObjects(apdu, 
                                    new F6DeviceId(1, 2, 1));
    } catch (Exception e) 
    {
      e.printStackTrace();
      fail("Exception raised while building Object!");
      fail(e.getMessage());
    }
    assertNotNull("Collection return is null",
                  objs);
    assertEquals("No right number of objects in collection", 
                 objs.size(), 5);
    // The first element of toArray() is used as the SAO object, following the collection's
    // iteration order.
    assertNotNull("No maintenance module", ((F6SaoObject) objs.toArray()[0]).getMaintenance());
    assertEquals("Not the right devise id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getBitmap()[3], 0x18);
    assertEquals("Not the right ID", ((F6SaoObject) objs.toArray()[0]).getIdentity().getMachinenum(), 1);
    assertEquals("Not the right city id", ((F6SaoObject) objs.toArray()[0]).getIdentity().getCityid(), 1);
    // The maintenance module must decode to an array of exactly one event.
    assertEquals("Not the right number of events in the maintenance module", 
                 ((F6SaoObject) objs.toArray()[0]).getMaintenance().getMaintenanceEvents().length, 1);
    assertNull("Coin module shouldn't be present", ((F6SaoObject) objs.toArray()[0]).getCoinModuleN());
    assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
    
    System.out.println("end testToObject() test");
  }

}
