/*
 * Tests MasterSaoCodec in both directions: its APDU id, encoding SAO objects into APDUs, and
 * decoding a recorded APDU payload back into objects. The encode and decode tests each build a
 * fresh codec and call init(null, null), ignoring any exception, before using it. Encoding is
 * checked only by the count and size of the APDUs returned. Decoding is checked in detail:
 * identity fields, which modules are absent, and how the decoded transactions are spread over
 * minutes.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV207.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Class V207F6SaoCodec test
 */
public class V207F6SaoCodec5Test extends PkfTestCase {

  /**
   * Instanciate test case
   * @param arg0 the test name
   */
  public V207F6SaoCodec5Test(String arg0) {
    // Hands the test name to PkfTestCase, which also supplies the assert methods and
    // getResourceAsFile used below.
    super(arg0);

  }

  /**
   * Command line entry point; does nothing.
   * @param args program arguments
   */
  public static void main(String[] args) {
  }

  /**
   * Test of getApduId method, of class
   * com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec.
   */
  public void testGetApduId() {
    System.out.println("start testGetApduId() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();

    // No init call is made here, so the id is expected without any configuration; the same id 3 is
    // used in testToObjects to build the APDU that is decoded.
    assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 3);

    System.out.println("end testGetApduId() test");
  }

