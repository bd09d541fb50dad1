/*
 * Converts get_r_t structs to and from CORBA streams and Any containers, and builds their struct
 * TypeCode once and caches it. The struct travels as a long count followed by that many eTicket_t
 * records, which eTicket_tHelper encodes. read and write must keep the same order as the single
 * member declared in type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class get_r_tHelper {
    /**
     * Repository id used for the struct TypeCode and for the recursive placeholder.
     */
    private static String _id = "IDL:eT/get_r_t:1.0";

    /**
     * Encodes the value into a stream taken from the Any, then loads it back into the Any with the
     * struct TypeCode.
     */
    public static void insert(final org.omg.CORBA.Any a, final get_r_t that) {
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Reads from the Any's stream without checking its TypeCode, so the Any must hold a get_r_t.
     */
    public static get_r_t extract(final org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    /**
     * Cached struct TypeCode, built on the first call to type().
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set during the build, so a re-entrant call from the same thread gets a recursive TypeCode
     * for id() instead of starting a second build.
     */
    private static boolean __active = false;

    public static synchronized org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    final org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.type();
                    // A bound of 0 makes the eTicket_t sequence unbounded.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members[0] = new org.omg.CORBA.StructMember("eTicket_seq", _tcOf_members0, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(get_r_tHelper.id(), "get_r_t", _members);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static get_r_t read(final org.omg.CORBA.portable.InputStream istream) {
        final get_r_t value = new get_r_t();
        int _len0 = 0;
        // For example, a count of 3 allocates three slots and reads three eTicket_t records; a
        // count of 0 leaves an empty array.
        _len0 = istream.read_long();
        value.eTicket_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[_len0];
        for (int _o1 = 0; _o1 < value.eTicket_seq.length; ++_o1) {
            value.eTicket_seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.read(istream);
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream, final get_r_t value) {
        // Both value and its eTicket_seq must be non-null, because reading .length on null throws
        // NullPointerException.
        ostream.write_long(value.eTicket_seq.length);
        for (int _i0 = 0; _i0 < value.eTicket_seq.length; ++_i0) {
            com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.write(ostream, value.eTicket_seq[_i0]);
        }
    }

}
