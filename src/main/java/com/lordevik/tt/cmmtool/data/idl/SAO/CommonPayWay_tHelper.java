/*
 * Converts CommonPayWay_t values to and from CORBA streams and Any containers, and describes their
 * layout as a TypeCode. read and write walk the eight fields in one fixed order: first four
 * five-element arrays (AmtPark, NbrPark, AmtRech, NbrRech), then four single values. That order
 * must match the member order built in type(), or the two ends read the stream differently. insert
 * and extract go through write and read. type() builds one shared TypeCode the first time it is
 * called and returns the cached object on every later call.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public abstract class CommonPayWay_tHelper
{
    /**
     * Repository id placed in the struct TypeCode by type() and returned by id(); it is also the
     * key passed to create_recursive_tc on re-entry.
     */
    private static String  _id = "IDL:SAO/CommonPayWay_t:1.0";

    public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t extract (org.omg.CORBA.Any a)
    {
        // No TypeCode check happens here; read consumes the Any's bytes in CommonPayWay_t field
        // order.
        return read (a.create_input_stream ());
    }

    /**
     * Cached struct TypeCode, built on the first type() call and shared by all later callers.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * True only while type() is building __typeCode; a nested call to type() in that window gets a
     * recursive TypeCode instead of starting a second build.
     */
    private static boolean __active = false;
    /**
     * Builds the TypeCode at most once while holding both the class lock and the TypeCode.class
     * lock. The second null test skips the build if another caller finished it while this one
     * waited.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // Only a re-entry from the building thread reaches this branch, because Java
                    // monitors are reentrant. Returning a recursive TypeCode for _id ends the
                    // cycle.
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    // Eight slots, one per struct field, in wire order.
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    // Wraps the ulong element type in an array of exactly 5. Fixed arrays carry no
                    // length on the wire, so read and write always move 5 elements.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                                                        "AmtPark",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember (
                                                        "NbrPark",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[2] = new org.omg.CORBA.StructMember (
                                                        "AmtRech",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember (
                                                        "NbrRech",
                                                        _tcOf_members0,
                                                        null);
                    // The four trailing members are single values, not arrays.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members0[4] = new org.omg.CORBA.StructMember (
                                                        "AmtFine",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _members0[5] = new org.omg.CORBA.StructMember (
                                                        "NbrFine",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members0[6] = new org.omg.CORBA.StructMember (
                                                        "AmtRemb",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _members0[7] = new org.omg.CORBA.StructMember (
                                                        "NbrRemb",
                                                        _tcOf_members0,
                                                        null);
                    // Combines the id, the name and the eight members into the cached struct
                    // TypeCode, so later calls return it at the first null test.
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_tHelper.id (),"CommonPayWay_t",_members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id ()
    {
        return _id;
    }

    /**
     * Reads fields in the order write emits them and allocates every array at its fixed size of 5,
     * without reading any count.
     */
    public static com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t read (org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t value = new com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t ();
        // Java int and short hold the raw bits of the unsigned ulong and ushort. A ulong of
        // 3000000000 therefore reads as -1294967296, and a ushort of 40000 reads as -25536.
        value.AmtPark = new int [5];
        for (int _o0 = 0;_o0 < 5; ++_o0)
        {
            value.AmtPark[_o0] = istream.read_ulong ();
        }
        value.NbrPark = new short [5];
        for (int _o1 = 0;_o1 < 5; ++_o1)
        {
            value.NbrPark[_o1] = istream.read_ushort ();
        }
        value.AmtRech = new int [5];
        for (int _o2 = 0;_o2 < 5; ++_o2)
        {
            value.AmtRech[_o2] = istream.read_ulong ();
        }
        value.NbrRech = new short [5];
        for (int _o3 = 0;_o3 < 5; ++_o3)
        {
            value.NbrRech[_o3] = istream.read_ushort ();
        }
        value.AmtFine = istream.read_ulong ();
        value.NbrFine = istream.read_ushort ();
        value.AmtRemb = istream.read_ulong ();
        value.NbrRemb = istream.read_ushort ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t value)
    {
        // Each array must be non-null and hold exactly 5 elements. A length of 4 or 6 throws
        // MARSHAL, and any fields written before the failing check are already in ostream.
        if (value.AmtPark.length != 5)
        {
            throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i0 = 0; _i0 < 5; ++_i0)
        {
            ostream.write_ulong (value.AmtPark [_i0]);
        }
        if (value.NbrPark.length != 5)
        {
            throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i1 = 0; _i1 < 5; ++_i1)
        {
            ostream.write_ushort (value.NbrPark [_i1]);
        }
        if (value.AmtRech.length != 5)
        {
            throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i2 = 0; _i2 < 5; ++_i2)
        {
            ostream.write_ulong (value.AmtRech [_i2]);
        }
        if (value.NbrRech.length != 5)
        {
            throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i3 = 0; _i3 < 5; ++_i3)
        {
            ostream.write_ushort (value.NbrRech [_i3]);
        }
        // The single values are written with no checks. Java bits go out unchanged, so a short of
        // -1 is sent as the ushort 65535.
        ostream.write_ulong (value.AmtFine);
        ostream.write_ushort (value.NbrFine);
        ostream.write_ulong (value.AmtRemb);
        ostream.write_ushort (value.NbrRemb);
    }

}
