/*
 * Converts the ProductType_e enum to and from CORBA streams and Any values, sending each constant
 * as a 32-bit CORBA long that holds its integer value. insert and extract both go through write
 * and read, and type builds one enum TypeCode and keeps it for later calls.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL enum ProductType_e: a CORBA long holding the ordinal.
 */
abstract public class ProductType_eHelper
{
  private static String  _id = "IDL:tele/ProductType_e:1.0";

  public static void insert (org.omg.CORBA.Any a, ProductType_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ProductType_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Null until the first call to type. Access is guarded by the method's class-level lock.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // An enum TypeCode labels wire value n with the name at index n of this array, so 2 is shown
      // as PRODUCT_Daily.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "ProductType_e", new String[] {"PRODUCT_None", "PRODUCT_Hourly", "PRODUCT_Daily", "PRODUCT_Weekly", "PRODUCT_Monthly", "PRODUCT_Express", "PRODUCT_RtpStart", "PRODUCT_RtpStop"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ProductType_e read (org.omg.CORBA.portable.InputStream $is)
  {
    return ProductType_e.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ProductType_e value)
  {
    // value must be non-null, because value() is called on it directly.
    $os.write_long (value.value ());
  }

}
