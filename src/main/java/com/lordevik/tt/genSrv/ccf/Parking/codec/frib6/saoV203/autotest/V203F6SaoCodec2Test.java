/*
 * Exercises MasterSaoCodec in both directions: toAPDUs encodes an F6SaoObject into APDUs, and
 * toObjects decodes a recorded APDU back into objects. Each test builds its own codec and calls
 * init(null, null) before any conversion, discarding anything that call throws. The encoding tests
 * wrap one SAO object for device (1, 2, 1) in a singleton set. The decoding test loads the bytes
 * of 000002.lpw into a ProtocolBuffer and wraps them in an APDU with id 3 and encoding version (9,
 * 0). It then checks the identity and maintenance values of the first decoded object.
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
 * Unit Test For Autonomous SAO (Module Structure) codec
 * 
 */

public class V203F6SaoCodec2Test extends PkfTestCase
{

  /**
   * standard test class constructor
   * 
   * @param arg0
   */
  public V203F6SaoCodec2Test(String arg0)
  {
    super(arg0);
  }

  /**
   * Main fct to execute tests of this class
   * 
   * @param args
   */
  public static void main(String[] args)
  {

  }

  /**
   * Tests the {@link com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#getApduId} to
   * support ApduEncoder interface.
   */
  public void testGetApduId()
  {
    System.out.println("start testGetApduId() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    // The codec must report APDU id 3, which is also the id testToObjects gives the APDU it
    // decodes.
    assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3);
    System.out.println("end testGetApduId() test");

  }

