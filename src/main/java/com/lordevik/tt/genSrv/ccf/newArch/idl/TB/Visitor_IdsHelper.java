/*
 * Marshals Visitor_Ids as a struct with one unbounded string member. write emits Visitor_Id, and
 * read builds a fresh object and fills it from the stream. insert and extract wrap the same pair
 * around an Any typed by type(), which builds the struct TypeCode once and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

abstract public class Visitor_IdsHelper
{
  private static String  _id = "IDL:TB/Visitor_Ids:1.0";

  public static void insert (org.omg.CORBA.Any a, Visitor_Ids that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Visitor_Ids extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while the TypeCode is under construction, so a re-entrant call in that window gets a
   * recursive TypeCode by repository id instead of recursing forever.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The lock on TypeCode.class is shared with the other struct helpers, and the second null
      // check inside it lets only one builder fill the cache.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          // A bound of 0 marks the string as unbounded.
          org.omg.CORBA.TypeCode _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[0] = new org.omg.CORBA.StructMember ("Visitor_Id", _tcOf_members0, null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Visitor_Ids", _members0);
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

  public static Visitor_Ids read (org.omg.CORBA.portable.InputStream $is)
  {
    Visitor_Ids value = new Visitor_Ids ();
    // The wire carries no field names, only values in sequence, so read must take the string from
    // the same position that write puts it.
    value.Visitor_Id = $is.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Visitor_Ids value)
  {
    $os.write_string (value.Visitor_Id);
  }

} // class Visitor_IdsHelper