  /**
   * Test of toAPDUs method, of class
   * com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec.
   */
  public void testToAPDUsEmpty() {
    System.out.println("start testToAPDUsEmpty() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
    try {
      // Any exception from init is swallowed, so a failed initialization shows up only later, as
      // an exception from toAPDUs or toObjects.
      f6SaoCodec_o.init(null, null);
    } catch (Exception e2) { /* ignore error */
    }
    // The set wraps an F6SaoObject with no modules set, so this checks what the codec emits for a
    // bare object.
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    Collection<PkgAPDU> result = null;
    try {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
    } catch (Exception e) {
      e.printStackTrace();

      // assertTrue with false turns any exception from toAPDUs into a test failure that carries
      // the exception message.
      assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
    }

    assertTrue("collection null returned", result != null);
    // Even an object with no modules must produce at least one APDU.
    assertTrue("Nothing returned in collection", result.size() != 0);

    System.out.println("end testToAPDUsEmpty() test");

  }

  /**
   * Test of toAPDUs method, of class
   * com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec.
   */
  public void testToAPDUsIdentity() {
    System.out.println("start testToAPDUsIdentity() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(1, 2, 1));
    try {
      f6SaoCodec_o.init(null, null);
    } catch (Exception e2) { /* ignore error */
    }
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);

    // Create first object: identity
    F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(1, 2, 1));
    // The identity is built for the same device id (1, 2, 1) as the SAO object and the toAPDUs
    // call.
    identityObject.setMachinenum(5);
    identityObject.setCpnum(12);
    // GregorianCalendar months are zero based, so the month argument 4 here means the fifth month;
    // the same applies to every calendar built below.
    GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
    identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));
    c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
    identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBddversion("0207");
    identityObject.setSoftversion("FRIB006 V310A  ");
    identityObject.setSupplytype(2);
    c = new GregorianCalendar(1997, 3, 16, 9, 0, 0);
    identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));
    c = new GregorianCalendar(1997, 2, 30, 4, 0, 0);
    identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBitmap(new byte[] { 3, 4, 31, 2 });

    // Fourteen coin channels with random values: the casts truncate, so the first argument falls
    // in 0 to 999998 and the second in 0 to 98. Because these change on every run, the encoded
    // content is not compared, only its size.
    CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
    for (int i = 0; i < 14; i++)
      coinChannels[i] = new CanalCoinNoteParams((int) (999999.0 * Math.random()), (int) (99.0 * Math.random()));
    identityObject.setCoinchanels(coinChannels);

    CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
    for (int i = 0; i < 14; i++)
      banknoteChannels[i] = new CanalCoinNoteParams((int) (999999.0 * Math.random()), (int)
              (99.0 * Math.random()));
    identityObject.setBills(banknoteChannels);

    // Initialize Cards settings
    CardGroup[] cardGroups = new CardGroup[8];
    // Eight card groups with random ids from 0 to 254 and a label ending in the group index.
    for (int i = 0; i < 8; i++)
      cardGroups[i] = new CardGroup((int) (255.0 * Math.random()), "label de test " + i);
    identityObject.setCardgroup(cardGroups);
    identityObject.setCityid(99);
    identityObject.setHoroCode("1234ABCD");

    // set it in f6SaoObj
    saoObject.setSaoIdentity(identityObject);

    Collection<PkgAPDU> result = null;
    try {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(1, 2, 1));
    } catch (Exception e) {
      e.printStackTrace();

      assertTrue("Exception raised while generating APDU! " + e.getMessage(), false);
    }

    assertTrue("collection null returned", result != null);
    assertTrue("Nothing returned in collection", result.size() != 0);
    // An object carrying only an identity module must encode into exactly one APDU.
    assertTrue("More than one APDU returned", result.size() == 1);

    PkgAPDU apdu = result.iterator().next();
    // The identity module must add payload, so the data size has to exceed 19 bytes.
    assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);

    System.out.println("end testToAPDUsIdentity() test");
  }

  /**
   * Test of toObject method, of class
   * com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec.
   */
  public void testToObjects() {
    System.out.println("start testToObject() test");
    // Expected transaction counts for each distinct minute, in the order the map below yields
    // them; 26 + 29 + 31 = 86, the total asserted further down.
    int[] numberOfTransac = { 26, 29, 31 };
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    try {
      f6SaoCodec_o.init(null, null);
    } catch (Exception e2) { /* ignore error */
    }
    PkgAPDUId apduid = PkgAPDUId.getInstance(3);
    PkgAPDU apdu = new PkgAPDU();
    // The APDU is assembled by hand with id 3 and encoding version (9, 0) rather than produced by
    // the codec.
    PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
    FileInputStream fis = null;
    ProtocolBuffer buffer = new ProtocolBuffer("");
    byte[] b = null;
    try {
      // The file is found relative to the test resources; if it is missing the test fails at once,
      // before b is sized.
      fis = new FileInputStream(getResourceAsFile("../lpw/000005.lpw"));
      try {
        b = new byte[fis.available()];
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      try {
        while (fis.read(b) != -1);
      } catch (IOException e2) {
        e2.printStackTrace();
      }
    } catch (FileNotFoundException e) {
      assertTrue("File 000005.lpw not found!", false);
    }
    // The file bytes become the trailer of the protocol buffer, which the APDU then takes as its
    // data.
    buffer.writeTrailerBytes(b);
    apdu.init(apduid, pkgE, buffer);

    Collection<PkgObject> objs = null;
    try {
      // Decoding uses the same device id as the encoding tests.
      objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(1, 2, 1));
    } catch (Exception e) {
      fail("Exception raised while building Object!");
      fail(e.getMessage());
      e.printStackTrace();
    }
    assertNotNull("Collection return is null", objs);
    // The decoded collection is expected to hold one F6SaoObject; each check takes its first
    // element.
    assertEquals("Not the right machine number", 5506, ((F6SaoObject) objs.toArray()[0])
            .getIdentity().getMachinenum());

    // Checks the fourth byte of the decoded identity bitmap.
    assertEquals("Not the right devise id", 0x18, ((F6SaoObject) objs.toArray()[0]).getIdentity()
            .getBitmap()[3]);
    assertEquals("Not the right city id", 1, ((F6SaoObject) objs.toArray()[0]).getIdentity()
            .getCityid());
    assertNull("Coin N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCoinModuleN());
    assertNull("Coin N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCoinModuleN1());
    assertNull("Banknote N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getBillnoteModuleN());
    assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getBillnoteModuleN1());
    assertNull("Cheque N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getChequeModuleN());
    assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getChequeModuleN1());
    // Each card group module array must have at least eight entries, and every one must be null
    // for this recording.
    assertNull("Card 1 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[0]);
    assertNull("Card 2 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[1]);
    assertNull("Card 3 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[2]);
    assertNull("Card 4 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[3]);
    assertNull("Card 5 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[4]);
    assertNull("Card 6 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[5]);
    assertNull("Card 7 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[6]);
    assertNull("Card 8 N module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN()[7]);
    assertNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[0]);
    assertNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[1]);
    assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[2]);
    assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[3]);
    assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[4]);
    assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[5]);
    assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[6]);
    assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCardGroupModuleN1()[7]);
    assertNull("Current module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getCurrent());
    assertNull("Transaction module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getTransaction());
    assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getTransactionID());

    // The transaction minute module is the only module expected in this recording.
    assertNotNull("Transaction Minute module should be present", ((F6SaoObject) objs.toArray()[0])
            .getTransactionMinute().getAllTransaction());

    assertNull("Maintenance module shouldn't be present", ((F6SaoObject) objs.toArray()[0])
            .getMaintenance());

    assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
    // Total number of transactions held by the transaction minute module.
    assertEquals("Bad number of Transaction Minute", 86, ((F6SaoObject) objs.toArray()[0])
            .getTransactionMinute().getAllTransaction().size());
    // Count transactions per minute, keeping the order in which the minutes first appear
    HashMap<Long, Integer> map = new LinkedHashMap<Long, Integer>();
    Transaction f6Obj = null;
    Object obj;
    Iterator<Transaction> it = ((F6SaoObject) objs.toArray()[0]).getTransactionMinute()
            .getAllTransaction().iterator();
    while (it.hasNext()) {
      f6Obj = it.next();
      // Integer division turns each timestamp into whole minutes since the epoch, for example
      // 120059999 ms gives minute 2000. Removing and re-putting an existing key moves it to the
      // end of the LinkedHashMap, so the final order follows each minute's last transaction; this
      // equals first-appearance order when a minute's transactions are contiguous.
      if ((obj = map.remove(f6Obj.getDate().getTime() / 60000)) != null)
        map.put(f6Obj.getDate().getTime() / 60000, ((Integer) obj).intValue() + 1);
      else
        map.put(f6Obj.getDate().getTime() / 60000, 1);
    }
    // i indexes numberOfTransac; a fourth distinct minute would run past the three expected counts
    // and throw ArrayIndexOutOfBoundsException, failing the test.
    int i = 0;
    Iterator<Integer> it1 = map.values().iterator();
    while (it1.hasNext())
      assertEquals("Bad number of Transaction Minute number " + (i + 1), numberOfTransac[i++], it1
              .next().intValue());
    System.out.println("end testToObject() test");
  }
}
