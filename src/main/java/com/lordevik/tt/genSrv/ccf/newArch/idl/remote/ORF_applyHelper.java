/*
 * Marshals ORF_apply to and from CORBA streams and Any values and supplies its TypeCode, a struct
 * with members ORF_num_id, args_entry, args_back and alarm. read and write walk the fields in that
 * same order: two shorts around two args_function values handled by args_function_tHelper. Because
 * of that shared order, any change to the members must touch type(), read and write together.
 * insert writes the value into a fresh output stream and loads those bytes into the Any under this
 * TypeCode. extract reads straight from the Any's input stream.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

public abstract class ORF_applyHelper
{
    private static String  _id = "IDL:remote/ORF_apply:1.0";

    public static void insert(org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply extract(org.omg.CORBA.Any a)
    {
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
    /**
     * Caches the TypeCode after the first build, and the inner null check under the TypeCode.class
     * lock stops a second build. __active is set during the build, so if a member's type() call
     * leads back here, the caller gets a recursive TypeCode by id instead of recursing without
     * end.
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
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[0] = new org.omg.CORBA.StructMember(
                            "ORF_num_id",
                            _tcOf_members0,
                            null);
                    // args_function_tHelper.type() is called inside this build, so the member's
                    // TypeCode exists before the struct TypeCode that contains it is created.
                    _tcOf_members0 = args_function_tHelper.type();
                    _members0[1] = new org.omg.CORBA.StructMember(
                            "args_entry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = args_function_tHelper.type();
                    _members0[2] = new org.omg.CORBA.StructMember(
                            "args_back",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[3] = new org.omg.CORBA.StructMember(
                            "alarm",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "ORF_apply", _members0);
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

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply read(org.omg.CORBA.portable.InputStream $is)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply value = new com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply();
        // No range or length checks are made here. Both shorts are taken as read, and the two
        // args_function values are decoded by args_function_tHelper between them.
        value.ORF_num_id = $is.read_short();
        value.args_entry = args_function_tHelper.read($is);
        value.args_back = args_function_tHelper.read($is);
        value.alarm = $is.read_short();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply value)
    {
        $os.write_short(value.ORF_num_id);
        args_function_tHelper.write($os, value.args_entry);
        args_function_tHelper.write($os, value.args_back);
        $os.write_short(value.alarm);
    }
}
