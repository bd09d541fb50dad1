/*
 * Marshals cr_ack_data_t for CORBA by delegating each field to its own helper: the ack enum first,
 * then the ticket struct. type builds the struct TypeCode from those helpers' TypeCodes once and
 * caches it. insert and extract route a value through an Any using write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class cr_ack_data_tHelper
{
    private static String  _id = "IDL:eT/cr_ack_data_t:1.0";

    /**
     * The value is written to a scratch stream and loaded into the Any under this struct's
     * TypeCode.
     */
    public static void insert (org.omg.CORBA.Any any, cr_ack_data_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static cr_ack_data_t extract (org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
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
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode _tcOf_members = null;
                    // Calling the field helpers' type methods here is what can trigger the
                    // re-entrant path guarded by __active.
                    _tcOf_members = eCreate_ack_teHelper.type ();
                    _members[0] = new org.omg.CORBA.StructMember ("eAck", _tcOf_members, null);
                    _tcOf_members = eTicket_tHelper.type ();
                    _members[1] = new org.omg.CORBA.StructMember ("eTicket", _tcOf_members, null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (cr_ack_data_tHelper.id (),"cr_ack_data_t", _members);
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

    private static boolean __active = false;

    /**
     * Reads eAck and then eTicket, the same order write emits them; swapping either side would
     * misalign the stream.
     */
    public static cr_ack_data_t read (org.omg.CORBA.portable.InputStream is)
    {
        cr_ack_data_t value = new cr_ack_data_t ();
        value.eAck = eCreate_ack_teHelper.read (is);
        value.eTicket = eTicket_tHelper.read (is);
        return value;
    }

    /**
     * Fields are written as given; nothing is checked here before they are handed to their
     * helpers.
     */
    public static void write (org.omg.CORBA.portable.OutputStream os, cr_ack_data_t value)
    {
        eCreate_ack_teHelper.write (os, value.eAck);
        eTicket_tHelper.write (os, value.eTicket);
    }
}
