/*
 * Converts TarifAmst_u unions to and from CORBA streams and Any values, and describes them with a
 * cached union TypeCode. read and write handle discriminator -4078 only: the short discriminator
 * goes first, then the TarifAmst_t through TarifAmst_tHelper. Any other discriminator, including
 * ones _default can set, raises BAD_OPERATION. type() builds its TypeCode once under a lock and
 * reuses it afterwards.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class TarifAmst_uHelper
{
  private static String _id = "IDL:tele/TarifAmst_u:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks that a TypeCode build is under way, so a call that re-enters type() during the build
   * gets a recursive TypeCode for _id instead of starting the build again.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Checks __typeCode again under the class-wide TypeCode lock, which TarifIr_tHelper.type()
      // also takes, so builds in those helpers do not interleave.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // Reached only when type() is re-entered on the same thread while __active is set, for
            // example through the member TypeCode lookup below.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.TypeCode _disTypeCode0 = null;
          _disTypeCode0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [1];
          org.omg.CORBA.Any _anyOf_members0 = null;
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) -4078);
          // The member TypeCode is fetched while __active is true, which is what lets a nested
          // lookup of this union resolve to the recursive TypeCode.
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_tHelper.type ();
          _members0[0] = new org.omg.CORBA.UnionMember (
          "tarifamst",
          _anyOf_members0,
          _tcOf_members0,
          null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uHelper.id (), "TarifAmst_u", _disTypeCode0, _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u ();
    short _dis0 = (short)0;
    // The discriminator comes before the payload on the wire, matching the order in write.
    _dis0 = istream.read_short ();
    switch (_dis0)
    {
      case -4078:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t _tarifamst;
        _tarifamst = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_tHelper.read (istream);
        value.tarifamst (_tarifamst);
        break;
      default:
        // Discriminators other than -4078 have no branch to read, so they end in BAD_OPERATION.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_u value)
  {
    // discriminator() throws BAD_OPERATION on an unset union before anything is written.
    ostream.write_short (value.discriminator ());
    switch (value.discriminator ())
    {
      case -4078:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_tHelper.write (ostream, value.tarifamst ());
        break;
      default:
        // The discriminator short is already in the stream when this throws, so the stream holds
        // only part of a value.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}
