/*
 * Converts StrElem_t to and from CORBA streams and Any values and builds the struct's TypeCode.
 * read and write fix the wire order as amtStrDep, amtStrRec, nbrStrDep, nbrStrRec, five elements
 * each, and type describes the same layout. These three must change together, or peers will
 * misread the data. insert and extract go through write and read, and the holder delegates to all
 * three.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class StrElem_tHelper
{
  /**
   * Repository id that names this struct in the TypeCode and is returned by id(); peers match the
   * type by this string.
   */
  private static String  _id = "IDL:finance/StrElem_t:1.0";

  /**
   * Sets the Any's type first, writes the value into an output stream made by the Any, then loads
   * those bytes back with read_value. The Any therefore ends up holding the marshalled form, not
   * the Java object.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes from the Any's stored bytes, giving a new StrElem_t with fresh five-element arrays on
   * each call.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode built on first use. __active marks a build in progress, so a reentrant call
   * during construction gets a recursive TypeCode for _id instead of starting another build.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Checks the cache, then locks on TypeCode.class and checks again, so only one thread builds it.
   * Members are listed in the order read and write use, each an array of 5 of tk_ulong or
   * tk_ushort.
   */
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
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "amtStrDep",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "amtStrRec",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "nbrStrDep",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "nbrStrRec",
            _tcOf_members0,
            null);
          // The struct TypeCode is cached only after all four members are set, and clearing
          // __active lets later calls simply return the cache.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_tHelper.id (), "StrElem_t", _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads twenty values in fixed order: five ulongs for each amount array, then five ushorts for
    // each count array.
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t ();
    value.amtStrDep = new int[5];
    for (int i = 0; i < 5; i++) value.amtStrDep[i] = istream.read_ulong ();
    value.amtStrRec = new int[5];
    for (int i = 0; i < 5; i++) value.amtStrRec[i] = istream.read_ulong ();
    value.nbrStrDep = new short[5];
    for (int i = 0; i < 5; i++) value.nbrStrDep[i] = istream.read_ushort ();
    value.nbrStrRec = new short[5];
    for (int i = 0; i < 5; i++) value.nbrStrRec[i] = istream.read_ushort ();
    return value;
  }

  /**
   * Each array must be non-null and hold exactly 5 elements. A wrong length raises MARSHAL with
   * minor code 0 and COMPLETED_MAYBE before that member is written, though earlier members may
   * already be in the stream.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t value)
  {
    if (value.amtStrDep.length != 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0; i < 5; i++) ostream.write_ulong (value.amtStrDep[i]);
    if (value.amtStrRec.length != 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0; i < 5; i++) ostream.write_ulong (value.amtStrRec[i]);
    if (value.nbrStrDep.length != 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0; i < 5; i++) ostream.write_ushort (value.nbrStrDep[i]);
    if (value.nbrStrRec.length != 5) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int i = 0; i < 5; i++) ostream.write_ushort (value.nbrStrRec[i]);
  }

}
