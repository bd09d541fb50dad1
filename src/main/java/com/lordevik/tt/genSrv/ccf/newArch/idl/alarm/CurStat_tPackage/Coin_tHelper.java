/*
 * Marshals Coin_t as CoinTotalNb (short), CoinTotalAmount (long) and CashBoxCoinTag (unbounded
 * string). write and read handle the fields in this order, and type() describes them in the same
 * order so that an Any filled by insert can be decoded by extract or by a peer using the TypeCode.
 * The TypeCode is built on the first type() call and cached in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Coin_t.
 */
abstract public class Coin_tHelper
{
  private static String  _id = "IDL:alarm/CurStat_t/Coin_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Coin_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Coin_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Lets a nested call during construction get a recursive TypeCode instead of re-entering the
   * build.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("CoinTotalNb", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          // The amount is a 32-bit CORBA long, not a 64-bit long long.
          _members0[1] = new org.omg.CORBA.StructMember ("CoinTotalAmount", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[2] = new org.omg.CORBA.StructMember ("CashBoxCoinTag", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Coin_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Coin_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Coin_t value = new Coin_t ();
    value.CoinTotalNb = $is.read_short ();
    // After a 2-byte short the stream pads to 4-byte alignment before read_long. The stream
    // handles that padding, so the reader only has to keep the field order.
    value.CoinTotalAmount = $is.read_long ();
    value.CashBoxCoinTag = $is.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Coin_t value)
  {
    $os.write_short (value.CoinTotalNb);
    $os.write_long (value.CoinTotalAmount);
    $os.write_string (value.CashBoxCoinTag);
  }

}
