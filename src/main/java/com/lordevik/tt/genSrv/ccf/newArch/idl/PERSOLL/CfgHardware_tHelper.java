/*
 * Converts CfgHardware_t values to and from CORBA streams and Any values, and builds the matching
 * struct TypeCode. write and read move the sixteen fields in one fixed order: twelve strings, one
 * char at index 10, and three longs at the end. type() lists its members in that same order, so
 * all three must change together. insert runs write into the Any's own output stream and loads the
 * bytes back under the TypeCode, while extract just runs read on the Any's input stream. The
 * TypeCode is built once and cached in static state that all callers share.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class CfgHardware_tHelper
{
    /**
     * CORBA repository id; it names the struct inside the TypeCode and is what id() returns.
     */
    private static String  _id = "IDL:PERSOLL/CfgHardware_t:1.0";

    /**
     * Marshals that into a stream created by the Any, then read_value copies those bytes into the
     * Any under this struct's TypeCode, replacing what it held before.
     */
    public static void insert (Any a, CfgHardware_t that)
    {
        OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Decodes straight from the Any's stream with read and does not compare the Any's TypeCode to
     * type(), so the caller must already know the Any holds a CfgHardware_t.
     */
    public static CfgHardware_t extract (Any a)
    {
        return read (a.create_input_stream ());
    }

    /**
     * Cached TypeCode; it stays null until the first type() call finishes building it.
     */
    private static TypeCode __typeCode = null;
    /**
     * True only while type() is building the TypeCode. A nested call on the same thread gets past
     * both locks because they are reentrant, and this flag makes that call return a recursive
     * placeholder instead of starting a second build.
     */
    private static boolean __active = false;
    /**
     * Builds the struct TypeCode on first use and returns the cached one afterwards. The method
     * lock plus the inner lock on TypeCode.class serialise the build, and the second null check
     * stops a thread that waited on the lock from building another copy.
     */
    public static synchronized TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                      // Reached only by a reentrant call made while the members are being built;
                      // the returned TypeCode refers back to this struct by its id.
                      return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    // One StructMember per field, in exactly the order write and read use. Index
                    // 10 is the char cad_version, and indices 13 to 15 are the longs.
                    StructMember[] _members0 = new StructMember [16];
                    TypeCode _tcOf_members0 = null;
                    // Bound 16 declares each device name as string<16> in the TypeCode, while read
                    // and write move the values with plain read_string and write_string.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[0] = new StructMember (
                            "prt_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[1] = new StructMember (
                            "sel_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[2] = new StructMember (
                            "bill_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[3] = new StructMember (
                            "pwr_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[4] = new StructMember (
                            "evt_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[5] = new StructMember (
                            "dsp_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[6] = new StructMember (
                            "sdsp_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[7] = new StructMember (
                            "kbd_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[8] = new StructMember (
                            "atk_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[9] = new StructMember (
                            "card_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char);
                    _members0[10] = new StructMember (
                            "cad_version",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[11] = new StructMember (
                            "elock_device",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (16);
                    _members0[12] = new StructMember (
                            "lan_device",
                            _tcOf_members0,
                            null);
                    // tk_long is the 32-bit CORBA long, which maps to a Java int and pairs with
                    // read_long and write_long below.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    _members0[13] = new StructMember (
                            "vlock_present",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    _members0[14] = new StructMember (
                            "modem_present",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    _members0[15] = new StructMember (
                            "mcb_present",
                            _tcOf_members0,
                            null);
                    // Assembles the struct TypeCode from the id, the name and the sixteen members.
                    // __active is cleared afterwards so that later calls take the cached path.
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CfgHardware_tHelper.id (), "CfgHardware_t", _members0);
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
     * Builds a new CfgHardware_t and fills each field from the stream in member order. The stream
     * carries no field names, so reading any field out of order misaligns every field after it.
     */
    public static CfgHardware_t read (InputStream istream)
    {
        CfgHardware_t value = new CfgHardware_t ();
        value.prt_device = istream.read_string ();
        value.sel_device = istream.read_string ();
        value.bill_device = istream.read_string ();
        value.pwr_device = istream.read_string ();
        value.evt_device = istream.read_string ();
        value.dsp_device = istream.read_string ();
        value.sdsp_device = istream.read_string ();
        value.kbd_device = istream.read_string ();
        value.atk_device = istream.read_string ();
        value.card_device = istream.read_string ();
        value.cad_version = istream.read_char ();
        value.elock_device = istream.read_string ();
        value.lan_device = istream.read_string ();
        value.vlock_present = istream.read_long ();
        value.modem_present = istream.read_long ();
        value.mcb_present = istream.read_long ();
        return value;
    }

    /**
     * Writes the fields in the same order read consumes them; this order alone pairs the sender's
     * fields with the receiver's.
     */
    public static void write (OutputStream ostream, CfgHardware_t value)
    {
        ostream.write_string (value.prt_device);
        ostream.write_string (value.sel_device);
        ostream.write_string (value.bill_device);
        ostream.write_string (value.pwr_device);
        ostream.write_string (value.evt_device);
        ostream.write_string (value.dsp_device);
        ostream.write_string (value.sdsp_device);
        ostream.write_string (value.kbd_device);
        ostream.write_string (value.atk_device);
        ostream.write_string (value.card_device);
        // On the wire cad_version sits between card_device and elock_device, matching member index
        // 10 in type().
        ostream.write_char (value.cad_version);
        ostream.write_string (value.elock_device);
        ostream.write_string (value.lan_device);
        ostream.write_long (value.vlock_present);
        ostream.write_long (value.modem_present);
        ostream.write_long (value.mcb_present);
    }

}
