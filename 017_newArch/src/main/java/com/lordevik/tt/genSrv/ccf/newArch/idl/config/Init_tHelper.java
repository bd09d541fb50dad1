package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Helper for struct "Init_t": Any insertion/extraction, TypeCode and marshaling.
 * Generated from IDL definition of struct "Init_t"
 */
public abstract class Init_tHelper {
    /**
     * Insert method.
     * Insert <tt>that</tt> into an <tt>any</tt>.
     * @param any The Any into which the struct will be inserted.
     */
    public static void insert(
        final org.omg.CORBA.Any any,
        final Init_t that
    ) {
        // The struct is written to a scratch stream first, then read back into the Any, so the Any
        // holds its own marshaled copy.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // The type code is set before the value is read in, so the Any knows how to decode the
        // bytes.
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Extraction method.
     * Extract a <tt>Init_t</tt> from an <tt>any</tt>.
     * @param any The Any out of which the struct will be extracted
     */
    public static Init_t extract(final org.omg.CORBA.Any any) {
        // Reads from the start of the Any's stored value, so the Any must hold an Init_t.
        return read(any.create_input_stream());
    }

    /**
     * Set only while the type code is being built, so a nested request during the build gets a
     * recursive type code instead of looping.
     */
    private static boolean __active = false;

    /**
     * Typecode method.
     * Return the typecode for struct "Init_t"
     */
    synchronized public static org.omg.CORBA.TypeCode type() {
        // The type code is built once and cached. Later calls return the same object without
        // locking on TypeCode.class.
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        // Reached only if building the type code leads back here before the cache
                        // is set.
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 ;
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // The IDL long is 32 bits, which matches the Java int timezone.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0 = new org.omg.CORBA.StructMember [2];
                    _members0[0] = new org.omg.CORBA.StructMember(
                           "timezone",
                           _tcOf_members0,
                           null);
                    // Each list element is a string bounded to 60 characters.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(60);
                    // Bound 0 makes the sequence unbounded, so any number of ids may be sent.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                           "idlIdList",
                           _tcOf_members0,
                           null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(
                        id(),
                        "Init_t",
                        _members0);
                    // The flag is cleared only after the cache is set.
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    /**
     * Type ID of struct "Init_t"
     */
    private static String _id = "IDL:config/Init_t:1.0";
    public static String id() {
        return _id;
    }

    public static Init_t read(final org.omg.CORBA.portable.InputStream $is) {
        Init_t value = new Init_t();
        value.timezone = $is.read_long();
        // The element count comes from the stream ahead of the elements, so the array is sized
        // from untrusted data.
        int _len0 = $is.read_long();
        // A count of 0 gives an empty array, never null.
        value.idlIdList = new java.lang.String[_len0];
        for (int _o0 = 0;_o0 < value.idlIdList.length; ++_o0) {
            value.idlIdList[_o0] = $is.read_string();
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream $os, final Init_t value) {
        // The field order here must match read and the type code: timezone, then the count, then
        // each id.
        $os.write_long(value.timezone);
        // The length is sent before the elements because read needs it to size the array.
        $os.write_long(value.idlIdList.length);
        for (int _i0 = 0; _i0 < value.idlIdList.length; ++_i0) {
            $os.write_string(value.idlIdList[_i0]);
        }
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
}
