/*
 * Converts PbyS_t unions to and from the CORBA stream format and Any containers. On the stream the
 * union is a short discriminator followed by one member struct, whose encoding is delegated to
 * StructPbsConfigHelper for 0x100 or StructPbsSurvHelper for 0x101. type() builds and caches a
 * union TypeCode from those helpers' TypeCodes. The same static state guards against re-entrant
 * construction.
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
 * tele/PbyS_t.
 */
public abstract class PbyS_tHelper
{
  private static String _id = "IDL:tele/PbyS_t:1.0";

  public PbyS_tHelper()
  {
  }

  /**
   * Writes the union into a stream from the Any, then loads it back into the Any under this
   * union's TypeCode.
   */
  public static void insert(Any a, PbyS_t that)
  {
    OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static PbyS_t extract(Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * The cached TypeCode and a flag that is set only while it is being built. If a member helper's
   * type() calls back into this method, it receives a recursive TypeCode for this id.
   */
  private static TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static TypeCode type()
  {
    if (__typeCode == null)
    {
      synchronized (TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return ORB.init().create_recursive_tc(PbyS_tHelper.id());
          }
          __active = true;
          TypeCode _disTypeCode0 = ORB.init().get_primitive_tc(TCKind.tk_short);
          UnionMember [] _members0 = new UnionMember [2];
          Any _anyOf_members0;
          TypeCode _tcOf_members0;

          _anyOf_members0 = ORB.init().create_any();
          // The labels 256 and 257 are the same values as 0x100 and 0x101, which read, write and
          // PbyS_t use.
          _anyOf_members0.insert_short((short)256);
          // Member TypeCodes are taken from the nested helpers. The __active flag covers the case
          // where building them re-enters this method.
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfigHelper.type();
          _members0[0] = new UnionMember(
            "PbsConfig",
            _anyOf_members0,
            _tcOf_members0,
            null
          );

          _anyOf_members0 = ORB.init().create_any();
          _anyOf_members0.insert_short((short)257);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurvHelper.type();
          _members0[1] = new UnionMember(
            "PbsSurv",
            _anyOf_members0,
            _tcOf_members0,
            null
          );

          // No default member is declared, so only labels 256 and 257 are described by the
          // TypeCode.
          __typeCode = ORB.init().create_union_tc(
            PbyS_tHelper.id(),
            "PbyS_t",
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

  public static PbyS_t read(InputStream $is)
  {
    PbyS_t value = new PbyS_t();
    short _dis0 = 0;
    // The discriminator is read first, and it decides which nested helper decodes the struct that
    // follows.
    _dis0 = $is.read_short();
    switch (_dis0)
    {
    case (short)0x100:
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig _PbsConfig = null;
      _PbsConfig = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfigHelper.read($is);
      value.PbsConfig(_PbsConfig);
      break;
    }
    case (short)0x101:
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurv _PbsSurv = null;
      _PbsSurv = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurvHelper.read($is);
      value.PbsSurv(_PbsSurv);
      break;
    }
    default:
      // Any other label raises BAD_OPERATION, so a stream can only decode into the two member
      // branches.
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return value;
  }

  public static void write(OutputStream $os, PbyS_t value)
  {
    // discriminator() throws BAD_OPERATION for a union that was never set, so nothing is written
    // for an unset value.
    $os.write_short(value.discriminator());
    switch (value.discriminator())
    {
    case (short)0x100:
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfigHelper.write($os, value.PbsConfig());
      break;
    case (short)0x101:
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurvHelper.write($os, value.PbsSurv());
      break;
    // A union placed in a no-member label through _default, for example discriminator 0, reaches
    // this case. It raises BAD_OPERATION after its discriminator has already been written.
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

}
