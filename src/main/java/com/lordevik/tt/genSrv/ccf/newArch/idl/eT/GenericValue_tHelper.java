/*
 * Marshals GenericValue_t for CORBA. It writes the discriminator enum first and then only the
 * active branch's value, and reads them back in the same order. type builds and caches the union
 * TypeCode, whose three members are tied to their label values. insert and extract move a union
 * through an Any by way of write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class GenericValue_tHelper
{
    private static String  _id = "IDL:eT/GenericValue_t:1.0";

    /**
     * The union goes into a scratch stream, and read_value copies the marshalled bytes into the
     * Any under the union TypeCode.
     */
    public static void insert (org.omg.CORBA.Any any, GenericValue_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    /**
     * Decodes from the Any's stream without checking that its TypeCode is this union's.
     */
    public static GenericValue_t extract (org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Built once under both locks; a re-entrant call while building gets a recursive TypeCode
     * keyed by the repository id.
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
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.TypeCode _disTypeCode = null;
                    // The union's discriminator TypeCode is the enum's own TypeCode.
                    _disTypeCode = eGenericValueTyp_teHelper.type ();
                    org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[3];
                    org.omg.CORBA.Any _anyOf_members = null;
                    org.omg.CORBA.TypeCode _tcOf_members = null;
                    // Each member gets a fresh Any holding its label, the enum value that selects
                    // that branch.
                    _anyOf_members = org.omg.CORBA.ORB.init().create_any();
                    eGenericValueTyp_teHelper.insert(_anyOf_members,eGenericValueTyp_te.GenericString);
                    // Bound 0 makes szValue an unbounded string.
                    _tcOf_members = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members[0] = new org.omg.CORBA.UnionMember ("szValue",_anyOf_members, _tcOf_members, null);
                    _anyOf_members = org.omg.CORBA.ORB.init().create_any();
                    eGenericValueTyp_teHelper.insert(_anyOf_members,eGenericValueTyp_te.GenericDate);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    _members[1] = new org.omg.CORBA.UnionMember ("date",_anyOf_members, _tcOf_members, null);
                    _anyOf_members = org.omg.CORBA.ORB.init().create_any();
                    eGenericValueTyp_teHelper.insert(_anyOf_members,eGenericValueTyp_te.GenericLong);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    _members[2] = new org.omg.CORBA.UnionMember ("lValue",_anyOf_members, _tcOf_members, null);
                    // The member order here (szValue, date, lValue) is independent of the case
                    // numbers used by read and write.
                    __typeCode = org.omg.CORBA.ORB.init().create_union_tc(GenericValue_tHelper.id (),"GenericValue_t",_disTypeCode, _members);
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
     * Reads the discriminator and then dispatches on its integer value to read just one branch.
     */
    public static GenericValue_t read (org.omg.CORBA.portable.InputStream is)
    {
        GenericValue_t value = new GenericValue_t ();
        eGenericValueTyp_te _dis =null;
        _dis  = eGenericValueTyp_teHelper.read(is);	
        // Any discriminator value other than 0, 1 or 2 matches no case, so the union comes back
        // unset and its getters throw BAD_OPERATION.
        switch (_dis.value())
        {
            case 0:
            {
                java.lang.String _szValue = "";
                // Each case calls the branch setter, which also sets the discriminator and clears
                // the unset flag.
                _szValue = is.read_string ();
                value.szValue(_szValue);
                break;
            }
            case 1:
            {
                int _lValue = 0;
                _lValue = is.read_long ();
                value.lValue(_lValue);
                break;
            }
            case 2:
            {
                int _date = 0;
                _date = is.read_long ();
                value.date(_date);
                break;
            }
        }
        return value;
    }

    /**
     * An unset union throws BAD_OPERATION at the first discriminator() call, before anything is
     * written.
     */
    public static void write (org.omg.CORBA.portable.OutputStream os, GenericValue_t value)
    {
        eGenericValueTyp_teHelper.write(os,value.discriminator());
        // Case 1 goes through lValue() and case 2 through date(); each getter throws if the
        // union's active branch does not match the one it reads.
        switch (value.discriminator().value())
        {
            case 0:
            {
                os.write_string (value.szValue());
                break;
            }
            case 1:
            {
                os.write_long (value.lValue());
                break;
            }
            case 2:
            {
                os.write_long (value.date());
                break;
            }
        }
    }
}
