/*
 * Reads and writes Channels_Details as a long, a short and two octets in field order. type()
 * supplies the matching struct TypeCode, built once. insert writes a value to the Any's own output
 * stream and loads it back under that TypeCode, and extract reads it out again with read. The
 * member order in type(), read and write must stay identical, because CDR carries no field names
 * on the wire.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Channels_Details.
 */
abstract public class Channels_DetailsHelper
{
  private static String  _id = "IDL:TB/Channels_Details:1.0";

  public static void insert (org.omg.CORBA.Any a, Channels_Details that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Channels_Details extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Re-entry guard for type(). While the TypeCode is being built, a nested call on the same thread
   * returns a recursive TypeCode by id.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          _members0[0] = new org.omg.CORBA.StructMember ("Channel_Value", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // tk_short and tk_octet match the Java short and byte fields. Changing a field's type
          // means changing this entry and the read and write calls together.
          _members0[1] = new org.omg.CORBA.StructMember ("Channel_Devise", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[2] = new org.omg.CORBA.StructMember ("Channel_Quantity", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[3] = new org.omg.CORBA.StructMember ("Channel_Number", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Channels_Details", _members0);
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

  public static Channels_Details read (org.omg.CORBA.portable.InputStream $is)
  {
    Channels_Details value = new Channels_Details ();
    value.Channel_Value = $is.read_long ();
    value.Channel_Devise = $is.read_short ();
    // read_octet yields a signed Java byte, so wire values 128 to 255 come back as negative
    // numbers.
    value.Channel_Quantity = $is.read_octet ();
    value.Channel_Number = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Channels_Details value)
  {
    // Example: value 500, devise 20, quantity 3 and number 1 are written as long 500, short 20,
    // octet 3 and octet 1.
    $os.write_long (value.Channel_Value);
    $os.write_short (value.Channel_Devise);
    $os.write_octet (value.Channel_Quantity);
    $os.write_octet (value.Channel_Number);
  }

}
