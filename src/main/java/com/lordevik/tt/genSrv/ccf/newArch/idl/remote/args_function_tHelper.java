/*
 * Maps the IDL struct args_function to and from a CORBA stream: each short count goes out as is,
 * then each array as a CORBA long length and its items, ints in one bulk call and strings one by
 * one. type() builds and caches a struct TypeCode with unbounded sequences of long and of string;
 * insert and extract use it to move a value through an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * Marshalling, Any support and TypeCode for the IDL struct args_function.
 */
abstract public class args_function_tHelper
{
  private static String  _id = "IDL:remote/args_function:1.0";

  public static void insert (org.omg.CORBA.Any a, args_function that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static args_function extract (org.omg.CORBA.Any a)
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
            // A nested call for this id made while the members are built gets a recursive TypeCode
            // instead of recursing without end.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          _members0[0] = new org.omg.CORBA.StructMember ("argc_long", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[1] = new org.omg.CORBA.StructMember ("args_long", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long)), null);
          _members0[2] = new org.omg.CORBA.StructMember ("argc_str", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[3] = new org.omg.CORBA.StructMember ("args_str", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().create_string_tc (0)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "args_function", _members0);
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

  public static args_function read (org.omg.CORBA.portable.InputStream $is)
  {
    args_function value = new args_function ();
    value.argc_long = $is.read_short ();
    int _len1 = $is.read_long ();
    value.args_long = new int[_len1];
    // The bulk read fills all _len1 slots at once; a negative length has already thrown at the
    // allocation above.
    $is.read_long_array (value.args_long, 0, _len1);
    value.argc_str = $is.read_short ();
    int _len2 = $is.read_long ();
    value.args_str = new java.lang.String[_len2];
    for (int _o2 = 0; _o2 < value.args_str.length; ++_o2)
    {
      value.args_str[_o2] = $is.read_string ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, args_function value)
  {
    // Example: argc_long 2, args_long holding 7 and 9, argc_str 1 and one string write short 2,
    // long 2, longs 7 and 9, short 1, long 1, then the string.
    $os.write_short (value.argc_long);
    $os.write_long (value.args_long.length);
    $os.write_long_array (value.args_long, 0, value.args_long.length);
    $os.write_short (value.argc_str);
    // Both arrays must be non-null, since their lengths are read here and above.
    $os.write_long (value.args_str.length);
    for (int _i4 = 0; _i4 < value.args_str.length; ++_i4)
    {
      $os.write_string (value.args_str[_i4]);
    }
  }

}
