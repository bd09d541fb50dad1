/*
 * Marshals STR_t unions and builds their TypeCode. The union has a short label and five members:
 * 1313 and 1317 carry one octet, 1314 carries exactly five unsigned shorts, and 1315 and 1316
 * carry one short each. read and write handle the label first and then that member's value. Any
 * other label makes both throw BAD_OPERATION, because the type has no default branch. insert and
 * extract route an Any through write and read, and type() builds the TypeCode once and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class STR_tHelper
{
  private static String  _id = "IDL:tele/STR_t:1.0";

  public static void insert (org.omg.CORBA.Any a, STR_t that)
  {
    // Writes into a stream taken from the Any, then reloads the Any from those bytes using the
    // union TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static STR_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Checked twice, under the method lock and under the TypeCode.class lock; __active marks
   * construction in progress and is cleared once __typeCode is set.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Re-entered while the type code is still being built
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          org.omg.CORBA.TypeCode _disTypeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          // One entry per label; read and write choose a branch by label, not by position in this
          // array.
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [5];
          org.omg.CORBA.Any _anyOf_members0 = null;
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label0 = (short) 1313;
          _anyOf_members0.insert_short (tmp_label0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[0] = new org.omg.CORBA.UnionMember (
            "strCprOption",
            _anyOf_members0,
            _tcOf_members0,
            null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label1 = (short) 1314;
          _anyOf_members0.insert_short (tmp_label1);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
            // Wraps the ushort code in a fixed array of length 5, matching the five values read
            // and written for label 1314.
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.UnionMember (
            "neighbours",
            _anyOf_members0,
            _tcOf_members0,
            null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label2 = (short) 1315;
          _anyOf_members0.insert_short (tmp_label2);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[2] = new org.omg.CORBA.UnionMember (
            "depositRecTime",
            _anyOf_members0,
            _tcOf_members0,
            null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label3 = (short) 1316;
          _anyOf_members0.insert_short (tmp_label3);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[3] = new org.omg.CORBA.UnionMember (
            "receiptRecTime",
            _anyOf_members0,
            _tcOf_members0,
            null);
          _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
          short tmp_label4 = (short) 1317;
          _anyOf_members0.insert_short (tmp_label4);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.UnionMember (
            "ctrlPercentage",
            _anyOf_members0,
            _tcOf_members0,
            null);
          // The discriminator TypeCode is short, which matches the read_short and write_short
          // calls that carry the label.
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (STR_tHelper.id (), "STR_t", _disTypeCode, _members0);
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

  public static STR_t read (org.omg.CORBA.portable.InputStream istream)
  {
    STR_t new_one = new STR_t ();
    short __discriminator = (short)0;
    __discriminator = istream.read_short ();
    switch (__discriminator)
    {
    case 1313:
      {
        // Octets arrive as signed Java bytes, so a wire value of 200 is stored as -56.
        byte tmp = (byte) 0;
        tmp = istream.read_octet ();
        new_one.strCprOption (tmp);
      }
      break;
    case 1314:
      {
        short[] tmp = null;
          // Fixed length: exactly five values follow the label, with no count on the wire.
          tmp = new short [5];
          for (int i = 0; i < 5; i++) {
            // read_ushort returns a Java short, so values above 32767 appear negative; for
            // example, 40000 is stored as -25536.
            tmp[i] = istream.read_ushort ();
          }
        new_one.neighbours (tmp);
      }
      break;
    case 1315:
      {
        short tmp = (short) 0;
        tmp = istream.read_short ();
        new_one.depositRecTime (tmp);
      }
      break;
    case 1316:
      {
        short tmp = (short) 0;
        tmp = istream.read_short ();
        new_one.receiptRecTime (tmp);
      }
      break;
    case 1317:
      {
        byte tmp = (byte) 0;
        tmp = istream.read_octet ();
        new_one.ctrlPercentage (tmp);
      }
      break;
    default:
      // Labels outside 1313 to 1317 stop decoding, because this union has no default member.
      throw new org.omg.CORBA.BAD_OPERATION ();
    }
    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, STR_t value)
  {
    // The label is written before the branch is chosen, so for an unknown label the BAD_OPERATION
    // below comes after the label is already in the stream.
    ostream.write_short (value.discriminator ());
    switch (value.discriminator ())
    {
    case 1313:
      byte tmp0 = (byte) 0;
      tmp0 = value.strCprOption ();
      ostream.write_octet (tmp0);
      break;
    case 1314:
      // Any length other than 5 raises MARSHAL with COMPLETED_MAYBE, and a null array fails on
      // .length before any element is written.
      if (value.neighbours ().length != 5)
        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        for (int i = 0; i < 5; i++) {
          ostream.write_ushort (value.neighbours ()[i]);
        }
      break;
    case 1315:
      short tmp2 = (short) 0;
      tmp2 = value.depositRecTime ();
      ostream.write_short (tmp2);
      break;
    case 1316:
      short tmp3 = (short) 0;
      tmp3 = value.receiptRecTime ();
      ostream.write_short (tmp3);
      break;
    case 1317:
      byte tmp4 = (byte) 0;
      tmp4 = value.ctrlPercentage ();
      ostream.write_octet (tmp4);
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }

}
