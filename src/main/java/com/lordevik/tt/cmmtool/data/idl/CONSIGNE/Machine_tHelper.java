/*
 * Marshals Machine_t as two sequences in a row, machines through MachineIdSeq_tHelper and then
 * commands through CommandSeq_tHelper, and builds a struct TypeCode from those helpers' TypeCodes.
 * Read and write must keep this order, which matches the member order in type(), or each sequence
 * would be decoded from the other's bytes.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Machines and the commands to run on them.
 */
abstract public class Machine_tHelper
{
  private static String  _id = "IDL:CONSIGNE/Machine_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Machine_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Machine_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      // Each nested type() call is synchronized on its own helper class and caches its result, so
      // building this TypeCode also fills those caches.
      _members0[0] = new org.omg.CORBA.StructMember ("machines", com.lordevik.tt.cmmtool.data.idl.CONSIGNE.MachineIdSeq_tHelper.type (), null);
      _members0[1] = new org.omg.CORBA.StructMember ("commands", com.lordevik.tt.cmmtool.data.idl.CONSIGNE.CommandSeq_tHelper.type (), null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Machine_tHelper.id (), "Machine_t", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Machine_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Machine_t value = new Machine_t ();
    value.machines = com.lordevik.tt.cmmtool.data.idl.CONSIGNE.MachineIdSeq_tHelper.read (istream);
    value.commands = com.lordevik.tt.cmmtool.data.idl.CONSIGNE.CommandSeq_tHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Machine_t value)
  {
    // If machines exceeds 32767 entries or an id exceeds 8 characters, MARSHAL is thrown before
    // commands is written; a null field throws NullPointerException from the helper.
    com.lordevik.tt.cmmtool.data.idl.CONSIGNE.MachineIdSeq_tHelper.write (ostream, value.machines);
    com.lordevik.tt.cmmtool.data.idl.CONSIGNE.CommandSeq_tHelper.write (ostream, value.commands);
  }

}
