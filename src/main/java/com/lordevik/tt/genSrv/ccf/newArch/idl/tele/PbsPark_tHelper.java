/*
 * Marshals PbsPark_t as two length-prefixed sequences: first the PbsList elements, then the
 * PbsRange elements. Each element is handed to PbsList_tHelper or PbsRange_tHelper. type() builds
 * and caches a struct TypeCode made of two unbounded sequences of those element TypeCodes. insert
 * and extract wrap write and read so the struct can be stored in an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * tele/PbsPark_t.
 */
public abstract class PbsPark_tHelper
{
  private static String _id = "IDL:tele/PbsPark_t:1.0";

  public PbsPark_tHelper()
  {
  }

  /**
   * Writes the struct into a stream from the Any, then loads it back into the Any together with
   * this struct's TypeCode.
   */
  public static void insert(Any a, PbsPark_t that)
  {
    OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static PbsPark_t extract(Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * The cached TypeCode and a flag that is set only during construction. A re-entrant call while
   * building gets a recursive TypeCode instead of starting over.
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
            return ORB.init().create_recursive_tc(PbsPark_tHelper.id());
          }
          __active = true;
          StructMember [] _members0 = new StructMember [2];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = PbsList_tHelper.type();
          // A bound of 0 makes each sequence unbounded, so any element count is described by this
          // TypeCode.
          _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[0] = new StructMember(
            "PbsList",
            _tcOf_members0,
            null
          );
          _tcOf_members0 = PbsRange_tHelper.type();
          _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[1] = new StructMember(
            "PbsRange",
            _tcOf_members0,
            null
          );
          // The member order here, PbsList then PbsRange, matches the order that read and write
          // use on the stream.
          __typeCode = ORB.init().create_struct_tc(
            PbsPark_tHelper.id(),
            "PbsPark_t",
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

  public static PbsPark_t read(InputStream $is)
  {
    PbsPark_t value = new PbsPark_t();
    // Each sequence is prefixed with its element count as a CORBA long. For example, a count of 2
    // is followed by two PbsList_t encodings. A later count of 0 then yields an empty PbsRange
    // array, not null.
    int _len0 = $is.read_long();
    value.PbsList = new PbsList_t[_len0];
    for (int _o0 = 0;_o0 < value.PbsList.length; ++_o0)
    {
      value.PbsList[_o0] = PbsList_tHelper.read($is);
    }
    int _len1 = $is.read_long();
    value.PbsRange = new PbsRange_t[_len1];
    for (int _o1 = 0;_o1 < value.PbsRange.length; ++_o1)
    {
      value.PbsRange[_o1] = PbsRange_tHelper.read($is);
    }
    return value;
  }

  public static void write(OutputStream $os, PbsPark_t value)
  {
    // write must follow read's order exactly: the PbsList count and elements, then the PbsRange
    // count and elements. Both arrays must be non-null because their lengths are read here.
    $os.write_long(value.PbsList.length);
    for (int _i0 = 0;_i0 < value.PbsList.length; ++_i0)
    {
      PbsList_tHelper.write($os, value.PbsList[_i0]);
    }
    $os.write_long(value.PbsRange.length);
    for (int _i1 = 0;_i1 < value.PbsRange.length; ++_i1)
    {
      PbsRange_tHelper.write($os, value.PbsRange[_i1]);
    }
  }

}
