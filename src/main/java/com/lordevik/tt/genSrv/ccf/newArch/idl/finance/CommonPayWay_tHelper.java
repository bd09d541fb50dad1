/*
 * Converts CommonPayWay_t records to and from CORBA streams and Any values, and supplies their
 * TypeCode and repository id. On the stream the record is a plain run of values with no length
 * prefixes: five unsigned longs, five more, two unsigned longs, then five unsigned shorts, five
 * more and two unsigned shorts. That is 12 × 4 + 12 × 2 = 72 payload bytes, before any alignment
 * padding. read, write and the struct TypeCode from type() walk the fields in the same order and
 * must change together. type() caches its TypeCode after the first build.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL:finance/CommonPayWay_t:1.0
 */
public abstract class CommonPayWay_tHelper
{
    private static String _id = "IDL:finance/CommonPayWay_t:1.0";

    public static void insert(org.omg.CORBA.Any any, CommonPayWay_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        // The Any is loaded by reading back the bytes just written, tagged with the struct
        // TypeCode, so it holds an encoding rather than the Java object.
        any.read_value(out.create_input_stream(), type());
    }

    public static CommonPayWay_t extract(org.omg.CORBA.Any any)
    {
        // Decodes the Any's stream with read, so the Any must contain a CommonPayWay_t encoding.
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built, so a nested call on the building thread gets a
     * recursive TypeCode for this id instead of looping.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            // Second check under a lock on the TypeCode class, which other helpers' type() methods
            // also take, so the TypeCode is built only once.
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[8];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Amounts are unsigned longs on the wire but Java ints. For example, a wire
                    // value of 3000000000 reads back as 3000000000 - 4294967296 = -1294967296.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    // Fixed arrays of five, not sequences, so no length goes on the stream. This 5
                    // must match the loop bounds and length checks in read and write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc( 5, _tcOf_members0 );
                    _members0[0] = new org.omg.CORBA.StructMember(
                        "amtPark",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc( 5, _tcOf_members0 );
                    _members0[1] = new org.omg.CORBA.StructMember(
                        "amtRech",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[2] = new org.omg.CORBA.StructMember(
                        "amtFine",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[3] = new org.omg.CORBA.StructMember(
                        "amtRemb",
                        _tcOf_members0,
                        null);
                    // Counts are unsigned shorts on the wire but Java shorts, so a wire value of
                    // 65535 reads back as -1.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc( 5, _tcOf_members0 );
                    _members0[4] = new org.omg.CORBA.StructMember(
                        "nbrPark",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc( 5, _tcOf_members0 );
                    _members0[5] = new org.omg.CORBA.StructMember(
                        "nbrRech",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[6] = new org.omg.CORBA.StructMember(
                        "nbrFine",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[7] = new org.omg.CORBA.StructMember(
                        "nbrRemb",
                        _tcOf_members0,
                        null);
                    // Members are listed in declaration order, the same order read and write use.
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.id(),"CommonPayWay_t",_members0);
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

    public static CommonPayWay_t read(org.omg.CORBA.portable.InputStream input)
    {
        CommonPayWay_t value = new CommonPayWay_t();
        // Each array is allocated with exactly five elements, so a value produced by read always
        // passes write's length checks.
        value.amtPark = new int[5];
        for (int _o0 = 0;_o0 < 5; ++_o0) {
            value.amtPark[_o0] = input.read_ulong();
        }
        value.amtRech = new int[5];
        for (int _o1 = 0;_o1 < 5; ++_o1) {
            value.amtRech[_o1] = input.read_ulong();
        }
        value.amtFine = input.read_ulong();
        value.amtRemb = input.read_ulong();
        value.nbrPark = new short[5];
        for (int _o2 = 0;_o2 < 5; ++_o2) {
            value.nbrPark[_o2] = input.read_ushort();
        }
        value.nbrRech = new short[5];
        for (int _o3 = 0;_o3 < 5; ++_o3) {
            value.nbrRech[_o3] = input.read_ushort();
        }
        value.nbrFine = input.read_ushort();
        value.nbrRemb = input.read_ushort();
	
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, CommonPayWay_t value)
    {
        // A length other than five throws MARSHAL with minor code 0 and COMPLETED_MAYBE. Earlier
        // arrays may already be on the stream: a four-element amtRech fails after amtPark's 5 × 4
        // = 20 bytes were written.
        if (value.amtPark.length != 5) { throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i0 = 0; _i0 < 5; ++_i0) {
            output.write_ulong(value.amtPark[_i0]);
        }
        if (value.amtRech.length != 5) { throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i1 = 0; _i1 < 5; ++_i1) {
            output.write_ulong(value.amtRech[_i1]);
        }
        // Scalars are written without checks; each int is sent as its 32-bit pattern.
        output.write_ulong(value.amtFine);
        output.write_ulong(value.amtRemb);
        if (value.nbrPark.length != 5) { throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i2 = 0; _i2 < 5; ++_i2) {
            output.write_ushort(value.nbrPark[_i2]);
        }
        if (value.nbrRech.length != 5) { throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i3 = 0; _i3 < 5; ++_i3) {
            output.write_ushort(value.nbrRech[_i3]);
        }
        output.write_ushort(value.nbrFine);
        output.write_ushort(value.nbrRemb);
    }
}
