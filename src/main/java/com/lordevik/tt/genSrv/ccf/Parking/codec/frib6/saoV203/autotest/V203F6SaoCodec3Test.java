/*
 * Checks MasterSaoCodec in both directions for device (1, 2, 1). toAPDUs must turn an F6SaoObject
 * into APDUs, and toObjects must rebuild an F6SaoObject from the bytes of 000003.lpw, wrapped in
 * an APDU with id 3 and encoding version (9, 0). Each test creates its own codec and first calls
 * init(null, null), ignoring anything that call throws. The decoding test then maps out, module by
 * module, which parts of the recorded SAO are present. Coin modules, the first two card group
 * slots, three transactions and maintenance must be there. Banknote, cheque, current and
 * transaction identifier or minute modules must be absent.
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

public class V203F6SaoCodec3Test extends PkfTestCase
{

  /**
   * standard test class constructor
   * 
   * @param arg0
   */
  public V203F6SaoCodec3Test(String arg0)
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
    // The codec must report APDU id 3; testToObjects builds its input APDU with that same id.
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
      // Exceptions from init are swallowed, so the test goes on to toAPDUs even if init fails.
      f6SaoCodec_o.init(null, null);
    }
    catch (Exception e)
    {

    }
    // A singleton set carries one SAO object that has no module, only its device id.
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
    // Even an object without modules must yield at least one APDU.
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
    // GregorianCalendar months are zero-based, so each month argument here is one less than the
    // calendar month it selects.
    GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
    identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
    c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
    identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
    // The identity declares database version string "0207"; this object is used only for encoding
    // and is not compared with the decoded recording.
    identityObject.setBddversion("0207");
    identityObject.setSoftversion("FRIB006 V310A  ");
    identityObject.setSupplytype(2);
    c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
    identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
    c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
    identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBitmap(new byte[] { 0x3, 0x4, 0x1f, 0x2 });
    // Channel values come from Math.random(), which is below 1: amounts fall in 0..999998 and the
    // second value in 0..98, for fourteen coin and fourteen banknote channels.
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
      // Card group values are random in 0..254, and labels run from "label de test 0" to "label de
      // test 7".
      cardGroups[i] = new CardGroup((int) (255 * Math.random()), "label de test " + i);
    }
    identityObject.setCardgroup(cardGroups);
    identityObject.setCityid(99);
    identityObject.setHoroCode("1234ABCD");
    // The set already holds this saoObject reference, so attaching the identity here puts it into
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
    // With only the identity module set, the codec must produce exactly one APDU.
    assertTrue("More than one APDU returned", result.size() == 1);
    PkgAPDU apdu = result.iterator().next();
    // At least 20 bytes of data are required, or the identity module is reported missing.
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
    // The empty buffer receives the whole file as trailer bytes and becomes the APDU payload.
    ProtocolBuffer buffer = new ProtocolBuffer("");
    byte[] b = null;
    try
    {
      fis = new FileInputStream(getResourceAsFile("../lpw/000003.lpw"));
      try
      {
        // The array is sized from available(), then filled by reading until read returns -1. Read
        // errors are only printed, and b stays null if available() throws.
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
      // A missing recording fails the test before any decoding.
      assertTrue("File 000003.lpw not found!", false);
    }
    buffer.writeTrailerBytes(b);

    // The id 3 and encoding version (9, 0) must be set on the APDU before toObjects reads it.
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
    // The number of decoded objects is not checked here; every assertion reads only the first
    // element of the collection.
    assertNotNull("Collection return is null", objs);
    // The first object's identity must have machine number 1, bitmap byte 3 equal to 0x18 (24) and
    // city id 1.
    assertEquals("Not the right devise id", ((F6SaoObject) (objs.toArray()[0])).getIdentity()
      .getMachinenum(), 0x01);
    assertEquals("Not the right devise id", ((F6SaoObject) (objs.toArray()[0])).getIdentity()
      .getBitmap()[3], 0x18);
    assertEquals("Not the right city id", (((F6SaoObject) (objs.toArray()[0])).getIdentity()
      .getCityid()), 1);
    // These are assertNotNull checks, so both coin modules N and N-1 must be decoded, whatever the
    // message text says.
    assertNotNull("Coin N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCoinModuleN());
    assertNotNull("Coin N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCoinModuleN1());
    // Banknote and cheque modules, both N and N-1, must come back null.
    assertNull("Banknote N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getBillnoteModuleN());
    assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getBillnoteModuleN1());
    assertNull("Cheque N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getChequeModuleN());
    assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getChequeModuleN1());

    // card group test
    assertNotNull("Card 1 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[0]);
    // getCardGroupModuleN returns an array read from index 0. Slots 0 and 1 must be filled and
    // slots 2 to 7 null, so the array needs at least eight entries or indexing 7 throws.
    assertNotNull("Card 2 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[1]);
    assertNull("Card 3 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[2]);
    assertNull("Card 4 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[3]);
    assertNull("Card 5 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[4]);
    assertNull("Card 6 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[5]);
    assertNull("Card 7 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[6]);
    assertNull("Card 8 N module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN()[7]);
    // The N-1 card group array follows the same pattern: slots 0 and 1 filled, slots 2 to 7 empty.
    assertNotNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[0]);
    assertNotNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[1]);
    assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[2]);
    assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[3]);
    assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[4]);
    assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[5]);
    assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[6]);
    assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCardGroupModuleN1()[7]);

    // No current module may be decoded.
    assertNull("Current module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getCurrent());
    // The transaction module must exist, since getTransaction() is dereferenced, and
    // getAllTransaction() must hold exactly three entries.
    assertEquals("Transaction module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getTransaction().getAllTransaction().size(), 3);
    // The transaction identifier and transaction minute modules must both be absent.
    assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject) (objs
      .toArray()[0])).getTransactionID());
    assertNull("Transaction Minute module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getTransactionMinute());

    // The maintenance module must be decoded; unlike the other recording, its event count is not
    // checked.
    assertNotNull("Maintenance module shouldn't be present", ((F6SaoObject) (objs.toArray()[0]))
      .getMaintenance());

    // This type check runs last, after the casts above have already required the first element to
    // be an F6SaoObject.
    assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
    System.out.println("end testToObject() test");
  }

}
