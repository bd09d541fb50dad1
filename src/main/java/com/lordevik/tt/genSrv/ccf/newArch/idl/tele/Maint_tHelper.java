/*
 * Marshals the short-discriminated union Maint_t. The discriminator goes first as a CORBA short,
 * then only the struct of the selected branch, written by the matching helper in Maint_tPackage.
 * Four labels are known: 1153 selects door, 8321 agent, 4433 coin_channel and 4434 bill_channel.
 * type() records the same mapping in a union TypeCode built once. read, write and type() must list
 * identical labels, because a label known to one and not the others would drop or misplace the
 * branch data on the stream.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL union Maint_t: a short discriminator, then the member of the selected branch.
 */
abstract public class Maint_tHelper
{
  private static String  _id = "IDL:tele/Maint_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Maint_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Maint_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Each UnionMember pairs a label, held as a short in its own Any, with the branch name and
      // the TypeCode of the branch struct. A fresh Any is created for every member so that the
      // labels stay distinct.
      org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [4];
      org.omg.CORBA.Any _anyOf_members0;
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_short ((short) 1153);
      _members0[0] = new org.omg.CORBA.UnionMember ("door", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_short ((short) 8321);
      _members0[1] = new org.omg.CORBA.UnionMember ("agent", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_short ((short) 4433);
      _members0[2] = new org.omg.CORBA.UnionMember ("coin_channel", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_tHelper.type (), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      _anyOf_members0.insert_short ((short) 4434);
      _members0[3] = new org.omg.CORBA.UnionMember ("bill_channel", _anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_tHelper.type (), null);
      // No default member is declared, so the TypeCode holds exactly the four labelled branches,
      // with short as the discriminator type.
      __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (id (), "Maint_t", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Maint_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Maint_t value = new Maint_t ();
    // The discriminator is read before anything else because it decides which struct, if any,
    // follows on the stream.
    short _dis0 = $is.read_short ();
    switch (_dis0)
    {
      case 1153:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_t _door = null;
        _door = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_tHelper.read ($is);
        value.door (_door);
        break;
      }
      case 8321:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_t _agent = null;
        _agent = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_tHelper.read ($is);
        value.agent (_agent);
        break;
      }
      case 4433:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_t _coin_channel = null;
        _coin_channel = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_tHelper.read ($is);
        value.coin_channel (_coin_channel);
        break;
      }
      case 4434:
      {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_t _bill_channel = null;
        _bill_channel = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_tHelper.read ($is);
        value.bill_channel (_bill_channel);
        break;
      }
      // An unknown label carries no branch data on the wire. _default records the label so the
      // value still round-trips; for example, 7 reads back as a Maint_t with discriminator 7 and
      // nothing more.
      default:
        value._default (_dis0);
        break;
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Maint_t value)
  {
    // The discriminator is written even for labels outside the four cases. The switch then writes
    // no branch body, which mirrors the default case in read.
    $os.write_short (value.discriminator ());
    switch (value.discriminator ())
    {
      case 1153:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_tHelper.write ($os, value.door ());
        break;
      case 8321:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_tHelper.write ($os, value.agent ());
        break;
      case 4433:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_tHelper.write ($os, value.coin_channel ());
        break;
      case 4434:
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_tHelper.write ($os, value.bill_channel ());
        break;
      default:
        break;
    }
  }

}
