/*
 * Converts TimePark_t values to and from CORBA streams and Any containers, and supplies their type
 * code. The encoding is two arrays of five unsigned longs, TimeParkPaid then TimeStrRec, with
 * read, write and type() all using that order. insert and extract go through write and read, and
 * type() builds the struct code once into static fields shared by all callers.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class TimePark_tHelper
{
    private static String  _id = "IDL:SAO/TimePark_t:1.0";

    public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        // The type is set before encoding and passed again to read_value, which leaves the Any
        // holding the encoded struct under this code.
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t extract (
            org.omg.CORBA.Any any
    )
    {
        // Reads ten unsigned longs from the Any's stream, so the Any must already hold a
        // TimePark_t encoding.
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set only during the build, and cleared once __typeCode is stored.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                // The check is repeated under the TypeCode.class lock, so the members are built
                // only while the cache is still empty.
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
                    // Each member is a length-5 array of unsigned long, matching the fixed loop
                    // counts in read and write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                            "TimeParkPaid",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember (
                            "TimeStrRec",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "TimePark_t", _members0);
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

    public static com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t read (org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t value = new com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t ();
        {
            // Arrays are always allocated at length 5. An unsigned value of 2147483648 arrives in
            // the int as -2147483648.
            value.TimeParkPaid = new int[5];
            for (int _o2 = 0;_o2 < 5; ++_o2)
            {
                value.TimeParkPaid[_o2] = istream.read_ulong ();
            }
        }
        {
            value.TimeStrRec = new int[5];
            for (int _o3 = 0;_o3 < 5; ++_o3)
            {
                value.TimeStrRec[_o3] = istream.read_ulong ();
            }
        }
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t value)
    {
        {
            // A wrong length throws MARSHAL with COMPLETED_MAYBE, and a null array throws
            // NullPointerException instead. For TimeStrRec this happens after TimeParkPaid's five
            // values are already written.
            if (value.TimeParkPaid.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i2 = 0;_i2 < 5; ++_i2)
            {
                ostream.write_ulong (value.TimeParkPaid[_i2]);
            }
        }
        {
            if (value.TimeStrRec.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i3 = 0;_i3 < 5; ++_i3)
            {
                ostream.write_ulong (value.TimeStrRec[_i3]);
            }
        }
    }

}
