/*
 * Converts DeviceList_u unions to and from CORBA streams and Any values, and builds their
 * TypeCode. write puts the discriminator first, then, for the chosen branch, a length followed by
 * each element through the element type's helper. read consumes the same layout in the same order,
 * so the two must change together. insert and extract wrap write and read around an Any, and
 * type() builds the union TypeCode once and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper for DeviceList_u.
 */
abstract public class DeviceList_uHelper {

    /**
     * Repository ID returned by id(); it identifies the union TypeCode and keys recursive TypeCode
     * references.
     */
    private static String _id = "IDL:offline/DeviceList_u:1.0";

    /**
     * Generate any.
     * @param a Any
     * @param that  Data
     */
    public static void insert(final Any a, final DeviceList_u that) {
        // Marshals the union into a scratch stream from the Any, then has the Any read it back
        // with the union TypeCode, so the Any ends up holding the encoded value.
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Extract from any.
     * @param a Any
     * @return  Data
     */
    public static DeviceList_u extract(final Any a) {
        return read(a.create_input_stream());
    }

    private static TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built, so a nested call to type() during construction gets a
     * recursive TypeCode by repository ID instead of starting a second build.
     */
    private static boolean __active = false;

    /**
     * Get TypeCode.
     * @return TypeCode
     */
    synchronized public static TypeCode type() {
        if (__typeCode == null) {
            synchronized (TypeCode.class) {
                // Checked again inside the TypeCode.class lock so that only the first caller
                // builds; later calls return the cached TypeCode.
                if (__typeCode == null) {
                    if (__active) {
                        return ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    UnionMember[] _members0 = new UnionMember[2];
                    TypeCode _disTypeCode0 = null;
                    _disTypeCode0 = DeviceType_eHelper.type();
                    Any _anyOf_members0 = ORB.init().create_any();
                    DeviceType_eHelper.insert(_anyOf_members0, DeviceType_e.FRIB6);
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = Frib6Device_tHelper.type();
                    // Bound 0 makes each branch an unbounded sequence of its element type.
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[0] = new UnionMember("frib6Devices", _anyOf_members0, _tcOf_members0, null);
                    _anyOf_members0 = ORB.init().create_any();
                    DeviceType_eHelper.insert(_anyOf_members0, DeviceType_e.NEOPS);
                    _tcOf_members0 = null;
                    _tcOf_members0 = NeopsDevice_tHelper.type();
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[1] = new UnionMember("neopsDevices", _anyOf_members0, _tcOf_members0, null);
                    // Member 0 is the FRIB6 branch and member 1 the NEOPS branch; no default
                    // member is declared.
                    __typeCode = ORB.init().create_union_tc(DeviceList_uHelper.id(), "DeviceList_u", _disTypeCode0, _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    /**
     * Get Repository ID.
     * @return  Repository ID.
     */
    public static String id() {
        return _id;
    }

    /**
     * Read data from stream.
     * @param $is   Stream
     * @return  Data
     */
    public static DeviceList_u read(final InputStream $is) {
        DeviceList_u value = new DeviceList_u();
        DeviceType_e _dis0 = null;
        _dis0 = DeviceType_eHelper.read($is);
        // A discriminator that matches neither case falls through the switch and leaves the union
        // uninitialized, so its accessors later throw BAD_OPERATION.
        switch (_dis0.value()) {
            case DeviceType_e._FRIB6: {
                Frib6Device_t[] _frib6Devices = null;
                int _len0 = $is.read_long();
                // The array is sized from the length read off the stream, so a negative count
                // throws NegativeArraySizeException before any element is read.
                _frib6Devices = new Frib6Device_t[_len0];
                for (int _o0 = 0; _o0 < _frib6Devices.length; ++_o0) {
                    _frib6Devices[_o0] = Frib6Device_tHelper.read($is);
                }
                value.frib6Devices(_frib6Devices);
            }
            break;
            case DeviceType_e._NEOPS: {
                NeopsDevice_t[] _neopsDevices = null;
                int _len1 = $is.read_long();
                _neopsDevices = new NeopsDevice_t[_len1];
                for (int _o1 = 0; _o1 < _neopsDevices.length; ++_o1) {
                    _neopsDevices[_o1] = NeopsDevice_tHelper.read($is);
                }
                value.neopsDevices(_neopsDevices);
            }
            break;
        }
        return value;
    }

    /**
     * Write data to stream.
     * @param $os   Stream
     * @param value Data
     */
    public static void write(final OutputStream $os, final DeviceList_u value) {
        // The union must be initialized first; otherwise discriminator() throws BAD_OPERATION
        // before anything is written.
        DeviceType_eHelper.write($os, value.discriminator());
        switch (value.discriminator().value()) {
            case DeviceType_e._FRIB6:
                // For example, two devices are written as the length 2 and then each device in
                // array order, matching the loop in read.
                $os.write_long(value.frib6Devices().length);
                for (int _i0 = 0; _i0 < value.frib6Devices().length; ++_i0) {
                    Frib6Device_tHelper.write($os, value.frib6Devices()[_i0]);
                }
                break;
            case DeviceType_e._NEOPS:
                $os.write_long(value.neopsDevices().length);
                for (int _i1 = 0; _i1 < value.neopsDevices().length; ++_i1) {
                    NeopsDevice_tHelper.write($os, value.neopsDevices()[_i1]);
                }
                break;
        }
    }
}
