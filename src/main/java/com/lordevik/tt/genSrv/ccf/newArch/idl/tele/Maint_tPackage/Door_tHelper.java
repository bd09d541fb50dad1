/*
 * Marshals the struct Door_t in three steps: a short supervisorCode, an octet doorCheckActiv, and
 * agentCodes as a long count followed by that many shorts. type() creates the struct TypeCode on
 * first use inside two nested locks. __active makes a re-entrant call during that build return a
 * recursive TypeCode by repository id. The wire layout matches Agent_tHelper field for field,
 * differing only in the second member's name and the repository id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Door_t.
 */
abstract public class Door_tHelper
{
  private static String  _id = "IDL:tele/Maint_t/Door_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Door_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Door_t extract (org.omg.CORBA.Any a)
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
          // __active stays set only while the members below are being built. It is cleared after
          // __typeCode has been assigned.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          _members0[0] = new org.omg.CORBA.StructMember ("supervisorCode", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          _members0[1] = new org.omg.CORBA.StructMember ("doorCheckActiv", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[2] = new org.omg.CORBA.StructMember ("agentCodes", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short)), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Door_t", _members0);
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

  public static Door_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Door_t value = new Door_t ();
    value.supervisorCode = $is.read_short ();
    value.doorCheckActiv = $is.read_octet ();
    // The count sizes the array exactly, so read_short_array fills every slot. For example, a
    // count of 3 reads three shorts.
    int _len1 = $is.read_long ();
    value.agentCodes = new short[_len1];
    $is.read_short_array (value.agentCodes, 0, _len1);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Door_t value)
  {
    $os.write_short (value.supervisorCode);
    $os.write_octet (value.doorCheckActiv);
    // The length must be written before the elements because read takes the array size from that
    // long.
    $os.write_long (value.agentCodes.length);
    $os.write_short_array (value.agentCodes, 0, value.agentCodes.length);
  }

}
