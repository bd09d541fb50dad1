package com.lordevik.tt.genSrv.Components.Utilities.Conversion.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;

/**
 * Test return of method of TypeConversion class<br>
 * Array of int/long, int/short and Array of short/int are tested
 */
public class TypeConversionTest extends PkfTestCase {
  /**
   * Constructor
   * 
   * @param name
   *          String
   */
  public TypeConversionTest(String name) {
    super(name);
  }

  /**
   * Testing conversion using TypeConversion class. Datas in int can be converted
   * to long without loss
   */
  public void testIntArrayToLongArray() {
    int array[] = new int[2];

    // Any exception thrown by a conversion turns into a plain failure, so the stack trace of the
    // cause is lost.
    try {
      // check if we can convert an array of negative int to an array of long
      array[0] = -32000;
      array[1] = -1000;
      controlArrayConversionIntToLong(array);
      // check if we can convert an array of positive int to an array of long
      array[0] = 1000;
      array[1] = 32000;
      controlArrayConversionIntToLong(array);
      // check if we can convert an array of negative int to an array of long
      array[0] = -2147483647;
      array[1] = -2147483648;
      controlArrayConversionIntToLong(array);
      // check if we can convert an array of positive int to an array of long
      array[0] = 2147483646;
      array[1] = 2147483647;
      controlArrayConversionIntToLong(array);
    } catch (Exception e) {
      fail();
    }
  }

  /**
   * Testing conversion using TypeConversion class. Datas in short can be
   * converted to int without loss
   */
  public void testShortArrayToIntArray() {
    short array[] = new short[2];

    try {
      // check if we can convert an array of negative short to an array of int
      array[0] = -32000;
      array[1] = -1000;
      controlArrayConversionShortToInt(array);
      // check if we can convert an array of positive short to an array of int
      array[0] = 1000;
      array[1] = 32000;
      controlArrayConversionShortToInt(array);
      // check if we can convert an array of lowest negative short to an array
      // of int
      array[0] = -32767;
      array[1] = -32768;
      controlArrayConversionShortToInt(array);
      // check if we can convert an array of higher positive short to an array
      // of int
      array[0] = 32766;
      array[1] = 32767;
      controlArrayConversionShortToInt(array);
    } catch (Exception e) {
      fail();
    }
  }

  /**
   * Testing conversion using TypeConversion class of long values that fit in
   * an int
   */

  public void testLongArrayToIntArray() {
    long array[] = new long[2];

    // Only values inside int range are tested, so the behaviour on overflow stays unchecked here.
    try {
      // check if we can convert an array of negative long to an array of int
      array[0] = -32000;
      array[1] = -1000;
      controlArrayConversionLongToInt(array);
      // check if we can convert an array of positive long to an array of int
      array[0] = 1000;
      array[1] = 32000;
      controlArrayConversionLongToInt(array);
    } catch (Exception e) {
      fail();
    }
  }

  /**
   * Testing conversion using TypeConversion class of int values that fit in
   * a short
   */
  public void testIntArrayToShortArray() {
    int array[] = new int[2];

    // Only values inside short range (-32768..32767) are tested; the behaviour past that range
    // stays unchecked.
    try {
      // check if we can convert an array of negative int to an array of short
      array[0] = -32000;
      array[1] = -1000;
      controlArrayConversionIntToShort(array);
      // check if we can convert an array of positive int to an array of short
      array[0] = 1000;
      array[1] = 32000;
      controlArrayConversionIntToShort(array);
    } catch (Exception e) {
      fail();
    }
  }

  /**
   * To perform conversion of an array of short value using TypeConversion class
   * and check them
   * 
   * @param arrayShort
   *          short[] to convert in int
   */
  private void controlArrayConversionShortToInt(short[] arrayShort) {
    // Only the first two elements are compared, so every caller must pass an array of at least
    // two.
    int[] arrayInt = TypeConversion.shortArrayToIntArray(arrayShort);

    assertTrue("bad conversion", arrayShort[0] == arrayInt[0]);
    assertTrue("bad conversion", arrayShort[1] == arrayInt[1]);
  }

  /**
   * To perform conversion of an array int/long value using TypeConversion class
   * and check them
   * 
   * @param arrayInt
   *          int[] to convert in long
   */
  private void controlArrayConversionIntToLong(int[] arrayInt) {
    long[] arrayLong = TypeConversion.intArrayToLongArray(arrayInt);

    assertTrue("bad conversion", arrayInt[0] == arrayLong[0]);
    assertTrue("bad conversion", arrayInt[1] == arrayLong[1]);
  }

  /**
   * To perform conversion of an array of long value using TypeConversion class
   * and check them
   * 
   * @param arrayLong
   *          long[] to convert in int
   */
  private void controlArrayConversionLongToInt(long[] arrayLong) {
    int[] arrayInt = TypeConversion.longArrayToIntArray(arrayLong);

    // The int side is widened to long before the comparison, so a narrowed value that wrapped
    // would fail this check.
    assertTrue("bad conversion", arrayInt[0] == arrayLong[0]);
    assertTrue("bad conversion", arrayInt[1] == arrayLong[1]);
  }

  /**
   * To perform conversion of an array int/short value using TypeConversion
   * class and check them
   * 
   * @param arrayInt
   *          int[] to convert in short
   */
  private void controlArrayConversionIntToShort(int[] arrayInt) {
    short[] arrayShort = TypeConversion.intArrayToShortArray(arrayInt);

    // The short side is widened to int before the comparison, so a narrowed value that wrapped
    // would fail this check.
    assertTrue("bad conversion", arrayInt[0] == arrayShort[0]);
    assertTrue("bad conversion", arrayInt[1] == arrayShort[1]);
  }

  /**
   * Test transformation unsigned Short to Int.
   * 
   */
  public void testUshortToInt() {
    // The short -1 has all 16 bits set, so read as unsigned it gives 65535.
    assertEquals(65535, TypeConversion.ushortToInt((short) -1));
    assertEquals(1, TypeConversion.ushortToInt((short) 1));
  }

  /**
   * Test transformation UInt to Long.
   * 
   */
  public void testUintToLong() {
    // All 32 bits set; read as unsigned this is 2^32 - 1 = 4294967295.
    int uInt = -1;
    // -1 read as an unsigned int: 4294967295
    long lowerLong = uInt + 4294967295L + 1L;

    assertEquals(4294967295L, TypeConversion.uintToLong(uInt));
  }

}
