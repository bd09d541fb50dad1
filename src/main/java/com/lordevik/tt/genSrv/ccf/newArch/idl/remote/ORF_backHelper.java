/*
 * Marshals ORF_back to and from CORBA streams and Any values and builds its TypeCode, a struct of
 * a short, an args_function value, an ORF_status, a signed long and two unsigned longs. read and
 * write walk the six members in the same order as the TypeCode. They delegate return_val to
 * args_function_tHelper and ORF_status to ORF_status_teHelper, so the three methods must change
 * together. insert writes into a fresh output stream and loads the result into the Any under
 * type(). extract reads straight from the Any's input stream without checking its type.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

public abstract class ORF_backHelper
{
    private static String  _id = "IDL:remote/ORF_back:1.0";

    public static void insert(org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back extract(org.omg.CORBA.Any a)
    {
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
    /**
     * The first call builds the TypeCode and caches it. The null check is repeated inside the
     * TypeCode.class lock so the struct is built only once. __active makes a re-entrant call
     * during the build return a recursive TypeCode by repository id.
     */
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[0] = new org.omg.CORBA.StructMember(
                            "ORF_num_id",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = args_function_tHelper.type();
                    _members0[1] = new org.omg.CORBA.StructMember(
                            "return_val",
                            _tcOf_members0,
                            null);
                    // The ORF_status member takes its TypeCode from ORF_status_teHelper, the same
                    // helper that read and write use for this field.
                    _tcOf_members0 = ORF_status_teHelper.type();
                    _members0[2] = new org.omg.CORBA.StructMember(
                            "ORF_status",
                            _tcOf_members0,
                            null);
                    // tk_long is the 32-bit signed CORBA long, which matches read_long and
                    // write_long on the int execution_time. The two ids that follow use tk_ulong,
                    // the unsigned 32-bit kind.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[3] = new org.omg.CORBA.StructMember(
                            "execution_time",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[4] = new org.omg.CORBA.StructMember(
                            "PKF_Batch_chrono_id",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[5] = new org.omg.CORBA.StructMember(
                            "Neops_Batch_Chrono_id",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "ORF_back", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back read(org.omg.CORBA.portable.InputStream $is)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back value = new com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back();
        value.ORF_num_id = $is.read_short();
        value.return_val = args_function_tHelper.read($is);
        value.ORF_status = ORF_status_teHelper.read($is);
        value.execution_time = $is.read_long();
        // read_ulong fills a Java int and keeps the 32 bits unchanged, so write_ulong sends the
        // same bits back even when the int looks negative.
        value.PKF_Batch_chrono_id = $is.read_ulong();
        value.Neops_Batch_Chrono_id = $is.read_ulong();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_back value)
    {
        $os.write_short(value.ORF_num_id);
        args_function_tHelper.write($os, value.return_val);
        // ORF_status_teHelper.write receives the field as stored, so it alone decides what happens
        // when the status is still null.
        ORF_status_teHelper.write($os, value.ORF_status);
        $os.write_long(value.execution_time);
        $os.write_ulong(value.PKF_Batch_chrono_id);
        $os.write_ulong(value.Neops_Batch_Chrono_id);
    }
}
