/*
 * Exercises MasterSaoCodec in both directions through the PkfTestCase harness, with each test
 * building its own codec and calling init(null, null) first, ignoring any exception, so the tests
 * share no state. The encoding tests wrap one F6SaoObject in a singleton set and call toAPDUs with
 * a device id. They check that an empty object still yields APDUs, and that a filled identity
 * yields exactly one APDU carrying more than 19 data bytes. The decoding test loads a recorded
 * .lpw frame into a ProtocolBuffer, wraps it in an APDU with id 0x03 and encoding version (0x09,
 * 0x00), and checks the decoded identity fields, which modules are absent and the
 * transaction-minute counts.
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;

public class V207F6SaoCodec6Test extends PkfTestCase
{
  /**
   * Passes the test name through to PkfTestCase unchanged.
   */
  public V207F6SaoCodec6Test (String arg0_s)
  {
    super(arg0_s);
  }

  public static void main(String[] args)
  {
  }

  /**
   * Test de la méthode {@link com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#getApduId()}
   *
   */
  public void testGetApduId()
  {
    System.out.println("start testGetApduId() test");
    // The expected id 0x03 is the same one testToObjects uses to build its input APDU, so the two
    // tests agree on which APDU type this codec handles.
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    // test
    assertTrue("Wrong apdu id returned", f6SaoCodec_o.getApduId() == 0x03);
    System.out.println("end testGetApduId() test");
  }

  /**
   * Test de la méthode <code>toAPDUs</code>, avec un objet SAO vide
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#toAPDUs(Collection<?>, com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId)
   */
  public void testToAPDUsEmpty()
  {
    System.out.println("start testToAPDUsEmpty() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    // Device id (0x01, 0x02, 0x01) is reused as the target id in toAPDUs, so the object and the
    // destination refer to the same device.
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(0x01,0x02,0x01));
    try
    {
      // Called with nulls and its exceptions discarded, because only the encoding result matters
      // here; the codec is still used even if init threw.
      f6SaoCodec_o.init(null, null);
    }
    catch(Exception e_e)
    {
      // exception ignorée, non significative pour ce test
    }
    // toAPDUs takes a collection, so the single object is wrapped in an immutable one-element set.
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    // test
    Collection<PkgAPDU> result = null;
    try
    {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(0x01,0x02,0x01));
    }
    catch(Exception e_e)
    {
      e_e.printStackTrace();
      // assertTrue with false fails the test and reports the exception message.
      assertTrue("Exception raised while generating APDU! " + e_e.getMessage(), false);
    }
    // vérification
    assertTrue("collection null returned", result != null);
    // Even with no module set on the object, the codec is expected to emit at least one APDU.
    assertTrue("Nothing returned in collection", result.size() != 0);
    System.out.println("end testToAPDUsEmpty() test");
  }

  /**
   * Test de la méthode <code>toAPDUs</code>, avec un objet <code>Identity</code> plein
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#toAPDUs(Collection<?>, com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId)
   */
  public void testToAPDUsIdentity()
  {
    System.out.println("start testToAPDUsIdentity() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    F6SaoObject saoObject = new F6SaoObject(new F6DeviceId(0x01,0x02,0x01));
    try
    {
      f6SaoCodec_o.init(null, null);
    }
    catch(Exception e_e)
    {
      // exception ignorée, non significative pour ce test
    }
    // The set holds a reference to saoObject, so the identity attached to saoObject further down
    // is seen through the set when toAPDUs runs.
    Set<F6SaoObject> saoObjectSet = Collections.singleton(saoObject);
    // test sur Identity 
    F6IdentityObject identityObject = new F6IdentityObject(new F6DeviceId(0x01,0x02,0x01));
    identityObject.setMachinenum(5); 
    identityObject.setCpnum(12);
    // GregorianCalendar months are zero-based, so the month argument 4 means the fifth month of
    // the year.
    GregorianCalendar c = new GregorianCalendar(1997, 4, 30, 11, 0, 0);
    identityObject.setDateTransfer(new Timestamp(c.getTimeInMillis()));

    c = new GregorianCalendar(1997, 5, 6, 13, 0, 0);
    identityObject.setFullResetRamDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBddversion("0207");
    identityObject.setSoftversion("FRIB006 V310A  ");

    identityObject.setSupplytype(2);
    // 03 and 02 are octal literals, but they equal decimal 3 and 2, so these are still zero-based
    // month numbers.
    c = new GregorianCalendar(1997, 03, 16, 9, 0, 0);
    identityObject.setLastSiteProgDate(new Timestamp(c.getTimeInMillis()));

    c = new GregorianCalendar(1997, 02, 30, 4, 0, 0);
    identityObject.setLastTransactionDate(new Timestamp(c.getTimeInMillis()));
    identityObject.setBitmap(new byte[]{3,4,0x1f,2});
    CanalCoinNoteParams[] coinChannels = new CanalCoinNoteParams[14];
    for (int i=0; i<14; i++) 
    {
      // The cast truncates, so each amount lies in 0..999998 and each second value in 0..98;
      // because the values are random, the test checks only the APDU size and never the encoded
      // contents.
      coinChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()), (int)(99*Math.random()));
    }
    identityObject.setCoinchanels(coinChannels);
    CanalCoinNoteParams[] banknoteChannels = new CanalCoinNoteParams[14];
    for (int i=0; i<14; i++) 
    {
      banknoteChannels[i] = new CanalCoinNoteParams((int)(999999*Math.random()), (int)(99*Math.random()));
    }
    identityObject.setBills(banknoteChannels);
    // Eight card groups, each with a random id in 0..254 and labels running from "label de test 0"
    // to "label de test 7".
    CardGroup[] cardGroups = new CardGroup[8];
    for (int i=0; i<8; i++) 
    {
      cardGroups[i] = new CardGroup((int)(255*Math.random()), "label de test " + i);
    }
    identityObject.setCardgroup(cardGroups);
    identityObject.setCityid(99);
    identityObject.setHoroCode("1234ABCD");
