/*
 * Exercises CanalBilletMapper in both directions between a four-byte CanalBillet_t code and a
 * CanalCoinNoteParams holding a number and a currency. The one-way tests rebuild the expected
 * bytes with TypeConversion.intToHexByteArray and CurrencyMapper.getDecimalCode. They expect the
 * number in code[0..2], right-aligned with leading zero bytes, and the currency's decimal code in
 * code[3]. The round-trip tests feed one mapper's output into a fresh mapper and compare the end
 * value with the start value through equals. Each test builds its own mappers and data, so no
 * state passes between tests.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalBilletMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;

/**
 * JUnit test case for CanalBilletMapper
 * 
 */
public class CanalBilletMapperTest extends PkfTestCase {

  /**
   * Constructor
   * 
   * @param arg0
   *        Test case name
   */
  public CanalBilletMapperTest(String arg0) {
    // Hands the test case name on to PkfTestCase unchanged.
    super(arg0);
  }

  /**
   * Test for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalBilletMapper#toObjects}
   * method with normal values
   */
  public void testToObjects() {
    // Object declaration and initialization
    try {
      // Builds the IDL side by hand: three number bytes followed by one currency byte.
      CanalBillet_t canalBillet = new CanalBillet_t();

      byte[] number =
        new byte[] {(byte) 0x00, (byte) 0x27, (byte) 0x10};
      // Fixed currency byte, so CurrencyMapper.getDecimalCode of the mapped currency's ISO code
      // must give back 9 for the final assertion to pass.
      byte currency = 9;

      // The array must be four long, because the checks below read the number from slots 0 to 2
      // and the currency from slot 3.
      canalBillet.code = new byte[4];
      canalBillet.code[0] = number[0];
      canalBillet.code[1] = number[1];
      canalBillet.code[2] = number[2];
      canalBillet.code[3] = currency;

      // call to method to test
      CanalBilletMapper tester =
        new CanalBilletMapper();
      // One code array is expected to yield exactly one CanalCoinNoteParams, which the size check
      // enforces before next() is called.
      Collection<CanalCoinNoteParams> coll = tester.toObjects(canalBillet, null);

      assertNotNull(coll);
      assertTrue("to object should return only one element", coll.size() == 1);

      CanalCoinNoteParams canalBilletParams = coll.iterator().next();

      // byte check
      if (TypeConversion.intToHexByteArray(canalBilletParams.getNumber()).length == 0) {

        // An empty conversion means the number needs no bytes, so all three number slots must hold
        // zero.
        assertEquals("bad code", 0x00, canalBillet.code[0]);
        assertEquals("bad code", 0x00, canalBillet.code[1]);
        assertEquals("bad code", 0x00, canalBillet.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalBilletParams.getNumber()).length == 1) {

        // One significant byte must sit in the lowest slot, code[2], with both higher slots zero,
        // giving the layout [0, 0, b0].
        assertEquals("bad code", 0x00, canalBillet.code[0]);
        assertEquals("bad code", 0x00, canalBillet.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalBilletParams.getNumber())[0],
                     canalBillet.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalBilletParams.getNumber()).length == 2) {

        // Two bytes fill code[1] and code[2] in order, first converted byte first, and leave
        // code[0] zero.
        assertEquals("bad code", 0x00, canalBillet.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalBilletParams.getNumber())[0],
                     canalBillet.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalBilletParams.getNumber())[1],
                     canalBillet.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalBilletParams.getNumber()).length == 3) {

        // Three bytes fill every number slot; a number whose conversion is longer than three bytes
        // matches no branch, so no byte check runs for it.
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalBilletParams.getNumber())[0],
                     canalBillet.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalBilletParams.getNumber())[1],
                     canalBillet.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalBilletParams.getNumber())[2],
                     canalBillet.code[2]);
      } // end else
      // currency iso code check
      assertEquals(
                   "bad currency",
                   CurrencyMapper.getDecimalCode(canalBilletParams.getCurrency().getIsoCode()),
                   canalBillet.code[3]);

    } // end try
    catch (Exception e) {
      // Any exception from the mapper or the conversions is printed and then turned into a plain
      // test failure.
      e.printStackTrace();
      fail();
    } // end catch

  } // end testToObjects

  /**
   * Test for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalBilletMapper#toIdlEntities}
   * method with normal values
   */
  public void testToIdlEntities() {
    // Object declaration and initialization

    try {
      // Starts from the object side with a fixed currency and number, so the expected bytes can be
      // derived from them.
      CanalCoinNoteParams canalbilletParams = new CanalCoinNoteParams();
      canalbilletParams.setCurrency(PKFCurrency.getInstance("XEU"));
      canalbilletParams.setNumber(10000);

      // call to method to test
      CanalBilletMapper tester =
        new CanalBilletMapper();

      // The cast expects toIdlEntities to return a CanalBillet_t; any other type raises
      // ClassCastException, which the catch turns into a failure.
      CanalBillet_t result = (CanalBillet_t) tester.toIdlEntities(canalbilletParams, null);

      assertNotNull(result);

      // byte check
      if (TypeConversion.intToHexByteArray(canalbilletParams.getNumber()).length == 0) {

        // Same layout rules as in testToObjects, now applied to the mapper's output array rather
        // than a hand-built one.
        assertEquals("bad code", 0x00, result.code[0]);
        assertEquals("bad code", 0x00, result.code[1]);
        assertEquals("bad code", 0x00, result.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalbilletParams.getNumber()).length == 1) {

        assertEquals("bad code", 0x00, result.code[0]);
        assertEquals("bad code", 0x00, result.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalbilletParams.getNumber())[0],
                     result.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalbilletParams.getNumber()).length == 2) {

        assertEquals("bad code", 0x00, result.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalbilletParams.getNumber())[0],
                     result.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalbilletParams.getNumber())[1],
                     result.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalbilletParams.getNumber()).length == 3) {

        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalbilletParams.getNumber())[0],
                     result.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalbilletParams.getNumber())[1],
                     result.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalbilletParams.getNumber())[2],
                     result.code[2]);
      }

      // currency iso code check
      assertEquals(
                   "bad currency",
                   CurrencyMapper.getDecimalCode(canalbilletParams.getCurrency().getIsoCode()),
                   result.code[3]);

    } // end try
    catch (Exception e) {
      // Exceptions, including a failed cast or a short code array, end the test as a failure after
      // printing.
      e.printStackTrace();
      fail();
    } // end catch

  } // end testToIdlEntities

  /**
   * Test composition of method
   */
  public void testToObjectsToIdlEntities() {
    // Object declaration and initialization

    try {
      CanalBillet_t canalBillet = new CanalBillet_t();

      byte[] number =
        new byte[] { (byte) 0x00, (byte) 0x27, (byte) 0x10 };
      // Random currency byte from 1 to 10. Math.random() lies in [0,1), so the sum lies in [1,11),
      // and the cast truncates: for example 0.95*10+1 = 10.5 becomes 10, so each run may check a
      // different currency.
      byte currency = (byte) (Math.random() * 10 + 1);

      canalBillet.code = new byte[4];

      canalBillet.code[0] = number[0];
      canalBillet.code[1] = number[1];
      canalBillet.code[2] = number[2];
      canalBillet.code[3] = currency;

      // call to method to test
      CanalBilletMapper tester =
        new CanalBilletMapper();
      // First leg, IDL to object; the collection must be non-empty, or next() throws and the catch
      // fails the test.
      Collection<CanalCoinNoteParams> coll = tester.toObjects(canalBillet, null);

      CanalCoinNoteParams canalBilletParams = coll.iterator().next();

      // A second mapper instance runs the return leg, so the round trip cannot lean on anything
      // the first instance holds.
      CanalBilletMapper tester2 =
        new CanalBilletMapper();

      CanalBillet_t result = (CanalBillet_t) tester2.toIdlEntities(canalBilletParams, null);

      // Relies on CanalBillet_t's equals to judge the rebuilt code against the original four
      // bytes.
      assertEquals(canalBillet, result);

    } // end try
    catch (Exception e) {
      e.printStackTrace();
      fail();
    } // end catch
  } // end testToObjectsToIdlEntities

  /**
   * Test composition of method
   */
  public void testToIdlEntitiesToObjects() {
    // Object declaration and initialization

    try {
      CanalCoinNoteParams canalbilletParams = new CanalCoinNoteParams();
      canalbilletParams.setCurrency(PKFCurrency.getInstance("XEU"));
      canalbilletParams.setNumber(10000);

      // call to method to test
      CanalBilletMapper tester =
        new CanalBilletMapper();

      // Object to IDL first and then back, the reverse order of testToObjectsToIdlEntities.
      CanalBillet_t result = (CanalBillet_t) tester.toIdlEntities(canalbilletParams, null);

      CanalBilletMapper tester2 =
        new CanalBilletMapper();

      Collection<CanalCoinNoteParams> coll = tester2.toObjects(result, null);
      CanalCoinNoteParams canalBilletParams2 = coll.iterator().next();

      // Relies on CanalCoinNoteParams equals, so both number and currency must survive the
      // four-byte encoding unchanged.
      assertEquals(canalbilletParams, canalBilletParams2);
    } // end try
    catch (Exception e) {
      e.printStackTrace();
      fail();
    } // end catch
  } // end testToIdlEntitiesToObjects

} // end CanalBilletMapperTest
