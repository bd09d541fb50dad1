/*
 * Marshals the struct Agent_t in a fixed order: a short supervisorCode, an octet agentCheckActiv,
 * then agentCodes as an unbounded sequence of shorts with a long count before the elements. type()
 * builds the matching struct TypeCode once, under the class lock and the TypeCode class lock.
 * __active returns a recursive TypeCode if that build re-enters itself. read, write and the
 * TypeCode member list all keep the same field order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Agent_t.
 */
abstract public class Agent_tHelper
{
  private static String  _id = "IDL:tele/Maint_t/Agent_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Agent_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Agent_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("supervisorCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[1] = new org.omg.CORBA.StructMember ("agentCheckActiv", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          // A bound of 0 makes agentCodes an unbounded sequence of shorts, matching the
          // length-prefixed array that read and write use.
          _members0[2] = new org.omg.CORBA.StructMember ("agentCodes", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Agent_t", _members0);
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

  public static Agent_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Agent_t value = new Agent_t ();
    value.supervisorCode = $is.read_short ();
    value.agentCheckActiv = $is.read_octet ();
    // For example, a count of 2 creates a short[2] and then fills both elements in one bulk call.
    // A count of 0 gives an empty array.
    int _len1 = $is.read_long ();
    value.agentCodes = new short[_len1];
    $is.read_short_array (value.agentCodes, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Agent_t value)
  {
    $os.write_short (value.supervisorCode);
    $os.write_octet (value.agentCheckActiv);
    // The length goes out first so that read can size its array before any element arrives.
    $os.write_long (value.agentCodes.length);
    $os.write_short_array (value.agentCodes, 0, value.agentCodes.length);
  }

}
