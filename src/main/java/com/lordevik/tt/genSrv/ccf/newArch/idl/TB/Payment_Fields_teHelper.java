/*
 * Converts Payment_Fields_te values for streams and Any values, and supplies a lazily created enum
 * TypeCode with thirteen member names.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Payment_Fields_te: a CORBA long holding the ordinal.
 */
abstract public class Payment_Fields_teHelper
{
  private static String  _id = "IDL:TB/Payment_Fields_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Payment_Fields_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reloading the marshalled data into the Any sets both its value and its TypeCode in one step.
    a.read_value (out.create_input_stream (), type ());
  }

  public static Payment_Fields_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Synchronized so that concurrent first calls build the TypeCode only once; later calls return
   * the cached one.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Position in this list is the ordinal: Trans_Payment_Card_Type is 3 and
      // Trans_Payment_Card_Amount_Credited is 12.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Payment_Fields_te", new String[] {"Trans_Payment_Cad_Bank_ID", "Trans_Payment_Coin_Details", "Trans_Payment_Note_Details", "Trans_Payment_Card_Type", "Trans_Payment_Card_Amount_Paid", "Trans_Payment_Card_Town_Code", "Trans_Payment_Card_Serial", "Trans_Payment_Card_License_Plate", "Trans_Payment_Card_Multizonal_Code", "Trans_Payment_Card_Currency", "Trans_Payment_Pnd_Currency_Amount", "Trans_Payment_Card_Amount", "Trans_Payment_Card_Amount_Credited"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Payment_Fields_te read (org.omg.CORBA.portable.InputStream $is)
  {
    // Reads exactly one long and converts it through from_int.
    return Payment_Fields_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Payment_Fields_te value)
  {
    $os.write_long (value.value ());
  }

}