//  integrate Identity into SaoObject
    saoObject.setSaoIdentity(identityObject);

    // test
    Collection<PkgAPDU> result = null;
    try
    {
      result = f6SaoCodec_o.toAPDUs(saoObjectSet, new F6DeviceId(0x01,0x02,0x01));
    }
    catch(Exception e_e)
    {
      e_e.printStackTrace();
      assertTrue("Exception raised while generating APDU! " + e_e.getMessage(), false);
    }
    // vérification
    assertTrue("collection null returned", result != null);
    assertTrue("Nothing returned in collection", result.size() != 0);
    // A single SAO object is expected to fit in exactly one APDU.
    assertTrue("More than one APDU returned", result.size() == 1);
    PkgAPDU apdu = result.iterator().next();
    // A payload of more than 19 bytes is what the test accepts as proof that the identity module
    // was written.
    assertTrue("Missing module data in APDU", apdu.getDataSize() > 19);
    System.out.println("end testToAPDUsIdentity() test");
  }

  /**
   * Test de la méthode {@link com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec#toObjects(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU, com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId)}
   */
  public void testToObjects()
  {
    System.out.println("start testToObject() test");
    MasterSaoCodec f6SaoCodec_o = new MasterSaoCodec();
    try
    {
      f6SaoCodec_o.init(null, null);
    }
    catch(Exception e_e)
    {
      // exception ignorée, non significative pour ce test
    }
    // Same APDU id that testGetApduId expects from the codec.
    PkgAPDUId apduid = PkgAPDUId.getInstance(0x03);
    PkgAPDU apdu = new PkgAPDU();
    // The version pair (0x09, 0x00) selects the V207 encoding, per the inline note.
    PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(0x09,0x00); // V207
    FileInputStream fis = null;
    // Starts empty and receives the raw file bytes below as its trailer.
    ProtocolBuffer buffer = new ProtocolBuffer("");
    byte[] b = null;
    try
    {
      // A missing file fails the test in the catch below; other read errors are only printed.
      fis = new FileInputStream(this.getResourceAsFile("../lpw/000006.lpw"));
      try
      {
        // The array is sized from available() before reading.
        b = new byte[fis.available()];
      }
      catch (IOException e1)
      {
        e1.printStackTrace();
      }
      try
      {
        while (fis.read(b) != -1);
      }
      catch (IOException e2)
      {
        e2.printStackTrace();
      }
    }
    catch (FileNotFoundException e_e)
    {
      assertTrue("File 000006.lpw not found!", false);
    }
    // The file bytes become the buffer content that the APDU will carry.
    buffer.writeTrailerBytes(b);
    // The APDU must carry its id, version and data before toObjects can decode it.
    apdu.init(apduid, pkgE, buffer);

    Collection<PkgObject> objs = null;
    try
    {
      objs = f6SaoCodec_o.toObjects(apdu, new F6DeviceId(0x01,0x02,0x01));
    }
    catch (Exception e_e)
    {
      this.fail("Exception raised while building Object!");
      this.fail(e_e.getMessage());
      e_e.printStackTrace();
    }

    // vérification
    assertNotNull("Collection return is null", objs);
    // Expected values come from the recorded frame: machine number 5506, fourth bitmap byte 0x18
    // and city id 1.
    assertEquals("Not the right machine number", 5506, ((F6SaoObject)objs.toArray()[0]).getIdentity().getMachinenum());
    assertEquals("Not the right devise id", 0x18, ((F6SaoObject)objs.toArray()[0]).getIdentity().getBitmap()[3]);
    assertEquals("Not the right city id", 1, ((F6SaoObject)objs.toArray()[0]).getIdentity().getCityid());
    // In this frame every coin, banknote and cheque module, for both the N and N-1 periods, must
    // decode as absent.
    assertNull("Coin N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN());
    assertNull("Coin N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCoinModuleN1());
    assertNull("Banknote N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN());
    assertNull("Banknote N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getBillnoteModuleN1());
    assertNull("Cheque N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN());
    assertNull("Cheque N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getChequeModuleN1());
    // Both card-group arrays have eight slots, one per card group, and each slot must be null for
    // this frame.
    assertNull("Card 1 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[0]);
    assertNull("Card 2 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[1]);
    assertNull("Card 3 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[2]);
    assertNull("Card 4 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[3]);
    assertNull("Card 5 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[4]);
    assertNull("Card 6 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[5]);
    assertNull("Card 7 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[6]);
    assertNull("Card 8 N module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN()[7]);
    assertNull("Card 1 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[0]);
    assertNull("Card 2 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[1]);
    assertNull("Card 3 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[2]);
    assertNull("Card 4 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[3]);
    assertNull("Card 5 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[4]);
    assertNull("Card 6 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[5]);
    assertNull("Card 7 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[6]);
    assertNull("Card 8 N-1 module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCardGroupModuleN1()[7]);
    // Current, transaction, transaction-id and maintenance modules are absent; the
    // transaction-minute module is the only data module present besides the identity.
    assertNull("Current module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getCurrent());
    assertNull("Transaction module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransaction());
    assertNull("Transaction Identifier module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getTransactionID());
    assertNotNull("Transaction Minute module should be present", ((F6SaoObject)objs.toArray()[0]).getTransactionMinute().getAllTransaction());
    assertNull("Maintenance module shouldn't be present", ((F6SaoObject)objs.toArray()[0]).getMaintenance());
    assertTrue("Wrong object type in collection", objs.toArray()[0] instanceof F6SaoObject);
    // The recorded frame holds 86 minute transactions.
    assertEquals("Bad number of Transaction Minute", 86, ((F6SaoObject)objs.toArray()[0]).getTransactionMinute().getAllTransaction().size());
    
    int count = 0;
    Transaction f6Obj = null;
    // Counts the transactions whose time falls at 12:16; 0x0c is hour 12 and 0x10 is minute 16,
    // and 29 of the 86 must match.
    for (Iterator<Transaction> it = ((F6SaoObject)objs.toArray()[0]).getTransactionMinute().getAllTransaction().iterator(); it.hasNext();)
    {
      f6Obj = it.next();
      // Calendar.getInstance uses the JVM default time zone, so the hour and minute are read in
      // that zone.
      Calendar c = Calendar.getInstance();
      c.setTime(f6Obj.getDate());
      if ((c.get(Calendar.MINUTE) == 0x10) && (c.get(Calendar.HOUR_OF_DAY) == 0x0c))
        count++;
    }
    assertEquals("Bad number of Transaction Minute at 12:16", 29, count);
    System.out.println("end testToObject() test");
  }
}
