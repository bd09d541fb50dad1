/*
 * Marshals ColNote_t structs: read and write handle an EnteteColl_t, a CommonPayWay_t and a fixed
 * run of 14 unsigned shorts, in that order, and hand the two nested structs to their helpers.
 * type() builds the matching struct TypeCode once and caches it. insert and extract pass values
 * through an Any using the same write and read pair.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColNote_tHelper
{
  private static String  _id = "IDL:finance/ColNote_t:1.0";

  public static void insert (org.omg.CORBA.Any a, ColNote_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ColNote_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  private static boolean use_recursive_tc = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (_tc == null)
        {
          if (use_recursive_tc)
          {
            // Reached only when type() re-enters during its own build; it returns a recursive
            // reference to this id.
            return org.omg.CORBA.ORB.init ().create_recursive_tc ( id () );
          }
          use_recursive_tc = true;
          org.omg.CORBA.StructMember _members0[] = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
                                          "enteteColl",
                                          _tcOf_members0,
                                          null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
                                          "commonPayWay",
                                          _tcOf_members0,
                                          null);
          // IDL unsigned short maps to Java short, so wire values above 32767 show up negative in
          // nbrCan: 65535 reads back as -1, and writing -1 sends 65535.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
                                          "nbrCan",
                                          _tcOf_members0,
                                          null);
          _tc = org.omg.CORBA.ORB.init ().create_struct_tc (ColNote_tHelper.id (), "ColNote_t", _members0);
          // Reset once _tc is stored, so later calls skip the build and return the cache.
          use_recursive_tc = false;
        }
      }
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  public static ColNote_t read (org.omg.CORBA.portable.InputStream istream)
  {
    ColNote_t value = new ColNote_t ();
    // read value of member enteteColl
    value.enteteColl = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.read (istream);
    // read value of member commonPayWay
    value.commonPayWay = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.read (istream);
    // read value of member nbrCan
    value.nbrCan = new short[14];
    // Fills a fresh 14-element array; no count is read because the array size is part of the type.
    for (int _o0 = 0; _o0 < 14; ++_o0)
    {
      value.nbrCan[_o0] = istream.read_ushort ();
    }
    return value;
  }

  public static void write ( org.omg.CORBA.portable.OutputStream ostream, ColNote_t value )
  {
    // write value of member enteteColl
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.write (ostream, value.enteteColl);
    // write value of member commonPayWay
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.write (ostream, value.commonPayWay);
    // write value of member nbrCan
    {
      // nbrCan must be non-null with exactly 14 entries. Any other length throws MARSHAL with
      // COMPLETED_MAYBE after both nested structs are already in the stream.
      if ( value.nbrCan.length == 14 )
      {
        for (int _i0 = 0; _i0 < 14; ++_i0)
        {
          ostream.write_ushort (value.nbrCan[_i0]);
        }
      }
      else
        throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
  }

}
