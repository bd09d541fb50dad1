/*
 * Converts gt_t values to and from CORBA streams and Any values, and builds their TypeCode. On the
 * wire the struct is three sequences in a fixed order: filterOp_t entries, eTicketKey_te entries,
 * then strings, each preceded by a long count. read and write must keep that order. insert and
 * extract go through write and read, and type() builds the TypeCode once and caches it in a static
 * field shared by every caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class gt_tHelper {
    /**
     * Repository id returned by id() and placed in the struct TypeCode.
     */
    private static String  _id = "IDL:eT/gt_t:1.0";

    /**
     * Encodes that into a new output stream, then has the Any read those bytes back under the
     * struct TypeCode, so the Any holds the encoded form.
     */
    public static void insert(Any a, gt_t that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * The Any's TypeCode is not checked, so its contents must already be in gt_t layout.
     */
    public static gt_t extract(Any a) {
        return read(a.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    synchronized public static TypeCode type() {
        if (__typeCode == null) {
            synchronized (TypeCode.class) {
                if (__typeCode == null) {
                    // While a build is in progress, a re-entrant call, such as one made through a
                    // member helper's type(), gets a recursive TypeCode by id instead of recursing
                    // again.
                    if (__active) {
                      return ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    StructMember[] _members0 = new StructMember[3];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = filterOp_tHelper.type();
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[0] = new StructMember(
                            "Filter_seq",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = eTicketKey_teHelper.type();
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[1] = new StructMember(
                            "returnKey_seq",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[2] = new StructMember(
                            "returnGenericKey_seq",
                            _tcOf_members0,
                            null);
                    __typeCode = ORB.init().create_struct_tc(
                    gt_tHelper.id(),
                    "gt_t",
                    _members0);
                    // Cleared only after the struct TypeCode is stored.
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    private static boolean __active = false;
    public static gt_t read(InputStream istream) {
        gt_t value = new gt_t();
        // read value 
        int _len0 = istream.read_long();
        // The long count sizes the array before its elements are read. A count of 0 gives an empty
        // array, and a negative count makes array creation throw NegativeArraySizeException.
        value.Filter_seq = new filterOp_t[_len0];
        for (int _o0 = 0;_o0 < value.Filter_seq.length; ++_o0)
            value.Filter_seq[_o0] = filterOp_tHelper.read(istream);
        int _len1 = istream.read_long();
        value.returnKey_seq = new eTicketKey_te[_len1];
        for (int _o1 = 0;_o1 < value.returnKey_seq.length; ++_o1)
            value.returnKey_seq[_o1] = eTicketKey_teHelper.read(istream);
        int _len2 = istream.read_long();
        value.returnGenericKey_seq = new String[_len2];
        for (int _o2 = 0;_o2 < value.returnGenericKey_seq.length; ++_o2)
            value.returnGenericKey_seq[_o2] = istream.read_string();
        return value;
    }

    /**
     * Every array field must be non-null, or .length throws NullPointerException. For example, one
     * filter, no keys and two strings are written as 1, the filter, 0, 2, then both strings.
     */
    public static void write(OutputStream ostream, gt_t value) {
        // write value 
        ostream.write_long(value.Filter_seq.length);
        for (int _i0 = 0;_i0 < value.Filter_seq.length; ++_i0)
            filterOp_tHelper.write(ostream,value.Filter_seq[_i0]);
        ostream.write_long(value.returnKey_seq.length);
        for (int _i1 = 0;_i1 < value.returnKey_seq.length; ++_i1)
            eTicketKey_teHelper.write(ostream,value.returnKey_seq[_i1]);
        ostream.write_long(value.returnGenericKey_seq.length);
        for (int _i2 = 0;_i2 < value.returnGenericKey_seq.length; ++_i2)
            ostream.write_string(value.returnGenericKey_seq[_i2]);
    }

}
