/*
 * Converts TimeParkTot_t values to and from CORBA streams and Any containers, and supplies their
 * type code. The encoding is two arrays of five unsigned longs, TimePark then TimeStrRecTot, and
 * read, write and type() keep that same order. insert and extract wrap write and read, and type()
 * caches its struct code in static fields shared by every caller.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class TimeParkTot_tHelper
{
    private static String  _id = "IDL:SAO/TimeParkTot_t:1.0";

    public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        // The type is set before encoding, and read_value then loads the encoded bytes back into
        // the Any with the same code.
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t extract (
            org.omg.CORBA.Any any
    )
    {
        // Reads ten unsigned longs straight from the Any's stream, so the Any must hold this
        // struct's encoding.
        return read (any.create_input_stream ());
    }

    /**
     * Built lazily by type(); null until then.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                // The cache check is repeated under the shared TypeCode.class lock, so only one
                // build fills __typeCode.
                if (__typeCode == null)
                {
                    // A re-entrant call while building yields a recursive type code
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Both members use the same recipe: an unsigned long element code wrapped as a
                    // length-5 array.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                            "TimePark",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember (
                            "TimeStrRecTot",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "TimeParkTot_t", _members0);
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

    public static com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t read (org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t value = new com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t ();
        {
            // Each value is read into a Java int, so unsigned values above 2147483647 come back
            // negative; for example, 3000000000 reads as -1294967296.
            value.TimePark = new int[5];
            for (int _o0 = 0;_o0 < 5; ++_o0)
            {
                value.TimePark[_o0] = istream.read_ulong ();
            }
        }
        {
            value.TimeStrRecTot = new int[5];
            for (int _o1 = 0;_o1 < 5; ++_o1)
            {
                value.TimeStrRecTot[_o1] = istream.read_ulong ();
            }
        }
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t value)
    {
        {
            // A TimePark of any length but 5 throws MARSHAL before anything is written, and a null
            // TimePark throws NullPointerException instead. The same mismatch in TimeStrRecTot
            // throws only after TimePark's five values are out.
            if (value.TimePark.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i0 = 0;_i0 < 5; ++_i0)
            {
                ostream.write_ulong (value.TimePark[_i0]);
            }
        }
        {
            if (value.TimeStrRecTot.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i1 = 0;_i1 < 5; ++_i1)
            {
                ostream.write_ulong (value.TimeStrRecTot[_i1]);
            }
        }
    }

}
