/*
 * Converts PRM_t union values to and from the CORBA stream format and Any containers, and builds
 * the TypeCode that describes the union. On the stream the union is a short discriminator followed
 * by exactly one member: an octet for -4071, -4069 and -4068, and an unsigned short for -4070.
 * insert uses write and extract uses read. Both insert and the Any round trip depend on type(),
 * which builds the TypeCode once and keeps it in static fields shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * tele/PRM_t.
 */
public abstract class PRM_tHelper
{
  /**
   * Repository id stored inside the built TypeCode. id() returns it, including when a recursive
   * TypeCode is needed during construction.
   */
  private static String _id = "IDL:tele/PRM_t:1.0";

  public PRM_tHelper()
  {
  }

  /**
   * Marshals the value into a new stream obtained from the Any, then has the Any read those bytes
   * back under this union's TypeCode, so the Any ends up holding both the type and the encoded
   * value.
   */
  public static void insert(Any a, PRM_t that)
  {
    OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static PRM_t extract(Any a)
  {
    // Decodes straight from the Any's stream through read, so the Any must already hold bytes in
    // the layout that write produces.
    return read(a.create_input_stream());
  }

  /**
   * __typeCode caches the finished TypeCode. __active is true only while it is being built, so a
   * re-entrant call during construction gets a recursive TypeCode that refers to the id instead of
   * building again without end.
   */
  private static TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static TypeCode type()
  {
    if (__typeCode == null)
    {
      // The second null check runs under the TypeCode.class lock, so only one thread builds and
      // stores the TypeCode.
      synchronized (TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return ORB.init().create_recursive_tc(PRM_tHelper.id());
          }
          __active = true;
          // The discriminator type is short. Each of the four members is labelled by an Any that
          // holds its short case value, paired with the primitive TypeCode of that member.
          TypeCode _disTypeCode0 = ORB.init().get_primitive_tc(TCKind.tk_short);
          UnionMember [] _members0 = new UnionMember [4];
          Any _anyOf_members0;
          TypeCode _tcOf_members0;

          _anyOf_members0 = ORB.init().create_any();
          _anyOf_members0.insert_short((short)-4071);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
          _members0[0] = new UnionMember(
            "eTicketPrint",
            _anyOf_members0,
            _tcOf_members0,
            null
          );

          _anyOf_members0 = ORB.init().create_any();
          _anyOf_members0.insert_short((short)-4070);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
          _members0[1] = new UnionMember(
            "MaxOffLineTransac",
            _anyOf_members0,
            _tcOf_members0,
            null
          );

          _anyOf_members0 = ORB.init().create_any();
          _anyOf_members0.insert_short((short)-4069);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
          _members0[2] = new UnionMember(
            "eTicketPrintOff",
            _anyOf_members0,
            _tcOf_members0,
            null
          );

          _anyOf_members0 = ORB.init().create_any();
          _anyOf_members0.insert_short((short)-4068);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
          _members0[3] = new UnionMember(
            "FPSValidAction",
            _anyOf_members0,
            _tcOf_members0,
            null
          );

          // No default member is declared, so only the four labels above have a branch in this
          // TypeCode.
          __typeCode = ORB.init().create_union_tc(
            PRM_tHelper.id(),
            "PRM_t",
            _disTypeCode0,
            _members0
          );
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id()
  {
    return _id;
  }

  public static PRM_t read(InputStream $is)
  {
    PRM_t value = new PRM_t();
    short _dis0 = (short)0;
    // The discriminator is read first and selects the single member that follows. For example,
    // -4070 makes the next two bytes be read as an unsigned short and stored through
    // MaxOffLineTransac.
    _dis0 = $is.read_short();
    switch (_dis0)
    {
    case -4071:
    {
      byte _eTicketPrint = (byte)0;
      _eTicketPrint = $is.read_octet();
      value.eTicketPrint(_eTicketPrint);
      break;
    }
    case -4070:
    {
      short _MaxOffLineTransac = (short)0;
      _MaxOffLineTransac = $is.read_ushort();
      value.MaxOffLineTransac(_MaxOffLineTransac);
      break;
    }
    case -4069:
    {
      byte _eTicketPrintOff = (byte)0;
      _eTicketPrintOff = $is.read_octet();
      value.eTicketPrintOff(_eTicketPrintOff);
      break;
    }
    case -4068:
    {
      byte _FPSValidAction = (byte)0;
      _FPSValidAction = $is.read_octet();
      value.FPSValidAction(_FPSValidAction);
      break;
    }
    // Any discriminator outside the four labels cannot be decoded and raises BAD_OPERATION.
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return value;
  }

  public static void write(OutputStream $os, PRM_t value)
  {
    // The discriminator goes first so that read can choose the branch. The cases here must mirror
    // read's cases exactly, or a reader would take the wrong number of bytes for the member.
    $os.write_short(value.discriminator());
    switch (value.discriminator())
    {
    case -4071:
    {
      $os.write_octet(value.eTicketPrint());
      break;
    }
    case -4070:
    {
      $os.write_ushort(value.MaxOffLineTransac());
      break;
    }
    case -4069:
    {
      $os.write_octet(value.eTicketPrintOff());
      break;
    }
    case -4068:
    {
      $os.write_octet(value.FPSValidAction());
      break;
    }
    // An unlisted discriminator raises BAD_OPERATION only after its short has already been written
    // to the stream.
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

}
