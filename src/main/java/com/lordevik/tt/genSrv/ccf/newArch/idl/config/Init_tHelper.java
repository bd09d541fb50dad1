/*
 * Marshals Init_t for CORBA: write puts the six fields on an output stream and read takes them
 * back in the same order. insert and extract carry a value through an Any. type builds the struct
 * TypeCode once, caches it, and returns it to both insert and Any users. Both read and write
 * reject any idlIdList element longer than 60 characters.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

public abstract class Init_tHelper
{
    /**
     * Repository id used both as the struct TypeCode id and for the recursive placeholder in type.
     */
    private static String  _id = "IDL:config/Init_t:1.4";

    /**
     * The value is written to a scratch stream, and read_value then loads those bytes into the Any
     * under the struct TypeCode, so the Any holds a marshalled copy rather than the object.
     */
    public static void insert (org.omg.CORBA.Any any, Init_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    /**
     * Reads straight from the Any's stream, without comparing the Any's TypeCode to this struct's.
     */
    public static Init_t extract (org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * The static lock and the inner lock on TypeCode.class both wrap the null check, so the code
     * is built only once.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // A nested call to type that arrives while this one is still building (same
                    // thread, since the locks are re-entrant) gets a recursive TypeCode that
                    // refers to the id instead of recursing without end.
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[6];
                    org.omg.CORBA.TypeCode _tcOf_members = null;
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    _members[0] = new org.omg.CORBA.StructMember ("timezone", _tcOf_members, null);
                    // idlIdList is a sequence with bound 0, which CORBA treats as unbounded, of
                    // strings bounded to 60 characters; read and write enforce that 60.
                    _tcOf_members = org.omg.CORBA.ORB.init ().create_string_tc (60);
                    _tcOf_members = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members);
                    _members[1] = new org.omg.CORBA.StructMember ("idlIdList", _tcOf_members, null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[2] = new org.omg.CORBA.StructMember ("tariffType", _tcOf_members, null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[3] = new org.omg.CORBA.StructMember ("exploitationMode", _tcOf_members, null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[4] = new org.omg.CORBA.StructMember ("accountingMode", _tcOf_members, null);
                    // Bound 0 makes SIM_IdInfos an unbounded string.
                    _tcOf_members = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members[5] = new org.omg.CORBA.StructMember ("SIM_IdInfos", _tcOf_members, null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Init_tHelper.id (),"Init_t", _members);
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
     * True only while type is building the TypeCode; it is reset once __typeCode is set.
     */
    private static boolean __active = false;

    /**
     * Fields must be read in exactly the order write emits them: long, length-prefixed strings,
     * three octets, string.
     */
    public static Init_t read (org.omg.CORBA.portable.InputStream is)
    {
        Init_t value = new Init_t ();
        value.timezone = is.read_long ();
        // The sequence length comes from the stream and sizes the array before any element is
        // read.
        int _len = is.read_long ();
        value.idlIdList = new String[_len];
        for (int _o3 = 0; _o3 < value.idlIdList.length; ++_o3)
        {
            value.idlIdList[_o3] = is.read_string ();
            // A 61-character element raises MARSHAL after it has been read, so the rest of the
            // struct is left on the stream unread.
            if(value.idlIdList[_o3].length()>60)
                throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        value.tariffType = is.read_octet ();
        value.exploitationMode = is.read_octet ();
        value.accountingMode = is.read_octet ();
        value.SIM_IdInfos = is.read_string ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream os, Init_t value)
    {
        os.write_long (value.timezone);
        os.write_long (value.idlIdList.length);
        for (int _i3 = 0; _i3 < value.idlIdList.length; ++_i3)
        {
            // The bound is checked before the element is written, but earlier elements and fields
            // are already on the stream, which is why the status is COMPLETED_MAYBE.
            if(value.idlIdList[_i3].length()>60)
                throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            os.write_string (value.idlIdList[_i3]);
        }
        os.write_octet (value.tariffType);
        os.write_octet (value.exploitationMode);
        os.write_octet (value.accountingMode);
        os.write_string (value.SIM_IdInfos);
    }
}
