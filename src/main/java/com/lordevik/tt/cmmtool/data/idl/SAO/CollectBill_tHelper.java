/*
 * Marshals CollectBill_t to and from CORBA streams and Any values, and builds its TypeCode. read
 * and write handle the three fields in one fixed order, header, pay way, then NbrCan, which
 * matches the member order declared in type(). insert and extract wrap the same write and read
 * around an Any. The TypeCode is built once, cached in a static field and returned on later calls.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class CollectBill_tHelper
{
  /**
   * Repository id given to the struct TypeCode and to the recursive placeholder, and returned by
   * id().
   */
  private static String  _id = "IDL:SAO/CollectBill_t:1.0";

  public static void insert (org.omg.CORBA.Any a, CollectBill_t that)
  {
    // Writes the struct into a scratch stream, then loads those bytes back into the Any with
    // read_value, so the Any ends up holding the encoded form tagged with this TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CollectBill_t extract (org.omg.CORBA.Any a)
  {
    // Decodes the Any's stream with read, expecting the same field order insert wrote.
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, null until the first type() call finishes building it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a nested call back into type() during that
   * build gets a placeholder instead of looping.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Building also holds the lock on TypeCode.class besides this method's own class lock, and
      // the inner null test confirms no build finished in between.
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
          // Three members, in the same order read and write use: entete_collecte, collect_pay_way,
          // NbrCan.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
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
          // NbrCan's TypeCode is built in three layers: an unsigned short element, a fixed array
          // of 11 + 3 = 14 of them, then an alias named tabNC_t carrying tabNC_tHelper's id.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ((11 + 3), _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.id (), "tabNC_t", _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "NbrCan",
            _tcOf_members0,
            null);
          // The struct TypeCode takes this helper's id and the name CollectBill_t, and __active is
          // reset once it is stored.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.cmmtool.data.idl.SAO.CollectBill_tHelper.id (), "CollectBill_t", _members0);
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

  public static CollectBill_t read (org.omg.CORBA.portable.InputStream istream)
  {
    // Fields are read strictly in declaration order; a stream laid out in any other order or count
    // misreads every later field.
    CollectBill_t value = new CollectBill_t ();
    value.entete_collecte = com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.read (istream);
    value.collect_pay_way = com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.read (istream);
    // NbrCan arrives as a Java short array, so ushort values above 32767 show as negatives, e.g.
    // 40000 becomes 40000 - 65536 = -25536.
    value.NbrCan = com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CollectBill_t value)
  {
    // Order must stay identical to read and to the members in type(); each field is passed
    // straight to its helper.
    com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_tHelper.write (ostream, value.entete_collecte);
    com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.write (ostream, value.collect_pay_way);
    com.lordevik.tt.cmmtool.data.idl.SAO.tabNC_tHelper.write (ostream, value.NbrCan);
  }

}
