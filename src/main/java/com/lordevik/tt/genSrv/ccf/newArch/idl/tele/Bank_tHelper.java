package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.CompletionStatus;

/**
 * Marshals Bank_t as a short discriminator followed by either one octet or 90 octets.
 */
public abstract class Bank_tHelper
{
    private static String  _id = "IDL:tele/Bank_t:1.0";

    public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t extract (org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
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
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    // The matrix TypeCode nests outward: arrays of 9 octets, taken 10 at a time.
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [2];
                    org.omg.CORBA.Any _anyOf_members0;
                    org.omg.CORBA.TypeCode _tcOf_members0;
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)8241);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members0[0] = new org.omg.CORBA.UnionMember (
                        "ramOrRom",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)8242);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    // This describes an array of arrays, 10 wide on the outside and 9 on the
                    // inside, the 10 rows of 9 that read and write use.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (9, _tcOf_members0);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (10, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.UnionMember (
                        "numbers",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (_id, "Bank_t", _disTypeCode0, _members0);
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
     * Unknown labels throw BAD_OPERATION. For 8242, exactly 10×9 = 90 octets are read in row-major
     * order.
     */
    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t read (org.omg.CORBA.portable.InputStream $is)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t ();
        short _dis0;
        _dis0=0;
        _dis0 = $is.read_short ();
        switch (_dis0)
        {
        case (short)8241:
            byte _ramOrRom;
            _ramOrRom=0;
            _ramOrRom = $is.read_octet ();
            value.ramOrRom (_ramOrRom);
            break;
        case (short)8242:
            byte _numbers[][];
            _numbers = null;
            _numbers = new byte [10][];
            for (int _o0 = 0;_o0 < 10; ++_o0)
            {
                _numbers[_o0] = new byte[9];
                for (int _o1 = 0;_o1 < 9; ++_o1)
                {
                    _numbers[_o0][_o1] = $is.read_octet ();
                }
            }
            value.numbers (_numbers);
            break;
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return value;
    }

    /**
     * The discriminator goes out first, so a MARSHAL or BAD_OPERATION error can leave a partly
     * written stream, hence COMPLETED_MAYBE.
     */
    public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t value)
    {
        $os.write_short (value.discriminator ());
        switch (value.discriminator ())
        {
        case (short)8241:
            $os.write_octet (value.ramOrRom ());
            break;
        case (short)8242:
            // A null matrix or null row throws NullPointerException here rather than MARSHAL.
            if (value.numbers ().length != 10) throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
            for (int _i0 = 0;_i0 < 10; ++_i0)
            {
                if (value.numbers ()[_i0].length != 9) throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
                for (int _i1 = 0;_i1 < 9; ++_i1)
                    $os.write_octet (value.numbers ()[_i0][_i1]);
            }
            break;
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

}
