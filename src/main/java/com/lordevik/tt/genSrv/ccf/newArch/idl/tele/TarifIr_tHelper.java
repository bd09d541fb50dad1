/*
 * Reads, writes and describes TarifIr_t unions for CORBA streams and Any values. read and write
 * both handle the short discriminator first and then the branch payload. For 342 and 343 the
 * payload is a length-prefixed sequence of at most 68 unsigned longs; for 897 it is a Tarif38_t
 * through Tarif38_tHelper. type() builds and caches a union TypeCode whose three members mirror
 * those branches. insert and extract reuse write and read, so every path shares one wire format.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class TarifIr_tHelper
{
  private static String _id = "IDL:tele/TarifIr_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Flags a TypeCode build in progress, so that a call re-entering type() during the build
   * receives a recursive TypeCode for _id instead of building again.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Locks on TypeCode.class, the same lock TarifAmst_uHelper.type() takes, and checks
      // __typeCode again inside it.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.TypeCode _disTypeCode0 = null;
          _disTypeCode0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          // Three members, one per branch, in the order 342, 343, 897.
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [3];
          // These locals are reassigned for each member, but each UnionMember gets a freshly
          // created Any, so every member keeps its own label.
          org.omg.CORBA.Any _anyOf_members0 = null;
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) 342);
          // The int payload is described as unsigned long, matching the read_ulong and write_ulong
          // calls in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          // A bound of 68 matches the length checks in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (68, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.UnionMember (
          "tariff6",
          _anyOf_members0,
          _tcOf_members0,
          null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) 343);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (68, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.UnionMember (
          "tariff7",
          _anyOf_members0,
          _tcOf_members0,
          null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          _anyOf_members0.insert_short ((short) 897);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.type ();
          _members0[2] = new org.omg.CORBA.UnionMember (
          "tarif38",
          _anyOf_members0,
          _tcOf_members0,
          null);
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tHelper.id (), "TarifIr_t", _disTypeCode0, _members0);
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_t ();
    short _dis0 = (short)0;
    _dis0 = istream.read_short ();
    switch (_dis0)
    {
      case 342:
        int _tariff6[] = null;
        int _len0 = istream.read_long ();
        // Lengths above 68 are rejected before allocation, and a length of 0 gives an empty array;
        // for example a count of 3 reads three ulongs into indexes 0 to 2.
        if (_len0 > 68)
            throw new org.omg.CORBA.MARSHAL (0,
              org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _tariff6 = new int[_len0];
        for (int _o0 = 0;_o0 < _tariff6.length; ++_o0)
          _tariff6[_o0] = istream.read_ulong ();
        value.tariff6 (_tariff6);
        break;
      case 343:
        int _tariff7[] = null;
        int _len1 = istream.read_long ();
        if (_len1 > 68)
            throw new org.omg.CORBA.MARSHAL (0,
              org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _tariff7 = new int[_len1];
        for (int _o1 = 0;_o1 < _tariff7.length; ++_o1)
          _tariff7[_o1] = istream.read_ulong ();
        value.tariff7 (_tariff7);
        break;
      case 897:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t _tarif38;
        _tarif38 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.read (istream);
        value.tarif38 (_tarif38);
        break;
      default:
        // Any discriminator other than 342, 343 or 897 ends the read with BAD_OPERATION, including
        // ones that _default accepts.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_t value)
  {
    // discriminator() throws on an unset union before anything is written.
    ostream.write_short (value.discriminator ());
    switch (value.discriminator ())
    {
      case 342:
        // The bound is checked after the discriminator is written, so an array of 69 ints throws
        // MARSHAL with the short already in the stream.
        if (value.tariff6().length > 68)
            throw new org.omg.CORBA.MARSHAL (0,
              org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        ostream.write_long (value.tariff6().length);
        // Each pass calls tariff6() again, which repeats its discriminator checks but returns the
        // same stored array.
        for (int _i0 = 0;_i0 < value.tariff6().length; ++_i0)
          ostream.write_ulong (value.tariff6()[_i0]);
        break;
      case 343:
        if (value.tariff7().length > 68)
            throw new org.omg.CORBA.MARSHAL (0,
              org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        ostream.write_long (value.tariff7().length);
        for (int _i1 = 0;_i1 < value.tariff7().length; ++_i1)
          ostream.write_ulong (value.tariff7()[_i1]);
        break;
      case 897:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.write (ostream, value.tarif38 ());
        break;
      default:
        // Empty cases chosen through _default reach here after their discriminator short has been
        // written.
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}
