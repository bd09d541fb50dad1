/*
 * Marshals the FreeTime_t union and builds its TypeCode. write emits the short discriminator and
 * then the branch payload, which it delegates to StructFreeTimeHelper. read reverses this. type()
 * lazily caches a union TypeCode with a short discriminator and a single member, using the same
 * recursion guard as the other helpers. insert and extract move a value through an Any by way of
 * write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class FreeTime_tHelper {
    private static String _id = "IDL:tele/FreeTime_t:1.0";

    public static void insert(org.omg.CORBA.Any a, FreeTime_t that) {
        // The union is encoded into a new stream and then loaded into the Any under this union's
        // TypeCode.
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static FreeTime_t extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;

    public synchronized static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    // While a build is in progress, a nested call gets a recursive TypeCode by id
                    // instead of re-entering construction.
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.TypeCode _disTypeCode0 = null;
                    _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember[1];
                    org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    // The member label is carried in an Any as a short, so it matches the short
                    // discriminator TypeCode built just above.
                    _anyOf_members0.insert_short((short) -4083);
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Asks the nested struct's helper for its TypeCode here. That helper may run
                    // its own lazy build while __active is still true.
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTimeHelper.type();
                    _members0[0] = new org.omg.CORBA.UnionMember("freeTime", _anyOf_members0, _tcOf_members0, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_union_tc(FreeTime_tHelper.id(), "FreeTime_t", _disTypeCode0,
                            _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static FreeTime_t read(org.omg.CORBA.portable.InputStream $is) {
        FreeTime_t value = new FreeTime_t();
        short _dis0 = (short) 0;
        _dis0 = $is.read_short();
        // The discriminator is read first, and it decides how the rest of the bytes are decoded.
        switch (_dis0) {
            case -4083:
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTime _freeTime = null;
                _freeTime = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTimeHelper.read($is);
                value.freeTime(_freeTime);
                break;
            default:
                // Only label -4083 can be decoded. Any other label, including 0, throws
                // BAD_OPERATION after its two bytes have already been consumed.
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, FreeTime_t value) {
        // discriminator() throws BAD_OPERATION on an uninitialized union, so nothing reaches the
        // stream in that case.
        $os.write_short(value.discriminator());
        switch (value.discriminator()) {
            case -4083:
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTimeHelper.write($os, value.freeTime());
                break;
            default:
                // A union set by _default has its discriminator already written when this throws,
                // so the stream is left holding a partial value.
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
}
