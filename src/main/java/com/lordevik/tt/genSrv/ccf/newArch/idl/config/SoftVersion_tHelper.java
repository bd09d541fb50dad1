package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Helper for struct "SoftVersion_t": Any insertion/extraction, TypeCode and marshaling.
 * Generated from IDL definition of struct "SoftVersion_t"
 */
public abstract class SoftVersion_tHelper {
    /**
     * Insert method.
     * Insert <tt>that</tt> into an <tt>any</tt>.
     * @param any The Any into which the struct will be inserted.
     */
    public static void insert(
        final org.omg.CORBA.Any any,
        final SoftVersion_t that
    ) {
        // The value is written to a scratch stream and read back into the Any, which keeps its own
        // copy.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Extraction method.
     * Extract a <tt>SoftVersion_t</tt> from an <tt>any</tt>.
     * @param any The Any out of which the struct will be extracted
     */
    public static SoftVersion_t extract(final org.omg.CORBA.Any any) {
        // The Any must hold a SoftVersion_t: two strings in order.
        return read(any.create_input_stream());
    }

    /**
     * Set only while type() is building the type code, to cut off recursion.
     */
    private static boolean __active = false;

    /**
     * Typecode method.
     * Return the typecode for struct "SoftVersion_t"
     */
    synchronized public static org.omg.CORBA.TypeCode type() {
        // Lazy, one-time build. After it, every call returns the cached type code.
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 ;
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Bound 0 means the name string is unbounded.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0 = new org.omg.CORBA.StructMember [2];
                    _members0[0] = new org.omg.CORBA.StructMember(
                           "name",
                           _tcOf_members0,
                           null);
                    // version is unbounded as well.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                           "version",
                           _tcOf_members0,
                           null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(
                        id(),
                        "SoftVersion_t",
                        _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    /**
     * Type ID of struct "SoftVersion_t"
     */
    private static String _id = "IDL:config/SoftVersion_t:1.0";
    public static String id() {
        return _id;
    }

    /**
     * Fields are read in declaration order, name then version, matching write.
     */
    public static SoftVersion_t read(final org.omg.CORBA.portable.InputStream $is) {
        SoftVersion_t value = new SoftVersion_t();
        value.name = $is.read_string();
        value.version = $is.read_string();
        return value;
    }

    /**
     * The order must stay name then version, or peers will decode the wrong fields.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream $os, final SoftVersion_t value) {
        $os.write_string(value.name);
        $os.write_string(value.version);
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
}
