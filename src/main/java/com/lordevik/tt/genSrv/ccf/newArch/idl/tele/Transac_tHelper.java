/*
 * Serializes Transac_t on CORBA streams and Any, and builds the union's TypeCode once. write emits
 * the short discriminator, then the active branch. For 1281 that is a length bounded at 5 followed
 * by that many AmountList_t structs through AmountList_tHelper. For 881 to 883 it is a single
 * unsigned long. read mirrors that order. Both throw BAD_OPERATION for any other discriminator, so
 * unions set through _default cannot be streamed.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;

public abstract class Transac_tHelper {
    private static String repositoryId =
            "IDL:tele/Transac_t:1.0";

    /**
     * Writes the union into a stream from the Any, then reloads the Any from those bytes tagged
     * with type().
     */
    public static void insert(final Any any, final Transac_t that) {
        final org.omg.CORBA.portable.OutputStream out =
                any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static Transac_t extract(final Any any) {
        return read(any.create_input_stream());
    }

    private static TypeCode typeCode = null;

    @SuppressWarnings("boxing")
    private static boolean active = false;

    /**
     * Same lazy, guarded build as AmountList_tHelper.type(). It calls AmountList_tHelper.type()
     * while holding TypeCode.class, and that lock is reentrant for the same thread.
     */
    public static synchronized TypeCode type() {
        if (typeCode == null) {
            synchronized (TypeCode.class) {
                if (typeCode == null) {
                    if (active) {
                        return ORB.init().create_recursive_tc(id());
                    }
                    active = true;
                    TypeCode discriminatorType;
                    UnionMember[] members;
                    Any anyMember;
                    TypeCode tcMember;
                    discriminatorType =
                            ORB.init().get_primitive_tc(TCKind.tk_short);
                    // Four members, one per branch. Each label is an Any holding that branch's
                    // short discriminator.
                    members = new UnionMember[4];

                    anyMember = ORB.init().create_any();
                    anyMember.insert_short((short) 1281);
                    tcMember = AmountList_tHelper.type();
                    // A sequence of AmountList_t bounded at 5, matching the checks in read and
                    // write.
                    tcMember = ORB.init().create_sequence_tc(5, tcMember);
                    members[0] =
                            new UnionMember("authorizedAmounts", anyMember,
                                    tcMember, null);

                    anyMember = ORB.init().create_any();
                    anyMember.insert_short((short) 881);
                    // Declared unsigned long on the wire, while Transac_t keeps the value as a
                    // Java int.
                    tcMember = ORB.init().get_primitive_tc(TCKind.tk_ulong);
                    members[1] =
                            new UnionMember("maxFineAmount", anyMember, tcMember,
                                    null);

                    anyMember = ORB.init().create_any();
                    anyMember.insert_short((short) 882);
                    tcMember = ORB.init().get_primitive_tc(TCKind.tk_ulong);
                    members[2] =
                            new UnionMember("minFineAmount", anyMember, tcMember,
                                    null);

                    anyMember = ORB.init().create_any();
                    anyMember.insert_short((short) 883);
                    tcMember = ORB.init().get_primitive_tc(TCKind.tk_ulong);
                    members[3] =
                            new UnionMember("debitFineAmount", anyMember,
                                    tcMember, null);

                    typeCode =
                            ORB.init().create_union_tc(repositoryId, "Transac_t",
                                    discriminatorType, members);
                    active = false;
                }
            }
        }
        return typeCode;
    }

    public static String id() {
        return repositoryId;
    }

    public static Transac_t read(final org.omg.CORBA.portable.InputStream is) {
        final Transac_t value = new Transac_t();
        short dis = 0;
        // The discriminator read first decides which branch layout follows on the stream.
        dis = is.read_short();
        switch (dis) {
        case 1281: {
            AmountList_t[] authorizedAmounts = null;
            final int len = is.read_long();
            // For example, a length of 6 throws MARSHAL before allocation. Each element then reads
            // its own code, length and up to 30 unsigned longs.
            if (len > 5) {
                throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
            }
            authorizedAmounts = new AmountList_t[len];
            for (int o = 0; o < authorizedAmounts.length; o = o + 1) {
                authorizedAmounts[o] = AmountList_tHelper.read(is);
            }
            value.authorizedAmounts(authorizedAmounts);
            break;
        }
        case 881: {
            int maxFineAmount = 0;
            maxFineAmount = is.read_ulong();
            value.maxFineAmount(maxFineAmount);
            break;
        }
        case 882: {
            int minFineAmount = 0;
            minFineAmount = is.read_ulong();
            value.minFineAmount(minFineAmount);
            break;
        }
        case 883: {
            int debitFineAmount = 0;
            debitFineAmount = is.read_ulong();
            value.debitFineAmount(debitFineAmount);
            break;
        }
        default:
            // An unknown discriminator from the stream throws instead of producing a default
            // union.
            throw new BAD_OPERATION();
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final Transac_t value) {
        // discriminator() throws BAD_OPERATION on a never-set union before anything is written.
        os.write_short(value.discriminator());
        switch (value.discriminator()) {
        case 1281:
            // An array longer than 5 throws after the discriminator is already on the stream.
            if (value.authorizedAmounts().length > 5) {
                throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
            } else {
                os.write_long(value.authorizedAmounts().length);
            }
            for (int i = 0; i < value.authorizedAmounts().length; i = i + 1) {
                AmountList_tHelper.write(os, value.authorizedAmounts()[i]);
            }
            break;
        case 881:
            os.write_ulong(value.maxFineAmount());
            break;
        case 882:
            os.write_ulong(value.minFineAmount());
            break;
        case 883:
            os.write_ulong(value.debitFineAmount());
            break;
        default:
            // Discriminators set through _default reach this point after the short has been
            // written, and throw here.
            throw new BAD_OPERATION();
        }
    }
}
