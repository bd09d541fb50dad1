/*
 * Moves Init_t values between Java objects, CORBA streams and Any containers under the repository
 * id in _id. read and write handle timezone as a long, the identifier list as a length-prefixed
 * sequence of strings capped at 60 characters, and the three codes as octets. Both methods must
 * keep this order in step with each other and with the struct type code that type() builds once
 * and caches.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

public abstract class Init_tHelper {

    private static String _id = "IDL:config/Init_t:1.3";

    public static void insert(final org.omg.CORBA.Any a, final Init_t t) {
        // The Any is filled by marshalling the value into its own output stream and reading those
        // bytes back with the type code, so insert uses the same write path as normal transport.
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, t);
        a.read_value(out.create_input_stream(), type());
    }

    public static Init_t extract(final org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;

    public static synchronized org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    // __active is true only while the type code is being built, so a nested call
                    // during construction gets a recursive reference by id instead of looping.
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;

                    org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[5];
                    org.omg.CORBA.TypeCode _memberTypeCode = null;

                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    members[0] = new org.omg.CORBA.StructMember("timezone", _memberTypeCode, null);

                    // 60 is the same string bound that read and write enforce, and the sequence
                    // bound 0 leaves the list length unbounded.
                    _memberTypeCode = org.omg.CORBA.ORB.init().create_string_tc(60);
                    _memberTypeCode = org.omg.CORBA.ORB.init().create_sequence_tc(0, _memberTypeCode);
                    members[1] = new org.omg.CORBA.StructMember("idlIdList", _memberTypeCode, null);

                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[2] = new org.omg.CORBA.StructMember("tariffType", _memberTypeCode, null);

                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[3] = new org.omg.CORBA.StructMember("exploitationMode", _memberTypeCode, null);

                    _memberTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[4] = new org.omg.CORBA.StructMember("accountingMode", _memberTypeCode, null);

                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "Init_t", members);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static Init_t read(final org.omg.CORBA.portable.InputStream istream) {
        Init_t value = new Init_t();
        int _len0;
        value.timezone = istream.read_long();
        {
            // The count is read before the strings and sizes the array, so a count of 0 yields an
            // empty array rather than null.
            _len0 = istream.read_long();
            value.idlIdList = new java.lang.String[_len0];
            for (int _o1 = 0; _o1 < value.idlIdList.length; ++_o1) {
                {
                    value.idlIdList[_o1] = istream.read_string();
                    // A string longer than 60 characters aborts with MARSHAL marked
                    // COMPLETED_MAYBE, after that string has already been consumed from the
                    // stream.
                    if (value.idlIdList[_o1].length() > 60) {
                        throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                    }
                }
            }
        }
        value.tariffType = istream.read_octet();
        value.exploitationMode = istream.read_octet();
        value.accountingMode = istream.read_octet();
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream, final Init_t value) {
        int _len0;
        ostream.write_long(value.timezone);
        {
            _len0 = value.idlIdList.length;
            ostream.write_long(_len0);
            for (int _o1 = 0; _o1 < value.idlIdList.length; ++_o1) {
                {
                    // Each string is checked just before it is written, so if the third entry is
                    // too long, the count and the first two strings are already in the stream when
                    // MARSHAL is thrown.
                    if (value.idlIdList[_o1].length() > 60) {
                        throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                    }
                    ostream.write_string(value.idlIdList[_o1]);
                }
            }
        }
        ostream.write_octet(value.tariffType);
        ostream.write_octet(value.exploitationMode);
        ostream.write_octet(value.accountingMode);
    }

}
