/*
 * Marshals Index_Fields_t, a union in which all six listed labels select one long arm named
 * lValue, and builds its union TypeCode. Because every label carries the same long, read and write
 * never branch on the label. They move the Index_Fields_te label through Index_Fields_teHelper and
 * then one long. Ask_For_Index_tHelper relies on read, write and type() here for each entry of its
 * Index_Seq.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL union Index_Fields_t: the Index_Fields_te discriminator, then lValue as a CORBA long.
 */
abstract public class Index_Fields_tHelper
{
  private static String  _id = "IDL:TB/Index_Fields_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Index_Fields_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Index_Fields_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * This type() builds the TypeCode once, relying only on the helper's synchronized method. It has
   * no re-entry flag.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // One UnionMember per label. Each label value is placed in an Any of the discriminator's
      // enum type through Index_Fields_teHelper.insert, as create_union_tc requires.
      org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [6];
      org.omg.CORBA.Any _anyOf_members0;
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      Index_Fields_teHelper.insert (_anyOf_members0, Index_Fields_te.Index_Chrono_Counter);
      // All six members share the name lValue and the tk_long type, which is how several labels
      // map onto one arm.
      _members0[0] = new org.omg.CORBA.UnionMember ("lValue", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      Index_Fields_teHelper.insert (_anyOf_members0, Index_Fields_te.Index_Trans_Count);
      _members0[1] = new org.omg.CORBA.UnionMember ("lValue", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      Index_Fields_teHelper.insert (_anyOf_members0, Index_Fields_te.Index_Card_Coll_Number);
      _members0[2] = new org.omg.CORBA.UnionMember ("lValue", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      Index_Fields_teHelper.insert (_anyOf_members0, Index_Fields_te.Index_Coin_Coll_Number);
      _members0[3] = new org.omg.CORBA.UnionMember ("lValue", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      Index_Fields_teHelper.insert (_anyOf_members0, Index_Fields_te.Index_Note_Coll_Number);
      _members0[4] = new org.omg.CORBA.UnionMember ("lValue", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
      Index_Fields_teHelper.insert (_anyOf_members0, Index_Fields_te.Index_Batch_ID);
      _members0[5] = new org.omg.CORBA.UnionMember ("lValue", _anyOf_members0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
      // The discriminator TypeCode is Index_Fields_te's enum TypeCode, so every label Any built
      // above must hold that enum.
      __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (id (), "Index_Fields_t", Index_Fields_teHelper.type (), _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Index_Fields_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Index_Fields_t value = new Index_Fields_t ();
    // The label comes first on the wire and the long follows. For example, Index_Batch_ID with
    // value 42 is that label's ordinal as a long, then 42.
    Index_Fields_te _dis0 = Index_Fields_teHelper.read ($is);
    value.lValue (_dis0, $is.read_long ());
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Index_Fields_t value)
  {
    Index_Fields_teHelper.write ($os, value.discriminator ());
    // Emits the label and the long in the same order that read consumes them, so the two methods
    // must stay in step.
    $os.write_long (value.lValue ());
  }

}
