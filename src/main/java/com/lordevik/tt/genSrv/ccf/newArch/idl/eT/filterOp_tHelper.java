/*
 * Converts filterOp_t union values to and from CORBA streams and Any containers, and builds their
 * union TypeCode once and caches it. A value travels as its filterOp_te discriminator followed by
 * the branch that discriminator selects. Code 0 carries And_seq and code 1 carries Or_seq, each
 * written as a long count followed by that many filterAction_t records through
 * filterAction_tHelper. insert, extract and the holder class all go through read, write and type.
 * The switch cases in read and write must therefore stay in step with the union members listed in
 * type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public abstract class filterOp_tHelper {
    /**
     * Repository id returned by id(). It is used both as the union TypeCode's id and as the target
     * of the recursive placeholder TypeCode.
     */
    private static String _id = "IDL:eT/filterOp_t:1.0";

    /**
     * Encodes the value into a stream obtained from the Any itself, then loads that encoding back
     * into the Any together with the union TypeCode.
     */
    public static void insert(final org.omg.CORBA.Any a, final filterOp_t that) {
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Decodes straight from the Any's stream without comparing the Any's TypeCode with type(), so
     * the Any must already hold a filterOp_t.
     */
    public static filterOp_t extract(final org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    /**
     * Cached union TypeCode, built on the first call to type() and returned on every later call.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * True only while type() is building the TypeCode. Java locks are re-entrant, so a same-thread
     * call that re-enters type() during the build passes both locks and gets a recursive TypeCode
     * for id() instead of starting a second build.
     */
    private static boolean __active = false;

    public static synchronized org.omg.CORBA.TypeCode type() {
        // Checked again inside the TypeCode.class lock, so a thread that waited on the lock reuses
        // the TypeCode another thread has just built.
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    org.omg.CORBA.TypeCode _disTypeCode = null;
                    // The discriminator TypeCode comes from the enum helper, so the union accepts
                    // exactly the filterOp_te labels.
                    _disTypeCode = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.type();
                    org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    // Each UnionMember is labelled by an Any holding the discriminator constant
                    // that selects it: andFilter labels And_seq, and orFilter labels Or_seq.
                    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.insert(_anyOf_members0,
                                                                                  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_te.andFilter);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.type();
                    // A bound of 0 makes the sequence unbounded.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members[0] = new org.omg.CORBA.UnionMember("And_seq", _anyOf_members0, _tcOf_members0, null);
                    org.omg.CORBA.TypeCode _tcOf_members1 = null;
                    org.omg.CORBA.Any _anyOf_members1 = org.omg.CORBA.ORB.init().create_any();
                    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.insert(_anyOf_members1,
                                                                                  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_te.orFilter);
                    _tcOf_members1 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.type();
                    _tcOf_members1 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members1);
                    _members[1] = new org.omg.CORBA.UnionMember("Or_seq", _anyOf_members1, _tcOf_members1, null);
                    // Both members have labels and there is no default member, so only andFilter
                    // and orFilter select a branch.
                    __typeCode = org.omg.CORBA.ORB.init().create_union_tc(filterOp_tHelper.id(), "filterOp_t",
                                                                          _disTypeCode, _members);
                    // Cleared once the TypeCode is cached; later calls return at the null check
                    // and never reach this flag again.
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static filterOp_t read(final org.omg.CORBA.portable.InputStream istream) {
        final filterOp_t value = new filterOp_t();
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_te _disc = null;
        // The discriminator is read first because it decides which branch's data follows in the
        // stream.
        _disc = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.read(istream);
        switch (_disc.value()) {
            case 0: {
                com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_t[] _And_seq = null;
                // The count comes before the elements. For example, a count of 2 means two
                // filterAction_t records follow and the array gets length 2; a count of 0 yields
                // an empty array and reads nothing more.
                final int _len0 = istream.read_long();
                _And_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_t[_len0];
                for (int _o1 = 0; _o1 < _And_seq.length; ++_o1) {
                    _And_seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.read(istream);
                }
                value.And_seq(_And_seq);
                break;
            }
            case 1: {
                com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_t[] _Or_seq = null;
                final int _len0 = istream.read_long();
                _Or_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_t[_len0];
                for (int _o1 = 0; _o1 < _Or_seq.length; ++_o1) {
                    _Or_seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.read(istream);
                }
                value.Or_seq(_Or_seq);
                break;
            }
            // Any other discriminator value reads nothing further and returns the union as
            // constructed, with no branch assigned here.
            default:
                break;
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream ostream, final filterOp_t value) {
        // Writes the discriminator before the branch, in the order read expects. For example, an
        // And_seq of three actions becomes the discriminator, then the long 3, then three
        // filterAction_t encodings.
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.write(ostream, value.discriminator());
        switch (value.discriminator().value()) {
            case 0: {
                ostream.write_long(value.And_seq().length);
                for (int _i0 = 0; _i0 < value.And_seq().length; ++_i0) {
                    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.write(ostream, value.And_seq()[_i0]);
                }
                break;
            }
            case 1: {
                ostream.write_long(value.Or_seq().length);
                for (int _i0 = 0; _i0 < value.Or_seq().length; ++_i0) {
                    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_tHelper.write(ostream, value.Or_seq()[_i0]);
                }
                break;
            }
            // Other discriminator values write the discriminator alone, with no branch data.
            default:
                break;
        }
    }

}
