/*
 * Converts CollectCoin_t between CORBA streams, Any values and a TypeCode. write emits the header,
 * the pay way, the NbrCan array and then NumKey, and read consumes them in exactly that sequence,
 * mirroring the four members declared in type(). insert encodes through write and extract decodes
 * through read. type() builds the struct TypeCode on first use and caches it, with __active
 * guarding against recursion while the nested helper TypeCodes are fetched.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class CollectCoin_tHelper
{
  /**
   * Repository id used for the struct TypeCode, for the recursive placeholder and as the result of
   * id().
   */
  private static String  _id = "IDL:SAO/CollectCoin_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CollectCoin_t that)
  {
    // Encodes into a fresh output stream, then feeds that stream back to the Any with read_value
    // together with type(), leaving the Any holding this struct's encoded form.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CollectCoin_t extract (org.omg.CORBA.Any a)
  {
    // Decodes with read from the Any's own stream, in the order insert encoded.
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode; null until the first complete build.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set only during the build so that a re-entrant type() call returns a placeholder rather than
   * starting a second build.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The build runs under both this method's class lock and the lock on TypeCode.class; the
      // repeated null test covers a build completed before the inner lock was taken.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // re-entered while building: refer to this type recursively
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc ( _id );
          }
          __active = true;
          // Four members, declared in the order read and write follow; adding a field means
          // changing all three places together.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "entete_collecte",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
            "collect_pay_way",
            _tcOf_members0,
            null);
          // NbrCan is typed as the alias tabNC_t over a fixed array of 11 + 3 = 14 unsigned
          // shorts, with the alias id supplied by tabNC_tHelper.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ((11 + 3), _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.id (), "tabNC_t", _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "NbrCan",
            _tcOf_members0,
            null);
          // NumKey is a signed short, declared fourth, after NbrCan.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[3] = new org.omg.CORBA.StructMember (
            "NumKey",
            _tcOf_members0,
            null);
          // Only after the struct TypeCode is stored is __active cleared, so later calls take the
          // cached value.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.cmmtool.data.idl.SAO.CollectCoin_tHelper.id (), "CollectCoin_t", _members0);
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

  public static CollectCoin_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // Starts from a default instance and overwrites every field, in declaration order.
    CollectCoin_t value = new CollectCoin_t ();
    value.entete_collecte = com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.read (istream);
    value.collect_pay_way = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.read (istream);
    // Values above 32767 on the wire appear negative in the Java short array, e.g. 50000 reads
    // back as 50000 - 65536 = -15536.
    value.NbrCan = com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.read (istream);
    // NumKey is read last, directly as a signed short, after the whole NbrCan array.
    value.NumKey = istream.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CollectCoin_t value)
  {
    com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.write (ostream, value.entete_collecte);
    com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.write (ostream, value.collect_pay_way);
    // The array goes through tabNC_tHelper, so its element count follows that helper, not this
    // one.
    com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.write (ostream, value.NbrCan);
    // Written last, mirroring read; moving it ahead of NbrCan would misalign both fields for any
    // reader using this helper.
    ostream.write_short (value.NumKey);
  }

}
