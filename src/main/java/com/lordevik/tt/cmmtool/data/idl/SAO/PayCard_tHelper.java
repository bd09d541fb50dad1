/*
 * Converts PayCard_t values to and from CORBA streams and Any containers, and supplies their CORBA
 * type code. write puts the fields on a stream in a fixed order: one unsigned long, two unsigned
 * shorts, then five unsigned longs and five unsigned shorts. read takes them back in that same
 * order, and the members built in type() follow it too. insert and extract go through write and
 * read, and insert also tags the Any with type(). type() builds its type code once and caches it
 * in static fields shared by all callers.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

abstract public class PayCard_tHelper
{
    private static String  _id = "IDL:SAO/PayCard_t:1.0";

    public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t that)
    {
        // The value is encoded into a stream made by the Any itself, and read_value then loads
        // those bytes back under the type code. The Any ends up holding the encoded struct, not a
        // Java reference.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t extract (
            org.omg.CORBA.Any any
    )
    {
        // Reads fields from the Any's stream in write order, so the Any must already hold a
        // PayCard_t encoding.
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * True only while type() is building its members, so a nested call during the build can be
     * told apart from a first call.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // A re-entrant call while building yields a recursive type code
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [5];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // _tcOf_members0 is reused for each member. For the two array members, the
                    // element code is wrapped in a fixed-length array code of 5, which matches the
                    // five-element loops in read and write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members0[0] = new org.omg.CORBA.StructMember (
                            "AmtCardRecharged",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _members0[1] = new org.omg.CORBA.StructMember (
                            "NbrCardRecharged",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _members0[2] = new org.omg.CORBA.StructMember (
                            "NbrDebCard",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember (
                            "AmtStrRec",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                    _members0[4] = new org.omg.CORBA.StructMember (
                            "NbrStrRec",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "PayCard_t", _members0);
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

    public static com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t read (org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t value = new com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t ();
        // Unsigned values land in Java int and short, so large ones read as negative. For example,
        // a wire ushort of 65535 becomes -1.
        value.AmtCardRecharged = istream.read_ulong ();
        value.NbrCardRecharged = istream.read_ushort ();
        value.NbrDebCard = istream.read_ushort ();
        {
            value.AmtStrRec = new int[5];
            for (int _o0 = 0;_o0 < 5; ++_o0)
            {
                value.AmtStrRec[_o0] = istream.read_ulong ();
            }
        }
        {
            value.NbrStrRec = new short[5];
            for (int _o1 = 0;_o1 < 5; ++_o1)
            {
                value.NbrStrRec[_o1] = istream.read_ushort ();
            }
        }
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.cmmtool.data.idl.SAO.PayCard_t value)
    {
        ostream.write_ulong (value.AmtCardRecharged);
        ostream.write_ushort (value.NbrCardRecharged);
        ostream.write_ushort (value.NbrDebCard);
        {
            // A length other than 5 throws MARSHAL with COMPLETED_MAYBE after the three scalar
            // fields are already on the stream. A null array throws NullPointerException at this
            // check instead.
            if (value.AmtStrRec.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i0 = 0;_i0 < 5; ++_i0)
            {
                ostream.write_ulong (value.AmtStrRec[_i0]);
            }
        }
        {
            // Reaching this check means all five AmtStrRec values have already been written.
            if (value.NbrStrRec.length != 5)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            for (int _i1 = 0;_i1 < 5; ++_i1)
            {
                ostream.write_ushort (value.NbrStrRec[_i1]);
            }
        }
    }

}
