/*
 * Converts StrElem_t values to and from CORBA streams and Any containers, and supplies their CORBA
 * type code. The encoding is four fixed arrays of five elements each, in the order AmtStrDep,
 * NbrStrDep, AmtStrRec, NbrStrRec, alternating unsigned long and unsigned short. read, write and
 * the members built in type() all follow that one order. insert and extract go through write and
 * read, and type() builds its struct code once into static fields shared by all callers.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class StrElem_tHelper
{
    /**
     * Repository id, passed to create_struct_tc through id() and to create_recursive_tc for a
     * nested call.
     */
    private static String  _id = "IDL:SAO/StrElem_t:1.0";

    public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t that)
    {
        // Encoding through a stream taken from the Any and then calling read_value leaves the Any
        // holding the bytes, tagged with this type code.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t extract (
            org.omg.CORBA.Any any
    )
    {
        // Reads from the Any's stream in write order; the Any is expected to hold a StrElem_t
        // encoding.
        return read (any.create_input_stream ());
    }

    /**
     * Cached struct type code, set once the build in type() completes.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Marks a build in progress; it is cleared after the code is cached.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                // Because the check is repeated under the TypeCode.class lock, only a caller that
                // still finds the cache empty builds it.
                if (__typeCode == null)
                {
                    // A re-entrant call while building yields a recursive type code
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Every member here is an array. The element code is fetched first and then
                    // wrapped by create_array_tc with length 5, so the type code describes exactly
                    // the five values each loop moves.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                            "AmtStrDep",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember (
                            "NbrStrDep",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[2] = new org.omg.CORBA.StructMember (
                            "AmtStrRec",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember (
                            "NbrStrRec",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "StrElem_t", _members0);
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

    public static com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t read (org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t value = new com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t ();
        {
            // Each array is allocated at length 5 and filled in stream order. An unsigned long
            // above 2147483647 lands in the int as a negative number; for example, 4294967295
            // reads as -1.
            value.AmtStrDep = new int[5];
            for (int _o0 = 0;_o0 < 5; ++_o0)
            {
                value.AmtStrDep[_o0] = istream.read_ulong ();
            }
        }
        {
            value.NbrStrDep = new short[5];
            for (int _o1 = 0;_o1 < 5; ++_o1)
            {
                // Unsigned shorts land in Java short the same way, so 40000 reads as -25536.
                value.NbrStrDep[_o1] = istream.read_ushort ();
            }
        }
        {
            value.AmtStrRec = new int[5];
            for (int _o2 = 0;_o2 < 5; ++_o2)
            {
                value.AmtStrRec[_o2] = istream.read_ulong ();
            }
        }
        {
            value.NbrStrRec = new short[5];
            for (int _o3 = 0;_o3 < 5; ++_o3)
            {
                value.NbrStrRec[_o3] = istream.read_ushort ();
            }
        }
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t value)
    {
        {
            // Each array's length is checked just before that array is written. A wrong-sized
            // later array throws MARSHAL with COMPLETED_MAYBE after the earlier arrays are already
            // on the stream, and a null array throws NullPointerException here instead.
            if (value.AmtStrDep.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i0 = 0;_i0 < 5; ++_i0)
            {
                ostream.write_ulong (value.AmtStrDep[_i0]);
            }
        }
        {
            if (value.NbrStrDep.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i1 = 0;_i1 < 5; ++_i1)
            {
                ostream.write_ushort (value.NbrStrDep[_i1]);
            }
        }
        {
            if (value.AmtStrRec.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i2 = 0;_i2 < 5; ++_i2)
            {
                ostream.write_ulong (value.AmtStrRec[_i2]);
            }
        }
        {
            // A NbrStrRec of length 6 fails here, after fifteen values from the first three arrays
            // have already been written.
            if (value.NbrStrRec.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i3 = 0;_i3 < 5; ++_i3)
            {
                ostream.write_ushort (value.NbrStrRec[_i3]);
            }
        }
    }

}
