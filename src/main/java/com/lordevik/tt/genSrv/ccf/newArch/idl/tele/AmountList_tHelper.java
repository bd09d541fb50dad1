/*
 * Converts AmountList_t values to and from CORBA streams and Any, and builds the struct's TypeCode
 * once. The TypeCode describes a signed long code and an unsigned-long sequence bounded at 30.
 * write emits the code, then the length, then each element. read consumes them in that same order
 * and rejects lengths above 30 with MARSHAL. insert and extract go through the same write and
 * read, so all four paths share one wire layout.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class AmountList_tHelper {
    private static String repositoryId =
            "IDL:tele/AmountList_t:1.0";

    /**
     * Writes the value into a fresh output stream taken from the Any. It then loads those bytes
     * back into the Any tagged with type(), so the Any ends up holding the encoded form.
     */
    public static void insert(final Any any, final AmountList_t that) {
        final org.omg.CORBA.portable.OutputStream out =
                any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static AmountList_t extract(final Any any) {
        return read(any.create_input_stream());
    }

    private static TypeCode typeCode = null;

    @SuppressWarnings("boxing")
    private static boolean active = false;

    /**
     * Lazy one-time build. The method is synchronized and also locks TypeCode.class, then
     * re-checks typeCode inside. If type() is entered again while a build is under way, the active
     * flag makes it return a recursive TypeCode by repository id instead of starting the build
     * over.
     */
    public static synchronized TypeCode type() {
        if (typeCode == null) {
            synchronized (TypeCode.class) {
                if (typeCode == null) {
                    if (active) {
                        return ORB.init().create_recursive_tc(id());
                    }
                    active = true;
                    StructMember[] members;
                    TypeCode tcMember;
                    members = new StructMember[2];
                    tcMember = null;

                    tcMember = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[0] = new StructMember("code", tcMember, null);

                    tcMember = ORB.init().get_primitive_tc(TCKind.tk_ulong);
                    // The bound 30 must stay equal to the limits checked in read and write.
                    tcMember = ORB.init().create_sequence_tc(30, tcMember);
                    members[1] = new StructMember("amountList", tcMember, null);

                    typeCode =
                            ORB
                                    .init()
                                    .create_struct_tc(repositoryId, "AmountList_t",
                                            members);
                    // active is cleared only after typeCode is assigned, so later calls take the
                    // cached value.
                    active = false;
                }
            }
        }
        return typeCode;
    }

    public static String id() {
        return repositoryId;
    }

    public static AmountList_t read(final org.omg.CORBA.portable.InputStream is) {
        final AmountList_t value = new AmountList_t();
        value.code = is.read_long();
        // The length is read as a signed long. For example, 31 throws MARSHAL before any array is
        // allocated.
        final int len = is.read_long();
        if (len > 30) {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        value.amountList = new int[len];
        for (int o = 0; o < value.amountList.length; o = o + 1) {
            // Each element is read as an unsigned long into a Java int. Values above
            // Integer.MAX_VALUE therefore appear negative, with their bits kept.
            value.amountList[o] = is.read_ulong();
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final AmountList_t value) {
        os.write_long(value.code);
        // An array longer than 30 throws here, after the code has already been written to the
        // stream.
        if (value.amountList.length > 30) {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        } else {
            os.write_long(value.amountList.length);
        }
        for (int i = 0; i < value.amountList.length; i = i + 1) {
            os.write_ulong(value.amountList[i]);
        }
    }
}
