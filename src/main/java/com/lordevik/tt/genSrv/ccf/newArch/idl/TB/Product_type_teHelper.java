/*
 * Converts Product_type_te values for streams and Any values, and supplies a cached enum TypeCode
 * with thirteen names.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Product_type_te: a CORBA long holding the ordinal.
 */
abstract public class Product_type_teHelper
{
  private static String  _id = "IDL:TB/Product_type_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Product_type_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Product_type_te extract (org.omg.CORBA.Any a)
  {
    // Decodes from the Any's own stream, so the result is meaningful only if the Any holds a
    // Product_type_te.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Names are in ordinal order, from Product_Parking at 0 to Product_Poll_Surcharge at 12, so
      // a new value must be appended at its own ordinal.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Product_type_te", new String[] {"Product_Parking", "Product_Fine", "Product_Reloading", "Product_Refunds", "Product_Deposit", "Product_Recovery", "Product_Test", "Product_ExternService", "Product_Consigne", "Product_Recharge", "Product_Detendeur", "Product_Surcharge", "Product_Poll_Surcharge"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Product_type_te read (org.omg.CORBA.portable.InputStream $is)
  {
    return Product_type_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Product_type_te value)
  {
    // Only the ordinal is written, not the name.
    $os.write_long (value.value ());
  }

}
