/*
 * Converts ColCoinSeq_t to and from the CORBA wire format and a CORBA Any, and builds its TypeCode
 * once. write emits a long date, a length-prefixed run of coin records through ColCoin_tHelper,
 * one currency octet, and exactly 14 channels through CanalPiece_tHelper. read consumes the same
 * order. insert and extract go through read and write on the Any's streams, and type() caches the
 * struct TypeCode in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class ColCoinSeq_tHelper {
    private static String _id = "IDL:finance/ColCoinSeq_t:1.0";

    public static void insert(org.omg.CORBA.Any any, ColCoinSeq_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // Setting the type before read_value lets the Any decode the bytes just written as this
        // struct.
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static ColCoinSeq_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Marks a build in progress, so that a reentrant type() call returns a recursive TypeCode by
     * id rather than looping.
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
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[0] = new org.omg.CORBA.StructMember(
                                                                  "fullResetRamDate",
                                                                  _tcOf_members0,
                                                                  null);

                    _tcOf_members0 = ColCoin_tHelper.type();
                    // A bound of 0 makes colCoinSeq an unbounded sequence sent with a length
                    // prefix, while coinChannel below is a fixed array of 14 sent without one.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                                                                  "colCoinSeq",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    _members0[2] = new org.omg.CORBA.StructMember(
                                                                  "currency",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = CanalPiece_tHelper.type();
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14, _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember(
                                                                  "coinChannel",
                                                                  _tcOf_members0,
                                                                  null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(_id, "ColCoinSeq_t", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static ColCoinSeq_t read(org.omg.CORBA.portable.InputStream input) {
        ColCoinSeq_t value = new ColCoinSeq_t();
        // Fields are read in exactly the order write emits them, and reordering either side
        // misaligns every later field.
        value.fullResetRamDate = input.read_long();
        {
            // A length of 0 yields an empty array, and a negative length makes the allocation
            // throw NegativeArraySizeException.
            int length = input.read_long();
            value.colCoinSeq = new ColCoin_t[length];
            for (int i = 0; i < value.colCoinSeq.length; i++) {
                value.colCoinSeq[i] = ColCoin_tHelper.read(input);
            }
        }
        value.currency = input.read_octet();
        // No count precedes the channels on the wire, so exactly 14 are always read.
        value.coinChannel = new CanalPiece_t[14];
        for (int i = 0; i < 14; i++) {
            value.coinChannel[i] = CanalPiece_tHelper.read(input);
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, ColCoinSeq_t value) {
        output.write_long(value.fullResetRamDate);
        // The prefix comes from the array length, e.g. two coin records produce the long 2
        // followed by their two encodings.
        output.write_long(value.colCoinSeq.length);
        for (int i = 0; i < value.colCoinSeq.length; i++) {
            ColCoin_tHelper.write(output, value.colCoinSeq[i]);
        }
        output.write_octet(value.currency);
        // The date, coin records and currency are already written when this check fails, hence
        // COMPLETED_MAYBE.
        if (value.coinChannel.length != 14) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i = 0; i < 14; i++) {
            CanalPiece_tHelper.write(output, value.coinChannel[i]);
        }
    }
}
