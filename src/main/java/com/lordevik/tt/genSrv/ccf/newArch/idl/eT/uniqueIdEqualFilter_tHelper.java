/*
 * Converts uniqueIdEqualFilter_t values to and from CDR streams and Any containers, and describes
 * the struct as one unbounded octet sequence member, abEqual. read and write use the same layout:
 * a 4-byte count, then the raw bytes. insert and type() share one cached TypeCode, which type()
 * builds on first use.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Marshalling, Any support and TypeCode for the IDL struct uniqueIdEqualFilter_t.
 */
abstract public class uniqueIdEqualFilter_tHelper
{
  /**
   * Repository id used both as the struct's id in the TypeCode and as the target of the recursive
   * placeholder.
   */
  private static String  _id = "IDL:eT/uniqueIdEqualFilter_t:1.0";

  public static void insert (org.omg.CORBA.Any a, uniqueIdEqualFilter_t that)
  {
    // The value is written into a stream and then loaded back with read_value, so the Any ends up
    // holding the encoded bytes under this TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static uniqueIdEqualFilter_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set only while type() is building the TypeCode; a re-entrant call during that build sees it
   * and gets a recursive placeholder instead of starting a second build.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Every generated helper locks the same TypeCode.class monitor here, so TypeCode builds
      // across helpers run one at a time.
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
          // A bound of 0 makes the sequence unbounded.
          _members0[0] = new org.omg.CORBA.StructMember ("abEqual", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "uniqueIdEqualFilter_t", _members0);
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

  public static uniqueIdEqualFilter_t read (org.omg.CORBA.portable.InputStream $is)
  {
    uniqueIdEqualFilter_t value = new uniqueIdEqualFilter_t ();
    // The array is sized from this count before any octet is read, so a count of 5 expects 5 more
    // bytes; a negative count throws NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value.abEqual = new byte[_len1];
    $is.read_octet_array (value.abEqual, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, uniqueIdEqualFilter_t value)
  {
    // For abEqual = {1, 2, 3} the stream gets the count 3 and then three octets; a null abEqual
    // throws NullPointerException before anything is written.
    $os.write_long (value.abEqual.length);
    $os.write_octet_array (value.abEqual, 0, value.abEqual.length);
  }

}
