/*
 * Converts ColCoinIdentity_t to and from the CORBA wire format and a CORBA Any, and builds its
 * TypeCode once. read and write walk the fields in the same order: the header through
 * EnteteIdentity_tHelper, then exactly 14 channels through CanalPiece_tHelper. insert and extract
 * reuse read and write through the Any's own streams. type() caches the struct TypeCode in a
 * static field shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class ColCoinIdentity_tHelper {
    /**
     * Repository id used to build the struct TypeCode and returned by id().
     */
    private static String _id = "IDL:finance/ColCoinIdentity_t:1.0";

    public static void insert(org.omg.CORBA.Any any, ColCoinIdentity_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // The Any's type is set before writing so that read_value interprets the bytes written
        // next as this struct.
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static ColCoinIdentity_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built, so that a reentrant call from a member helper gets a
     * recursive TypeCode by id instead of recursing without end.
     */
    private static boolean __active = false;

    public static synchronized org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = EnteteIdentity_tHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember(
                                                                  "identityCoin",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = CanalPiece_tHelper.type();
                    // coinChannel is declared as a fixed array of 14, matching the count that read
                    // and write use, so the three must change together.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                                                                  "coinChannel",
                                                                  _tcOf_members0,
                                                                  null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(_id, "ColCoinIdentity_t", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static ColCoinIdentity_t read(org.omg.CORBA.portable.InputStream input) {
        ColCoinIdentity_t value = new ColCoinIdentity_t();
        value.identityCoin = EnteteIdentity_tHelper.read(input);
        // A fixed array carries no count on the wire, so the reader always takes exactly 14
        // channels.
        value.coinChannel = new CanalPiece_t[14];
        for (int i = 0; i < 14; i++) {
            value.coinChannel[i] = CanalPiece_tHelper.read(input);
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream output,
                             ColCoinIdentity_t value) {
        EnteteIdentity_tHelper.write(output, value.identityCoin);
        // The header is already on the stream when this check fails, which is why the exception
        // reports COMPLETED_MAYBE.
        if (value.coinChannel.length != 14) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i = 0; i < 14; i++) {
            CanalPiece_tHelper.write(output, value.coinChannel[i]);
        }
    }
}
