/*
 * Marshals Screen_t unions to and from CORBA streams and Any values, and builds their TypeCode.
 * read and write move the short label first, and then the StructScreen body through
 * StructScreenHelper, but only for label -4078. insert writes through write and loads the bytes
 * back into the Any, and extract reads through read. type() builds the union TypeCode once and
 * caches it in static fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class Screen_tHelper
{
  private static String  _id = "IDL:tele/Screen_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Screen_t that)
  {
    // The value is marshaled into a stream made by the Any and then read back into it with the
    // TypeCode, so the Any ends up holding the encoded union.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Screen_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Both the method lock and the TypeCode.class lock are held, and the second null check means
   * only one caller builds; __active is true only from the start of construction until __typeCode
   * is assigned.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Re-entered while the type code is still being built
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          org.omg.CORBA.TypeCode _disTypeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [1];
          org.omg.CORBA.Any _anyOf_members0 = null;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label0 = (short) -4078;
          _anyOf_members0.insert_short (tmp_label0);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreenHelper.type ();
          // The single member pairs label -4078 with the StructScreen type code, and no default
          // member is listed.
          _members0[0] = new org.omg.CORBA.UnionMember (
            "screen",
            _anyOf_members0,
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (Screen_tHelper.id (), "Screen_t", _disTypeCode, _members0);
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

  public static Screen_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Screen_t new_one = new Screen_t ();
    short __discriminator = (short)0;
    __discriminator = istream.read_short ();
    switch (__discriminator)
    {
    // -4078 carries a StructScreen; any other label yields a default-state union with that label.
    case -4078:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen tmp = null;
        tmp = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreenHelper.read (istream);
        new_one.screen (tmp);
      }
      break;
    default:
      new_one._default (__discriminator);
      break;
    }
    return new_one;
  }

  /**
   * Default-state unions are written as their label alone.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, Screen_t value)
  {
    // On an unset union, discriminator() throws BAD_OPERATION before anything is written, so no
    // label reaches the stream.
    ostream.write_short (value.discriminator ());
    switch (value.discriminator ())
    {
    case -4078:
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreenHelper.write (ostream, value.screen ());
      break;
    default:
      break;
    }
  }

}
