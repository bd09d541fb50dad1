/*
 * Marshals CoinChannel_t to and from CORBA streams and Any values, and describes it as a struct
 * TypeCode with a string bounded at six characters and a fixed 14-entry array of T_VALID_DATE_SEL.
 * read and write move the string first and then the 14 entries, handing each entry to
 * T_VALID_DATE_SELHelper in the same order as the members in type(). The TypeCode is built on
 * first use and cached.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SELHelper;



abstract public class CoinChannel_tHelper
{
  private static String  _id = "IDL:tele/Maint_t/CoinChannel_t:1.0";

  /**
   * Encodes into a stream from the Any, sets the type, then reads those bytes back into the Any
   * under that type.
   */
  public static void insert (org.omg.CORBA.Any a, CoinChannel_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CoinChannel_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks a TypeCode build in progress, so a re-entrant type() call gets a recursive TypeCode
   * instead of rebuilding.
   */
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
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (6);
          _members0[0] = new org.omg.CORBA.StructMember (
            "coinSelectorId",
            _tcOf_members0,
            null);
          // The entry TypeCode comes from T_VALID_DATE_SELHelper, so building this one also calls
          // that helper's type().
          _tcOf_members0 = T_VALID_DATE_SELHelper.type ();
          // An array TypeCode, unlike a sequence, fixes the length at 14, so no count travels on
          // the wire.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "coinValidDate",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CoinChannel_tHelper.id (), "CoinChannel_t", _members0);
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

  public static CoinChannel_t read (org.omg.CORBA.portable.InputStream $is)
  {
    CoinChannel_t value = new CoinChannel_t ();
    value.coinSelectorId = $is.read_string ();
    // The six-character bound is checked only after the whole string has been read; a
    // seven-character id raises MARSHAL.
    if (value.coinSelectorId.length () > 6)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    // No length is read: exactly 14 entries are always consumed from the stream.
    value.coinValidDate = new T_VALID_DATE_SEL[14];
    for (int _o0=0;_o0 < value.coinValidDate.length; ++_o0)
      value.coinValidDate[_o0] = T_VALID_DATE_SELHelper.read($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, CoinChannel_t value)
  {
    // The bound is checked before anything is written, so an over-long id leaves the stream
    // untouched.
    if (value.coinSelectorId.length () > 6)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    $os.write_string (value.coinSelectorId);
    // A length other than 14, such as 15, raises MARSHAL after the id has already been written.
    if (value.coinValidDate.length != 14)
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    for (int _i0=0;_i0 < value.coinValidDate.length; ++_i0)
      T_VALID_DATE_SELHelper.write ($os, value.coinValidDate[_i0]);
  }

}
