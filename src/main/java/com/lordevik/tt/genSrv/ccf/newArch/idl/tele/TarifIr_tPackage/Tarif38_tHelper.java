/*
 * Converts Tarif38_t values to and from CORBA streams and Any containers, and builds their struct
 * type code. The encoding is a byte sequence followed by an unsigned-long sequence, each written
 * as a long count and its elements, and each limited to 150 entries. read, write and type() must
 * keep that same order and limit. insert and extract go through write and read, and type() caches
 * its type code in static fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage;

abstract public class Tarif38_tHelper
{
    private static String  _id = "IDL:tele/TarifIr_t/Tarif38_t:1.0";

    /**
     * Sets the Any's type code, writes the value into the Any's own output stream, then loads that
     * stream back into the Any.
     */
    public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t extract (org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    // set while the type code is being built, so a recursive request gets a recursive type code
    private static boolean __active = false;
    /**
     * Built once under the class lock and the TypeCode.class lock, then cached; the struct uses
     * id() as its repository id.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init ().create_recursive_tc ( id () );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
                    org.omg.CORBA.TypeCode  _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    // Bound 150 here and on tariffBounds matches the length checks in read and
                    // write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (150, _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                            "tarifValues",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (150, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember (
                            "tariffBounds",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.id (), "Tarif38_t", _members0);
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
     * Decodes tarifValues then tariffBounds, each as a long count followed by that many elements;
     * a count of 151 raises MARSHAL before allocation, while 150 is accepted.
     */
    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t read (org.omg.CORBA.portable.InputStream $is)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t ();
        int _len0 = $is.read_long ();
        if (_len0 > (150)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        value.tarifValues = new byte[_len0];
        int _o0 = 0;
        while (_o0 < value.tarifValues.length) {
            value.tarifValues[_o0] = $is.read_octet ();
            _o0++;
        }
        int _len1 = $is.read_long ();
        if (_len1 > (150)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        value.tariffBounds = new int[_len1];
        int _o1 = 0;
        while (_o1 < value.tariffBounds.length) {
            // The Java mapping carries an unsigned long in an int, so values above 2147483647
            // appear negative here while keeping their bits.
            value.tariffBounds[_o1] = $is.read_ulong ();
            _o1++;
        }
        return value;
    }

    /**
     * Both arrays must be non-null. Each is checked against 150 before its count is written, and
     * tarifValues is already on the stream when an overlong tariffBounds fails, hence
     * COMPLETED_MAYBE.
     */
    public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t value)
    {
        if (value.tarifValues.length > (150)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        $os.write_long (value.tarifValues.length);
        int _i0 = 0;
        while (_i0 < value.tarifValues.length) {
            $os.write_octet (value.tarifValues[_i0]);
            _i0++;
        }
        if (value.tariffBounds.length > (150)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        $os.write_long (value.tariffBounds.length);
        int _i1 = 0;
        while (_i1 < value.tariffBounds.length) {
            // write_ulong sends the int's bits unchanged, so a negative int goes out as a value
            // above 2147483647.
            $os.write_ulong (value.tariffBounds[_i1]);
            _i1++;
        }
    }

}
