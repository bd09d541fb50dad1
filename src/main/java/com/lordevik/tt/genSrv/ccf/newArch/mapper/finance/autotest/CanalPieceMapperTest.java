/*
 * Exercises CanalPieceMapper in both directions between a four-byte CanalPiece_t code and a
 * CanalCoinNoteParams holding a number and a currency. The one-way tests expect the number's bytes
 * from TypeConversion.intToHexByteArray right-aligned in code[0..2], with zero padding above them.
 * They also expect the currency's decimal code from CurrencyMapper in code[3]. The round-trip
 * tests chain toObjects and toIdlEntities through two separate mapper instances and compare the
 * start and end values with equals. Every test builds its own mappers and data, so nothing is
 * shared between tests.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalPieceMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;

/**
 * JUnit test case for CanalPieceMapper
 * 
 */
public class CanalPieceMapperTest extends PkfTestCase {

  /**
   * Constructor
   * 
   * @param arg0
   *        the testcase name
   */
  public CanalPieceMapperTest(String arg0) {
    // Hands the test case name on to PkfTestCase unchanged.
    super(arg0);
  }

  /**
   * Test for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalPieceMapper#toObjects}
   * method with normal values
   */
  public void testToObjects() {

    // Object declaration and initialization
    try {
      // The IDL value under test, filled by hand below with three number bytes and a currency
      // byte.
      CanalPiece_t canalPiece = new CanalPiece_t();

      byte[] number =
        new byte[] {(byte) 0x00, (byte) 0x27, (byte) 0x10};
      // Currency byte drawn from 1 to 10: the expression lies in [1,11) and the byte cast
      // truncates, so for example 0.42*10+1 = 5.2 becomes 5.
      byte currency = (byte) (Math.random() * 10 + 1);

      // Four slots are required, because the checks below read number bytes from 0 to 2 and the
      // currency from 3.
      canalPiece.code = new byte[4];
      canalPiece.code[0] = number[0];
      canalPiece.code[1] = number[1];
      canalPiece.code[2] = number[2];
      canalPiece.code[3] = currency;

      // call to method to test
      CanalPieceMapper tester =
        new CanalPieceMapper();
      // One code array should map to a single CanalCoinNoteParams, which the next assertions check
      // before iterating.
      Collection<CanalCoinNoteParams> coll = tester.toObjects(canalPiece, null);

      assertNotNull(coll);
      assertTrue("to object should return only one element", coll.size() == 1);

      CanalCoinNoteParams canalPieceParams = coll.iterator().next();

      // byte check
      if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 0) {

        // No converted bytes means all three number slots must be zero.
        assertEquals("bad code", 0x00, canalPiece.code[0]);
        assertEquals("bad code", 0x00, canalPiece.code[1]);
        assertEquals("bad code", 0x00, canalPiece.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 1) {

        // A one-byte number must occupy only code[2], with code[0] and code[1] zero.
        assertEquals("bad code", 0x00, canalPiece.code[0]);
        assertEquals("bad code", 0x00, canalPiece.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[0],
                     canalPiece.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 2) {

        // With two bytes the highest slot stays zero, and the pair lands in code[1] and code[2] in
        // conversion order.
        assertEquals("bad code", 0x00, canalPiece.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[0],
                     canalPiece.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[1],
                     canalPiece.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 3) {

        // All three slots carry converted bytes; longer conversions fall through every branch and
        // get no byte check.
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[0],
                     canalPiece.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[1],
                     canalPiece.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[2],
                     canalPiece.code[2]);
      } // end else
      // currency iso code check
      assertEquals(
                   "bad currency",
                   CurrencyMapper.getDecimalCode(canalPieceParams.getCurrency().getIsoCode()),
                   canalPiece.code[3]);

    } catch (Exception e) {
      // Exceptions are printed and reported through fail(), so an exception ends the test as a
      // failure.
      e.printStackTrace();
      fail();
    } // end catch
  } // end testToObjects

  /**
   * Test for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalPieceMapper#toIdlEntities}
   * method with normal values
   */
  public void testToIdlEntities() {

    // Object declaration and initialization
    try {
      // Object side with fixed inputs, so the expected IDL bytes follow directly from them.
      CanalCoinNoteParams canalPieceParams = new CanalCoinNoteParams();
      canalPieceParams.setCurrency(PKFCurrency.getInstance("XEU"));
      canalPieceParams.setNumber(10000);

      // call to method to test
      CanalPieceMapper tester =
        new CanalPieceMapper();

      // Casts the result to CanalPiece_t; any other returned type throws ClassCastException, which
      // the catch reports as a failure.
      CanalPiece_t result = (CanalPiece_t) tester.toIdlEntities(canalPieceParams, null);

      assertNotNull(result);

      // byte check
      if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 0) {

        // The same right-aligned layout checks, applied here to the array the mapper produced.
        assertEquals("bad code", 0x00, result.code[0]);
        assertEquals("bad code", 0x00, result.code[1]);
        assertEquals("bad code", 0x00, result.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 1) {

        assertEquals("bad code", 0x00, result.code[0]);
        assertEquals("bad code", 0x00, result.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[0],
                     result.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 2) {

        assertEquals("bad code", 0x00, result.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[0],
                     result.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[1],
                     result.code[2]);
      }
      else if (TypeConversion.intToHexByteArray(canalPieceParams.getNumber()).length == 3) {

        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[0],
                     result.code[0]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[1],
                     result.code[1]);
        assertEquals(
                     "bad code",
                     TypeConversion.intToHexByteArray(canalPieceParams.getNumber())[2],
                     result.code[2]);
      }
      // currency iso code check
      assertEquals(
                   "bad currency",
                   CurrencyMapper.getDecimalCode(canalPieceParams.getCurrency().getIsoCode()),
                   result.code[3]);

    } // end try
    catch (Exception e) {
      // A failed cast, conversion or mapping is printed and then reported as a failure.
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
      CanalPiece_t canalPiece = new CanalPiece_t();

      byte[] number =
        new byte[] { (byte) 0x00, (byte) 0x27, (byte) 0x10 };
      // Random currency from 1 to 10 again, so the round trip is tried with a different currency
      // byte across runs.
      byte currency = (byte) (Math.random() * 10 + 1);


      canalPiece.code = new byte[4];

      // These bytes are the reference the round trip must reproduce exactly.
      canalPiece.code[0] = number[0];
      canalPiece.code[1] = number[1];
      canalPiece.code[2] = number[2];
      canalPiece.code[3] = currency;

      // call to method to test
      CanalPieceMapper tester =
        new CanalPieceMapper();
      // If the collection were empty, next() would throw and the catch would fail the test.
      Collection<CanalCoinNoteParams> coll = tester.toObjects(canalPiece, null);
      CanalCoinNoteParams canalPieceParams = coll.iterator().next();

      // A separate instance runs the return leg, so the result cannot depend on state left in the
      // first mapper.
      CanalPieceMapper tester2 =
        new CanalPieceMapper();
      CanalPiece_t result = (CanalPiece_t) tester2.toIdlEntities(canalPieceParams, null);

      // Uses CanalPiece_t's equals to compare the rebuilt code with the original.
      assertEquals(canalPiece, result);

    } catch (Exception e) {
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
      CanalCoinNoteParams canalPieceParams = new CanalCoinNoteParams();
      canalPieceParams.setCurrency(PKFCurrency.getInstance("XEU"));
      canalPieceParams.setNumber(10000);

      // call to method to test
      CanalPieceMapper tester =
        new CanalPieceMapper();
      // Object to IDL first, the opposite order to testToObjectsToIdlEntities.
      CanalPiece_t result = (CanalPiece_t) tester.toIdlEntities(canalPieceParams, null);

      CanalPieceMapper tester2 =
        new CanalPieceMapper();
      // A fresh mapper decodes the bytes just produced, closing the loop.
      Collection<CanalCoinNoteParams> coll = tester2.toObjects(result, null);
      CanalCoinNoteParams canalPieceParams2 = coll.iterator().next();

      // Relies on CanalCoinNoteParams equals, so the number and currency must both come back
      // unchanged.
      assertEquals(canalPieceParams, canalPieceParams2);
    } // end try
    catch (Exception e) {
      e.printStackTrace();
      fail();
    } // end catch
  } // end testToIdlEntitiesToObjects

} // end CanalPieceMapperTest
