/*
 * Converts PeriphVersion_t values to and from CORBA streams and Any values, and builds their
 * TypeCode. write emits name, version, osName and osVersion as strings, then exactly 10 octets of
 * reference, and read consumes the same order, so the two methods must change together. insert and
 * extract are built on write and read. type() caches the TypeCode in a static field that every
 * caller shares.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Helper for struct "PeriphVersion_t": Any insertion/extraction, TypeCode and marshaling.
 * Generated from IDL definition of struct "PeriphVersion_t"
 */
public abstract class PeriphVersion_tHelper {
    /**
     * Insert method.
     * Insert <tt>that</tt> into an <tt>any</tt>.
     * @param any The Any into which the struct will be inserted.
     */
    public static void insert(
        final org.omg.CORBA.Any any,
        final PeriphVersion_t that
    ) {
        // Marshals the struct into a fresh output stream, then loads the Any from an input stream
        // over those same bytes, tagged with the struct TypeCode.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Extraction method.
     * Extract a <tt>PeriphVersion_t</tt> from an <tt>any</tt>.
     * @param any The Any out of which the struct will be extracted
     */
    public static PeriphVersion_t extract(final org.omg.CORBA.Any any) {
        // Decodes straight from the Any's stream, in the member order that read expects.
        return read(any.create_input_stream());
    }

    /**
     * Stays true only while the TypeCode is being built, so a re-entrant call to type() gets a
     * recursive TypeCode for the id instead of starting a second build.
     */
    private static boolean __active = false;

    /**
     * Typecode method.
     * Return the typecode for struct "PeriphVersion_t"
     */
    synchronized public static org.omg.CORBA.TypeCode type() {
        // The null check is repeated after taking the TypeCode class lock, so only one caller
        // builds the TypeCode. Later callers return the cached instance without building.
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 ;
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // A string bound of 0 means the string is unbounded, and the same holds for
                    // the other three string members.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0 = new org.omg.CORBA.StructMember [5];
                    _members0[0] = new org.omg.CORBA.StructMember(
                           "name",
                           _tcOf_members0,
                           null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                           "version",
                           _tcOf_members0,
                           null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[2] = new org.omg.CORBA.StructMember(
                           "osName",
                           _tcOf_members0,
                           null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[3] = new org.omg.CORBA.StructMember(
                           "osVersion",
                           _tcOf_members0,
                           null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    // reference is a fixed array of 10 octets rather than a sequence, so no length
                    // is written on the wire.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(10, _tcOf_members0);
                    _members0[4] = new org.omg.CORBA.StructMember(
                           "reference",
                           _tcOf_members0,
                           null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(
                        id(),
                        "PeriphVersion_t",
                        _members0);
                    // Cleared once the TypeCode is cached, so later calls take the cached path.
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    /**
     * Type ID of struct "PeriphVersion_t"
     */
    private static String _id = "IDL:config/PeriphVersion_t:1.0";
    public static String id() {
        return _id;
    }

    public static PeriphVersion_t read(final org.omg.CORBA.portable.InputStream $is) {
        PeriphVersion_t value = new PeriphVersion_t();
        value.name = $is.read_string();
        value.version = $is.read_string();
        value.osName = $is.read_string();
        value.osVersion = $is.read_string();
        // No length prefix is read, so read always consumes exactly 10 octets after the four
        // strings.
        value.reference = new byte[10];
        for (int _o0 = 0;_o0 < 10; ++_o0) {
            value.reference[_o0] = $is.read_octet();
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream $os, final PeriphVersion_t value) {
        $os.write_string(value.name);
        $os.write_string(value.version);
        $os.write_string(value.osName);
        $os.write_string(value.osVersion);
        // For a reference of length 8, for example, this throws MARSHAL after the four strings are
        // already on the stream but before any octet is written.
        if (value.reference.length != 10) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i0 = 0; _i0 < 10; ++_i0) {
            $os.write_octet(value.reference[_i0]);
        }
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
}
