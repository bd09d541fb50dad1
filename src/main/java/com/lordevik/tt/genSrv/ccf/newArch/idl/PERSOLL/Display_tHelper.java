/*
 * Converts Display_t values to and from CORBA streams and Any containers, and builds the TypeCode
 * that describes the struct. write emits the fields in declared order, read consumes them in the
 * same order, and the member list in type() follows it as well, so all three must change together.
 * The IDL size limits are enforced on both sides by throwing MARSHAL: amount_dspfmt may have at
 * most 15 characters and table_char must have exactly 78 chars. The TypeCode is built once and
 * cached in static state shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.POS_SYMB_DEVISE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.POS_SYMB_DEVISEHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.TIMEZONEHelper;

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
 * Helper Class for IDL struct PERSOLL/Display_t.
 */
public abstract class Display_tHelper
{
    /**
     * Repository id stored in the struct TypeCode, and used by the recursive TypeCode that a
     * re-entrant build returns.
     */
    private static String _id = "IDL:PERSOLL/Display_t:1.0";

    /**
     * Sets the Any's type first, marshals the value into a fresh output stream, then has the Any
     * load its contents from that stream's input view under the same TypeCode.
     */
    public static void insert(Any a, Display_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static Display_t extract(Any a)
    {
        // Decodes the Any's contents with read, so it expects the field order that write produced.
        return read(a.create_input_stream());
    }

    /**
     * Cached struct TypeCode, null until the first complete build in type().
     */
    private static TypeCode __typeCode = null;
    /**
     * True while type() is building, so that a re-entrant call during the build gets a recursive
     * TypeCode instead of looping.
     */
    private static boolean __active = false;
    /**
     * Builds the TypeCode lazily. The synchronized method and the null check repeated under the
     * TypeCode.class lock ensure that only one build stores into __typeCode.
     */
    public static synchronized TypeCode type()
    {
        if (__typeCode == null)
        {
            synchronized (TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        // Re-entry during the build returns a TypeCode that refers back to this
                        // struct by its id.
                        return ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    StructMember[] _members0 = new StructMember [9];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
                    _members0[0] = new StructMember(
                            "date_sep",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = TIMEZONEHelper.type();
                    _members0[1] = new StructMember(
                            "systimezone",
                            _tcOf_members0,
                            null);
                    // Bounded string of at most 15 characters, matching the checks in read and
                    // write.
                    _tcOf_members0 = ORB.init().create_string_tc(15);
                    _members0[2] = new StructMember(
                            "amount_dspfmt",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = POS_SYMB_DEVISEHelper.type();
                    // A bound of 0 makes the sequence unbounded.
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[3] = new StructMember(
                            "symbole_position",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
                    _members0[4] = new StructMember(
                            "time_sep",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[5] = new StructMember(
                            "hundredth",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
                    _members0[6] = new StructMember(
                            "number_sep",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
                    // Fixed array of 78 chars, so no length goes on the wire.
                    _tcOf_members0 = ORB.init().create_array_tc(78, _tcOf_members0);
                    _members0[7] = new StructMember(
                            "table_char",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[8] = new StructMember(
                            "DisplayPayDurEndTime",
                            _tcOf_members0,
                            null);
                    __typeCode = ORB.init().create_struct_tc(_id, "Display_t", _members0);
                    // Cleared only after __typeCode is set, so later calls take the cached path.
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

    public static Display_t read(InputStream $is)
    {
        Display_t value = new Display_t();
        // Fields are read in exactly the order write emits them; a change to either method must be
        // mirrored in the other.
        value.date_sep = $is.read_char();
        value.systimezone = TIMEZONEHelper.read($is);
        value.amount_dspfmt = $is.read_string();
        // The string is consumed from the stream before its bound is checked, so a 16-character
        // value throws MARSHAL only after it has been read.
        if(value.amount_dspfmt.length()>15) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        // The count arrives as a 32-bit IDL long and sizes the array before any element is read.
        int _len0 = $is.read_long();
        value.symbole_position = new POS_SYMB_DEVISE[_len0];
        for(int _o0=0;_o0 < value.symbole_position.length; ++_o0)
        {
            value.symbole_position[_o0] = POS_SYMB_DEVISEHelper.read($is);
        }
        value.time_sep = $is.read_char();
        value.hundredth = $is.read_boolean();
        value.number_sep = $is.read_char();
        // No length prefix precedes these elements, so exactly 78 chars are read.
        value.table_char = new char[78];
        for(int _o1=0; _o1< 78; ++_o1)
        {
            value.table_char[_o1] = $is.read_char();
        }
        value.DisplayPayDurEndTime = $is.read_boolean();
        return value;
    }

    public static void write(OutputStream $os, Display_t value)
    {
        $os.write_char(value.date_sep);
        TIMEZONEHelper.write($os, value.systimezone);
        // The bound is checked before the string is written, but earlier fields are already in the
        // stream, hence COMPLETED_MAYBE.
        if(value.amount_dspfmt.length()>15) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        $os.write_string(value.amount_dspfmt);
        // Writes the element count first so that read can size its array.
        $os.write_long(value.symbole_position.length);
        for(int _i0=0;_i0 < value.symbole_position.length; ++_i0)
        {
            POS_SYMB_DEVISEHelper.write($os, value.symbole_position[_i0]);
        }
        $os.write_char(value.time_sep);
        $os.write_boolean(value.hundredth);
        $os.write_char(value.number_sep);
        // table_char must hold exactly 78 chars; an array of 77 or 79 throws MARSHAL because the
        // receiver always reads a fixed 78.
        if(value.table_char.length!=78 ) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        for(int _i1=0; _i1< 78; ++_i1)
        {
            $os.write_char(value.table_char[_i1]);
        }
        $os.write_boolean(value.DisplayPayDurEndTime);
    }
}
