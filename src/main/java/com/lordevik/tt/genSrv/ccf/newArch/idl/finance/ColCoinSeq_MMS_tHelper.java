/*
 * Converts ColCoinSeq_MMS_t to and from the CORBA wire format and a CORBA Any, and builds its
 * TypeCode once. write emits, in order, the identity through ColCoinIdentity_tHelper, 8 raw
 * octets, a length-prefixed run of coin records through ColCoin_tHelper, and 8 more octets. read
 * consumes the same order and must stay in step with write. insert and extract route through read
 * and write using the Any's streams, and type() caches the struct TypeCode in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * Helper class to serialise / unserialise on CORBA link
 */
public abstract class ColCoinSeq_MMS_tHelper {

    /** ID of the structure */
    private static String _id = "IDL:finance/ColCoinSeq_MMS_t:1.0";

    /**
     * Vérification et sélection du type de la donnée
     */
    public static void insert(org.omg.CORBA.Any any, ColCoinSeq_MMS_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // The Any's type is set first so that read_value interprets the bytes just written as this
        // struct.
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    } // insert

    /**
     * Décodage de la donnée
     */
    public static ColCoinSeq_MMS_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    } // extract

    /** Typecode for the structure */
    private static org.omg.CORBA.TypeCode __typeCode = null;

    /**
     * True while the TypeCode is under construction, so that a reentrant call during the build
     * gets a recursive TypeCode by id instead of recursing without end.
     */
    private static boolean __active = false;

    /**
     * Type
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                // The check is repeated under the TypeCode class lock, so only one build ever
                // stores the cached value.
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;

                    _tcOf_members0 = ColCoinIdentity_tHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember(
                                                                  "identityColCoin",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    // Both byte fields are declared as fixed arrays of 8 octets, matching the 8
                    // that read and write transfer without a length prefix.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                                                                  "identitySign",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = ColCoin_tHelper.type();
                    // A bound of 0 declares an unbounded sequence, which is why the coin records
                    // travel with a length prefix.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[2] = new org.omg.CORBA.StructMember(
                                                                  "colCoinSeq",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember(
                                                                  "colCoinSeqSign",
                                                                  _tcOf_members0,
                                                                  null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(_id, "ColCoinSeq_MMS_t", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    } // type

    /**
     * ID
     */
    public static String id() {
        return _id;
    } // id

    /**
     * Lecture de la donnée
     */
    public static ColCoinSeq_MMS_t read(org.omg.CORBA.portable.InputStream input) {
        ColCoinSeq_MMS_t value = new ColCoinSeq_MMS_t();
        value.identityColCoin = ColCoinIdentity_tHelper.read(input);
        // Fixed arrays carry no count on the wire, so exactly 8 octets are read here.
        value.identitySign = new byte[8];
        for (int i = 0; i < 8; i++) {
            value.identitySign[i] = input.read_octet();
        }
        {
            // The sequence length comes from the stream. A value of 0 gives an empty array, and a
            // negative value makes the array allocation throw NegativeArraySizeException.
            int length = input.read_long();
            value.colCoinSeq = new ColCoin_t[length];
            for (int i = 0; i < value.colCoinSeq.length; i++) {
                value.colCoinSeq[i] = ColCoin_tHelper.read(input);
            }
        }
        value.colCoinSeqSign = new byte[8];
        for (int i = 0; i < 8; i++) {
            value.colCoinSeqSign[i] = input.read_octet();
        }
        return value;
    } // read

    /**
     * Ecriture de la donnée
     */
    public static void write(org.omg.CORBA.portable.OutputStream output,
                             ColCoinSeq_MMS_t value) {
        ColCoinIdentity_tHelper.write(output, value.identityColCoin);
        // The identity is already on the stream if this check fails, so the exception reports
        // COMPLETED_MAYBE.
        if (value.identitySign.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i = 0; i < 8; i++) {
            output.write_octet(value.identitySign[i]);
        }
        // The prefix is taken from the array itself, e.g. 3 records give the long 3 followed by
        // three ColCoin_t encodings.
        output.write_long(value.colCoinSeq.length);
        for (int i = 0; i < value.colCoinSeq.length; i++) {
            ColCoin_tHelper.write(output, value.colCoinSeq[i]);
        }
        // By this point the identity, the first 8 bytes and every coin record are already written,
        // so a wrong-length second array leaves a partial encoding.
        if (value.colCoinSeqSign.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i = 0; i < 8; i++) {
            output.write_octet(value.colCoinSeqSign[i]);
        }
    } // write

}
