/*
 * Converts CheqElem_t values to and from CORBA streams and Any values, and describes their layout
 * as a TypeCode. read and write handle the two members in one fixed order: a CommonPayWay_t
 * delegated to its own helper, then an unsigned short count. type() lists the members in that same
 * order, so the wire layout and the type description agree. insert and extract move Any values
 * through write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class CheqElem_tHelper
{
  /**
   * Sets the Any's type code before writing, then reloads the Any from an input stream over the
   * written bytes, so the Any ends up holding the marshalled value together with that type code.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached type code, built once by type() and shared by every later caller; active marks that a
   * build is under way.
   */
  private static org.omg.CORBA.TypeCode typeCode = null;
  private static boolean active = false;
  /**
   * Builds the struct TypeCode on the first call and returns the cached one afterwards. While
   * active is true, a nested call reached through a member helper gets a recursive type code that
   * points back by repository id, instead of starting a second build.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (typeCode == null)
        {
          // the type refers to itself while it is being built
          if (active == true)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "commonPayWay",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _members0[1] = new org.omg.CORBA.StructMember (
            "nbrCheques",
            _tcOf_members0,
            null);
          typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_tHelper.id (), "CheqElem_t", _members0);
          active = false;
        }
      }
    }
    return typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  private static String _id = "IDL:finance/CheqElem_t:1.0";

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t ();
    value.commonPayWay = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.read (istream);
    // read_ushort yields a Java short, so a wire value above 32767 shows up here as a negative
    // number.
    value.nbrCheques = istream.read_ushort ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.write (ostream, value.commonPayWay);
    ostream.write_ushort (value.nbrCheques);
  }

}
