/*
 * Marshals the struct DOMAINName, whose one field, domainNameStr, is an unbounded sequence of
 * CORBA chars carried as a Java char array. write sends the array length as a long and then the
 * characters in bulk. read takes that length, allocates the array and fills it in one call. type()
 * builds the struct TypeCode once and returns a recursive TypeCode if its own build re-enters.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct DOMAINName.
 */
abstract public class DOMAINNameHelper
{
  private static String  _id = "IDL:tele/PhoneIPAddr_u/DOMAINName:1.0";

  public static void insert (org.omg.CORBA.Any a, DOMAINName that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static DOMAINName extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          // The field is a sequence of char rather than an IDL string, so it is marshalled as a
          // count followed by exactly that many chars.
          _members0[0] = new org.omg.CORBA.StructMember ("domainNameStr", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "DOMAINName", _members0);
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

  public static DOMAINName read (org.omg.CORBA.portable.InputStream $is)
  {
    DOMAINName value = new DOMAINName ();
    // For example, a count of 3 followed by the chars of "a.b" gives a char[3]. A count of 0 gives
    // an empty array.
    int _len1 = $is.read_long ();
    value.domainNameStr = new char[_len1];
    $is.read_char_array (value.domainNameStr, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, DOMAINName value)
  {
    $os.write_long (value.domainNameStr.length);
    $os.write_char_array (value.domainNameStr, 0, value.domainNameStr.length);
  }

}
