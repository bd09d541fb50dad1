/*
 * Converts Attack_t to and from CORBA streams and Any values, and builds its TypeCode once. write
 * puts the short tag and then one octet for the active case, and read takes them back in that
 * order, so the two must change together. insert and extract go through the same write and read,
 * and the TypeCode built by type describes that layout.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class Attack_tHelper
{
    private static String  _id = "IDL:tele/Attack_t:1.0";

    public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t that)
    {
        // The value is marshalled to a scratch stream, then read back into the Any under the union
        // TypeCode, so the Any holds the encoded form.
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t extract (org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
    /**
     * The method lock plus the null check on __typeCode mean the TypeCode is built once and reused
     * on every later call.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // A re-entrant call made while the TypeCode is still being built gets a
                    // recursive TypeCode for the same id instead of starting a second build.
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [2];
                    org.omg.CORBA.Any _anyOf_members0;
                    org.omg.CORBA.TypeCode _tcOf_members0;
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)8529);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members0[0] = new org.omg.CORBA.UnionMember (
                        "sensibility",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)8530);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members0[1] = new org.omg.CORBA.UnionMember (
                        "action",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    // Builds a union TypeCode with a short discriminator and two octet members
                    // labelled 8529 and 8530, matching the tags that read and write accept.
                    __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (_id, "Attack_t", _disTypeCode0, _members0);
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

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t read (org.omg.CORBA.portable.InputStream $is)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t ();
        short _dis0;
        _dis0=0;
        _dis0 = $is.read_short ();
        // Any tag other than the two case labels throws BAD_OPERATION, so a union in its default
        // state can be neither read back nor written.
        switch (_dis0)
        {
        case (short)8529:
            byte _sensibility;
            _sensibility=0;
            _sensibility = $is.read_octet ();
            value.sensibility (_sensibility);
            break;
        case (short)8530:
            byte _action;
            _action=0;
            _action = $is.read_octet ();
            value.action (_action);
            break;
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t value)
    {
        // For example, action((byte)5) writes the short 8530 followed by the octet 5; a union
        // never set throws from discriminator before anything is written.
        $os.write_short (value.discriminator ());
        switch (value.discriminator ())
        {
        case (short)8529:
            $os.write_octet (value.sensibility ());
            break;
        case (short)8530:
            $os.write_octet (value.action ());
            break;
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

}
