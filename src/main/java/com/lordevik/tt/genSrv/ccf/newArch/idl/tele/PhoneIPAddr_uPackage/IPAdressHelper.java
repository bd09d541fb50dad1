/*
 * Converts IPAdress values to and from CORBA streams and Any containers and supplies their CORBA
 * TypeCode. On the wire the struct is exactly 16 chars of ipAddress followed by a 32-bit long for
 * udpPort, and read and write both keep that order. The TypeCode is built lazily once and cached
 * in static fields shared by every caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage;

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
 * Java Helper class for C-Type IPAdress
 */
public abstract class IPAdressHelper {

    private static String  _id = "IDL:tele/PhoneIPAddr_u/IPAdress:1.0";

    public static void insert (final Any a, final IPAdress that) {
        // The value is encoded into a stream the Any creates, then read_value loads those bytes
        // back into the Any under the struct TypeCode.
        final OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static IPAdress extract (final Any a) {
        return read (a.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    private static boolean __active = false;

    /**
     * __typeCode stays null until the struct code is complete, and __active is cleared afterwards,
     * so later calls return the cached value.
     */
    public synchronized static TypeCode type () {
        if (__typeCode == null) {
            synchronized (TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        // Re-entered while the TypeCode is being built: hand out a recursive reference.
                        return ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    StructMember[] _members0 = new StructMember [2];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_char);
                    // ipAddress is a fixed array of 16 chars rather than a sequence, so no length
                    // prefix goes on the wire.
                    _tcOf_members0 = ORB.init ().create_array_tc (16, _tcOf_members0);
                    _members0[0] = new StructMember (
                        "ipAddress",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_long);
                    _members0[1] = new StructMember (
                        "udpPort",
                        _tcOf_members0,
                        null);
                    __typeCode = ORB.init ().create_struct_tc (IPAdressHelper.id (), "IPAdress", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static IPAdress read (final InputStream $is) {
        IPAdress value = new IPAdress ();
        // Always reads exactly 16 chars, whatever their content, before the port.
        value.ipAddress = new char[16];
        for (int _o0 = 0;_o0 < 16; ++_o0) {
            value.ipAddress[_o0] = $is.read_char ();
        }
        value.udpPort = $is.read_long ();
        return value;
    }

    public static void write (final OutputStream $os, final IPAdress value) {
        // ipAddress must hold exactly 16 chars; any other length throws MARSHAL before anything is
        // written.
        if (value.ipAddress.length != 16) { throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE); }
        for (int _i0 = 0;_i0 < 16; ++_i0) {
            $os.write_char (value.ipAddress[_i0]);
        }
        $os.write_long (value.udpPort);
    }

}
