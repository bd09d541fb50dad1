/*
 * Converts StructRecLim values to and from CORBA streams and Any containers and supplies their
 * cached TypeCode. On the wire the struct is two bounded sequences, each a length followed by its
 * elements, then one octet and one unsigned short, in that order; read and write must agree on it.
 * Both sequences are limited to 5 elements, and both directions reject longer ones with MARSHAL.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Java Helper class for C-Type StructRecLim
 */
public abstract class StructRecLimHelper {

    private static String  _id = "IDL:tele/RecLim_t/StructRecLim:1.0";

    public static void insert (final Any a, final StructRecLim that) {
        final OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static StructRecLim extract (final Any a) {
        return read (a.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    private static boolean __active = false;

    public synchronized static TypeCode type () {
        if (__typeCode == null) {
            synchronized (TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        // Re-entered while the TypeCode is being built: hand out a recursive reference.
                        return ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    StructMember[] _members0 = new StructMember [4];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_ulong);
                    // RecAmountLimit is a sequence of unsigned longs bounded at 5; this bound must
                    // match the checks in read and write.
                    _tcOf_members0 = ORB.init ().create_sequence_tc (5, _tcOf_members0);
                    _members0[0] = new StructMember (
                        "RecAmountLimit",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_octet);
                    _tcOf_members0 = ORB.init ().create_sequence_tc (5, _tcOf_members0);
                    _members0[1] = new StructMember (
                        "RecPeriod",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_octet);
                    _members0[2] = new StructMember (
                        "flagParamTelech",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_ushort);
                    _members0[3] = new StructMember (
                        "RecLimId",
                        _tcOf_members0,
                        null);
                    // __typeCode is assigned only after all four members exist, so callers never
                    // see a partial struct code.
                    __typeCode = ORB.init ().create_struct_tc (StructRecLimHelper.id (), "StructRecLim", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static StructRecLim read (final InputStream $is) {
        StructRecLim value = new StructRecLim ();
        // Each sequence is preceded by its element count; a count of 3 reads three ulongs, while a
        // count of 6 throws MARSHAL before any array is allocated.
        int _len0 = $is.read_long ();
        if (_len0 > 5) {
            throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        value.RecAmountLimit = new int[_len0];
        for (int _o0 = 0;_o0 < value.RecAmountLimit.length; ++_o0) {
            // Unsigned values land in a signed int, so values above 2147483647 appear negative in
            // Java; write sends the same bits back unchanged.
            value.RecAmountLimit[_o0] = $is.read_ulong ();
        }
        int _len1 = $is.read_long ();
        if (_len1 > 5) {
            throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        value.RecPeriod = new byte[_len1];
        for (int _o1 = 0;_o1 < value.RecPeriod.length; ++_o1) {
            value.RecPeriod[_o1] = $is.read_octet ();
        }
        value.flagParamTelech = $is.read_octet ();
        // RecLimId is an unsigned short held in a Java short, so values above 32767 read as
        // negative.
        value.RecLimId = $is.read_ushort ();
        return value;
    }

    public static void write (final OutputStream $os, final StructRecLim value) {
        // The bound is checked before the count is written, so a too-long RecPeriod is only caught
        // after RecAmountLimit is already on the stream.
        if (value.RecAmountLimit.length > 5) { throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE); }
        // For RecAmountLimit {100, 200} and an empty RecPeriod the stream gets 2, 100, 200, then
        // 0, then the flag and the id.
        $os.write_long (value.RecAmountLimit.length);
        for (int _i0 = 0;_i0 < value.RecAmountLimit.length; ++_i0) {
            $os.write_ulong (value.RecAmountLimit[_i0]);
        }
        if (value.RecPeriod.length > 5) { throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE); }
        $os.write_long (value.RecPeriod.length);
        for (int _i1 = 0;_i1 < value.RecPeriod.length; ++_i1) {
            $os.write_octet (value.RecPeriod[_i1]);
        }
        $os.write_octet (value.flagParamTelech);
        $os.write_ushort (value.RecLimId);
    }

}
