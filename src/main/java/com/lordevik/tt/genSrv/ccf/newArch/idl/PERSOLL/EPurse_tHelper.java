/*
 * Converts EPurse_t values to and from CORBA streams and Any containers, and builds the struct's
 * TypeCode. read, write and the member list in type() all follow the field order cad_appli, then
 * three octets, then rom_bank_number, and they must stay in step. rom_bank_number is a bounded
 * sequence of at most 11 strings, each at most 9 characters long, and both directions throw
 * MARSHAL when a bound is exceeded.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CAD_APPLI;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CAD_APPLIHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper Class for IDL struct PERSOLL/EPurse_t.
 */
public abstract class EPurse_tHelper
{
    private static String _id = "IDL:PERSOLL/EPurse_t:1.0";

    /**
     * Sets the type, marshals into a new output stream, then makes the Any read its value back
     * from that stream under the same TypeCode.
     */
    public static void insert(Any a, EPurse_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static EPurse_t extract(Any a)
    {
        return read(a.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    /**
     * Marks a build in progress so that a re-entrant type() call gets a recursive TypeCode by id
     * instead of recursing forever.
     */
    private static boolean __active = false;
    /**
     * Builds and caches the TypeCode lazily. The null check is repeated under the TypeCode.class
     * lock so that only one build is stored.
     */
    public static synchronized TypeCode type()
    {
        if (__typeCode == null)
        {
            synchronized (TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        return ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    StructMember[] _members0 = new StructMember [5];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = CAD_APPLIHelper.type();
                    // A bound of 0 makes cad_appli an unbounded sequence.
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[0] = new StructMember(
                            "cad_appli",
                            _tcOf_members0,
                            null);
                    // Java byte fields map to IDL octets, written and read as single bytes.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
                    _members0[1] = new StructMember(
                            "nb_cad_appli",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
                    _members0[2] = new StructMember(
                            "special_pme_user",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
                    _members0[3] = new StructMember(
                            "cad_coll_cut_ticket",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(9);
                    // Strings bounded at 9 characters, held in a sequence bounded at 11 elements.
                    _tcOf_members0 = ORB.init().create_sequence_tc(11, _tcOf_members0);
                    _members0[4] = new StructMember(
                            "rom_bank_number",
                            _tcOf_members0,
                            null);
                    __typeCode = ORB.init().create_struct_tc(_id, "EPurse_t", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static EPurse_t read(InputStream $is)
    {
        EPurse_t value = new EPurse_t();
        // Sequence counts are 32-bit IDL longs that precede their elements.
        int _len0 = $is.read_long();
        value.cad_appli = new CAD_APPLI[_len0];
        for(int _o0=0;_o0 < value.cad_appli.length; ++_o0)
        {
            value.cad_appli[_o0] = CAD_APPLIHelper.read($is);
        }
        value.nb_cad_appli = $is.read_octet();
        value.special_pme_user = $is.read_octet();
        value.cad_coll_cut_ticket = $is.read_octet();
        int _len1 = $is.read_long();
        // Checked before allocation, so a count of 12 throws MARSHAL without reading any string.
        if(_len1>11) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        value.rom_bank_number = new String[_len1];
        for(int _o1=0;_o1 < value.rom_bank_number.length; ++_o1)
        {
            value.rom_bank_number[_o1] = $is.read_string();
            // Each string is checked after it is read; a 10-character entry fails with MARSHAL.
            if(value.rom_bank_number[_o1].length()>9) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        return value;
    }

    public static void write(OutputStream $os, EPurse_t value)
    {
        $os.write_long(value.cad_appli.length);
        for(int _i0=0;_i0 < value.cad_appli.length; ++_i0)
        {
            CAD_APPLIHelper.write($os, value.cad_appli[_i0]);
        }
        $os.write_octet(value.nb_cad_appli);
        $os.write_octet(value.special_pme_user);
        $os.write_octet(value.cad_coll_cut_ticket);
        // The count bound is checked before anything for this member is written, but earlier
        // fields are already in the stream, hence COMPLETED_MAYBE.
        if(value.rom_bank_number.length>11) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        $os.write_long(value.rom_bank_number.length);
        for(int _i1=0;_i1 < value.rom_bank_number.length; ++_i1)
        {
            // Checked per element, so any entries before an overlong one have already been written
            // when MARSHAL is thrown.
            if(value.rom_bank_number[_i1].length()>9) throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
            $os.write_string(value.rom_bank_number[_i1]);
        }
    }
}
