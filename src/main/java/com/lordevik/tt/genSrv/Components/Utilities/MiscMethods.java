package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.MissingObjectException;
import com.lordevik.tt.genSrv.ccf.Parking.UnexpectedObjectException;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class to store misc methods.
*/
public class MiscMethods
{

  /**
   * Return the short class name, i.e. class without package.
   */
  public static String shortClassName(Class aClass)
  {
    // Class.toString gives "class a.b.C", or "interface a.b.C" for an interface. Cutting after the
    // last dot gives "C". Nested classes keep their "Outer$Inner" part.
    String res = aClass.toString();
    return res.substring(res.lastIndexOf(".") + 1, res.length());
  }

  /**
   * Check that the content of a collection of objects matches requirements.<br>
   * These requirements are set by maps associating number of objects and classes {@link Class}.<br>
   * For each class, there is the minimal number of instances and the maximun one.
   * @param objs Objects to handle
   * @param minimalClasses Map containing pairs (Class -> Integer).<br>
   *          Each pair describes a class {@link Class} associated to the
   *          minimal number of objects to have in the collection {@link Integer}.<br>
   *          If a class is not in the list, no minimal number required.
   * @param maximalClasses Map containing pairs (Class -> Integer).<br>
   *          Each pair describes a class {@link Class} associated to the
   *          maximal number of objects to have in the collection {@link Integer}.<br>
   *          If a class is not in the list, no object of that class is allowed.
   * @return true
   * @throws MissingObjectException If too less objects are in the collection.
   * @throws UnexpectedObjectException If too more objects are in the collection.
   */
  public static boolean checkObjectsList(Collection objs, Map minimalClasses, Map maximalClasses)
      throws MissingObjectException, UnexpectedObjectException
  {
    boolean res = true;

    // create map associating class to number of instances
    HashMap currentClasses = new HashMap();
    // Counts are per exact runtime class, so subclasses are not counted toward their superclass. A
    // null element throws NullPointerException.
    Iterator iter1 = objs.iterator();
    while(iter1.hasNext())
    {
      Class objClass = iter1.next().getClass();
      int count = 0;
      if(currentClasses.containsKey(objClass))
      {
        count = ((Integer)currentClasses.get(objClass)).intValue();
        count++;
      }
      else
      {
        count = 1;
      }
      currentClasses.put(objClass, new Integer(count));
    }

    // check minimal requirements
    Iterator iter2 = minimalClasses.keySet().iterator();
    // A class listed with a minimum of 0 but absent from objs still throws, because presence is
    // checked before the count.
    while(iter2.hasNext())
    {
      Class objClass = (Class)iter2.next();
      int minimalCount = ((Integer)minimalClasses.get(objClass)).intValue();
      int currentCount = 0;
      if(currentClasses.containsKey(objClass) == false)
      {
        throw new MissingObjectException(minimalCount + " object(s) of type " + objClass
            + " required.");
      }
      else
      {
        currentCount = ((Integer)currentClasses.get(objClass)).intValue();
        if(currentCount < minimalCount)
        {
          throw new MissingObjectException("Only " + currentCount + " object(s) of type "
              + objClass + ". " + minimalCount + " required.");
        }
      }
    }

    // check no extra objets
    Iterator iter3 = currentClasses.keySet().iterator();
    // Every class present must appear in maximalClasses, even one whose minimum is met.
    while(iter3.hasNext())
    {
      Class objClass = (Class)iter3.next();
      int currentCount = ((Integer)currentClasses.get(objClass)).intValue();
      int maximalCount;
      if(maximalClasses.containsKey(objClass) == false)
      {
        throw new UnexpectedObjectException("No object of type " + objClass + " allowed.");
      }
      else
      {
        maximalCount = ((Integer)maximalClasses.get(objClass)).intValue();
        if(currentCount > maximalCount)
        {
          throw new UnexpectedObjectException(currentCount + " object(s) of type " + objClass
              + ". Only " + maximalCount + " allowed.");
        }
      }
    }

    // Always true. Failures are reported only by the exceptions.
    return res;
  }

  /**
   * Return true if the corresponding bit is set, false otherwise
   */
  public static boolean getBitFromByte(byte b, int pos)
  {
    // Positions are 1-based: pos 1 tests 0x01 and pos 8 tests 0x80, since (byte)128 is -128 and
    // keeps the sign bit. pos 0 gives a mask of 0, so the result is false.
    return (b & (byte)Math.pow(2, pos - 1)) != 0;
  }

  /**
   * Return hexa of the byte (without 0x).
   */
  public static String getHexString(byte b)
  {
    int intValue;
    if(b >= 0)
    {
      intValue = b;
    }
    else
    {
      // Maps -128..-1 onto 128..255, so -1 gives "FF".
      intValue = 256 + b;
    }
    String res = (Integer.toHexString(intValue)).toUpperCase();
    // A single digit is padded, so 10 gives "0A".
    if(res.length() == 1)
    {
      res = "0" + res;
    }
    return res;
  }

  /**
   * Return the byte from the hexa string (without 0x).<br>
   * Throws NumberFormatException if <code>s</code> is not a parsable hexa string.
   */
  public static byte getByteFromHexString(String s)
  {
    // Values above FF are truncated to the low 8 bits, so "1FF" gives -1. A negative sign is
    // allowed.
    int intValue = Integer.parseInt(s, 16);
    return (byte)intValue; // automatically does the convertion
  }

  /**
   * Return the int from the byte array.
   */
  public static int getIntFromBytes(byte[] bytes, int nbre)
  {
    ProtocolBuffer buffer = new ProtocolBuffer("");
    buffer.initUp(bytes);
    return ReadWrite.readUBytesInt(buffer, nbre);
  }

  /**
   * Return the date from the byte array (FRIB format).
   */
  public static Timestamp getDateFromBytes(byte[] bytes, int nbre)
  {
    return getDateFromBytes(null, bytes, nbre);
  }

  /**
   * Return the date from the byte array (FRIB format), for the given device.
   */
  public static Timestamp getDateFromBytes(IDeviceId deviceId, byte[] bytes, int nbre)
  {
    ProtocolBuffer buffer = new ProtocolBuffer("");
    buffer.initUp(bytes);
    return TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, nbre);
  }

  /**
   * Return the random int value between min and max (both included).
   */
  public static int chooseBetween(int min, int max)
  {
    // With rounding, min and max each come up about half as often as the values in between. A
    // range wider than the int range overflows.
    return (int)Math.round(min + (max - min) * Math.random());
  }

  /**
   * Return the random long value between min and max (both included).
   */
  public static long chooseBetween(long min, long max)
  {
    // The same rounding bias at both ends as the int version.
    return Math.round(min + (max - min) * Math.random());
  }

}