  /**
   * Tests the {@link com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#toAPDUs}
   * generate an empty container if no modules are present into the objet.
   */
  public void testToAPDUsEmpty()
  {
    System.out.println("start testToAPDUsEmpty() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
    try
    {
      // Exceptions from init are caught and dropped, so a failing init does not stop the test
      // before toAPDUs runs.
      f6SaoCodec_o.init(null, null);
    }
    catch (Exception e)
    {

    }
    // toAPDUs takes a set of SAO objects; this singleton holds one object whose only content is
    // its device id (1, 2, 1).
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    Collection<PkgAPDU> result = null;
    try
    {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
    }
    assertTrue("collection null returned", result != null);
    // Even with no module set on the object, at least one APDU must come back.
    assertTrue("Nothing returned in collection", result.size() != 0);
    System.out.println("end testToAPDUsEmpty() test");
  }

  /**
   * Tests the {@link com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#toAPDUs}
   * generate a valid APDU container if identity module is present into the objet.
   */
  public void testToAPDUsIdentity()
  {
    System.out.println("start testToAPDUsIdentity() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
    try
    {
      f6SaoCodec_o.init(null, null);
    }
    catch (Exception e)
    {

    } // init codec
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
    identityObject.setMachinenum(5);
    identityObject.setCpnum(12);
    // GregorianCalendar months are zero-based, so the month argument 4 selects the fifth month of
    // the year.
    GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
    identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
    c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
    identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBddversion("0205");
    identityObject.setSoftversion("FRIB006 V310A  ");
    identityObject.setSupplytype(2);
    c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
    identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
    c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
    identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBitmap(new byte[] { 0x3, 0x4, 0x1f, 0x2 });

    // Math.random() is below 1, so (int) (999999 * Math.random()) lies in 0..999998 and (int) (99
    // * Math.random()) in 0..98 for each of the fourteen coin and fourteen banknote channels.
    CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
    for (int i = 0; i < 14; i++)
    {
      coinChannels[i] =
        new CanalCoinNoteParams((int) (999999 * Math.random()), (int) (99 * Math.random()));
    }
    identityObject.setCoinchanels(coinChannels);
    CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
    for (int i = 0; i < 14; i++)
    {
      banknoteChannels[i] =
        new CanalCoinNoteParams((int) (999999 * Math.random()), (int) (99 * Math.random()));
    }
    identityObject.setBills(banknoteChannels);
    CardGroup[] cardGroups = new CardGroup[8];
    for (int i = 0; i < 8; i++)
    {
      // Eight card groups, each with a random first value in 0..254 and a label numbered 0 to 7.
      cardGroups[i] = new CardGroup((int) (255 * Math.random()), "label de test " + i);
    }
    identityObject.setCardgroup(cardGroups);
    identityObject.setCityid(99);
    identityObject.setHoroCode("1234ABCD");
    // saoObjectSet holds this same saoObject reference, so the identity attached here is part of
    // what toAPDUs encodes.
    saoObject.setSaoIdentity(identityObject);

    Collection<PkgAPDU> result = null;
    try
    {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
    }
    assertTrue("collection null returned", result != null);
    assertTrue("Nothing returned in collection", result.size() != 0);
    // With only the identity module set, exactly one APDU is required.
    assertTrue("More than one APDU returned", result.size() == 1);
    PkgAPDU apdu = result.iterator().next();
    // The APDU must carry at least 20 bytes of data, otherwise the identity module is taken as
    // missing.
    assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
    System.out.println("end testToAPDUsIdentity() test");
  }

  /**
   * Tests the {@link com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#toObjects} build a
   * valid Object collection.
   */
  public void testToObjects()
  {
    System.out.println("start testToObject() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    try
    {
      f6SaoCodec_o.init(null, null);
    }
    catch (Exception e)
    {

    } // init codec

    // get an full APDU from LPW file
    PkgAPDUId apduid = PkgAPDUId.getInstance(3);
    PkgAPDU apdu = new PkgAPDU();
    PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
    FileInputStream fis = null;
    // The buffer starts from an empty string, and the file bytes are appended to it as trailer
    // bytes before the APDU is built from it.
    ProtocolBuffer buffer = new ProtocolBuffer("");
    byte[] b = null;
    try
    {
      fis = new FileInputStream(getResourceAsFile("../lpw/000002.lpw"));
      try
      {
        // b is sized from available(), and the loop then reads into it until read returns -1; I/O
        // errors are only printed, so b stays null if available() fails.
        b = new byte[fis.available()];
      }
      catch (IOException e1)
      {
        e1.printStackTrace();
      }
      try
      {
        while (fis.read(b) != -1)
          ;
      }
      catch (IOException e2)
      {
        e2.printStackTrace();
      }

    }
    catch (FileNotFoundException e)
    {
      // A missing resource fails the test at once.
      assertTrue("File 000002.lpw not found!", false);
    }
    buffer.writeTrailerBytes(b);

    // The APDU gets id 3, the id the codec reports, and encoding version (9, 0) before it is
    // decoded.
    apdu.init(apduid, pkgE, buffer);
    Collection<PkgObject> objs = null;
    try
    {
      objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
    }
    catch (Exception e)
    {
      this.fail("Exception raised while building Object!");
      this.fail(e.getMessage());
      e.printStackTrace();
    }
    assertNotNull("Collection return is null", objs);
    // The recording must decode into exactly five objects. The checks below read only the first
    // one, casting it to F6SaoObject before the instanceof check at the end.
    assertEquals("No right number of objects in collection", objs.size(), 5);
    assertNotNull("No maintenance module", ((F6SaoObject) (objs.toArray()[0])).getMaintenance());
    // Byte 3 of the identity bitmap must be 1, the machine number 7 and the city id 1.
    assertEquals("Not the right devise id", ((F6SaoObject) (objs.toArray()[0])).getIdentity()
      .getBitmap()[3], 0x01);
    assertEquals("Not the right ID", (((F6SaoObject) (objs.toArray()[0])).getIdentity()
      .getMachinenum()), 7);
    assertEquals("Not the right city id", (((F6SaoObject) (objs.toArray()[0])).getIdentity()
      .getCityid()), 1);
    // The maintenance module must hold 50 events, and no coin module N may be decoded from this
    // recording.
    assertEquals("Not the right number of events in the maintenance module",
      (((F6SaoObject) (objs.toArray()[0])).getMaintenance().getMaintenanceEvents()).length, 50);
    assertNull("Coin module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCoinModuleN());
    assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
    System.out.println("end testToObject() test");
  }

}
