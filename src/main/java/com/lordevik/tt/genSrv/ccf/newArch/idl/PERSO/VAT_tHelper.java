/*
 * Converts VAT_t values to and from CORBA streams and Any values, and builds its TypeCode once: an
 * octet mode_cal_tva followed by a short taux_tva.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;

/**
 * Marshalling, Any support and TypeCode for the IDL struct VAT_t.
 */
abstract public class VAT_tHelper
{
  private static String  _id = "IDL:PERSO/VAT_t:1.0";

  public static void insert (org.omg.CORBA.Any a, VAT_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // The value is marshalled into a stream made by the Any and read back with the TypeCode, so
    // the Any ends up holding the encoded struct.
    a.read_value (out.create_input_stream (), type ());
  }

  public static VAT_t extract (org.omg.CORBA.Any a)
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
          // Set only while the TypeCode is being built, so a nested call during that build gets a
          // recursive TypeCode for this id instead of looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("mode_cal_tva", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("taux_tva", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "VAT_t", _members0);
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

  public static VAT_t read (org.omg.CORBA.portable.InputStream $is)
  {
    VAT_t value = new VAT_t ();
    // Fields are read in the same order that write puts them; changing one order without the other
    // garbles every value.
    value.mode_cal_tva = $is.read_octet ();
    value.taux_tva = $is.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, VAT_t value)
  {
    $os.write_octet (value.mode_cal_tva);
    $os.write_short (value.taux_tva);
  }

}
