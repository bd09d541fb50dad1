/*
 * Converts NeopsDevice_t to and from CORBA streams and Any values and builds its TypeCode, a
 * struct of two strings each bounded to 20 characters. write and read handle the fields in a fixed
 * order, pndCode then version, and the peer's encoding must use the same order. insert writes the
 * value into an output stream and loads those bytes into the Any under type(). extract reads them
 * back from the Any's input stream without checking the Any's type. type() builds the TypeCode
 * once and keeps it in a static field that later calls return.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

public abstract class NeopsDevice_tHelper
{
    private static String  _id = "IDL:offline/NeopsDevice_t:1.0";

    public static void insert(org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t extract(org.omg.CORBA.Any a)
    {
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
    /**
     * Builds the TypeCode lazily under the class lock and then the TypeCode.class lock, and
     * repeats the null check inside the second lock. __active marks a build in progress, so a
     * re-entrant call made during construction gets a recursive TypeCode by repository id instead
     * of looping.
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
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // The bound of 20 here matches the length checks in read and write, so the
                    // TypeCode and the stream code agree on the limit.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(20);
                    _members0[0] = new org.omg.CORBA.StructMember(
                            "pndCode",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(20);
                    _members0[1] = new org.omg.CORBA.StructMember(
                            "version",
                            _tcOf_members0,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "NeopsDevice_t", _members0);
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

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t read(org.omg.CORBA.portable.InputStream $is)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t();
        value.pndCode = $is.read_string();
        // Length is checked after the string is read. For example, a 21-character pndCode is
        // consumed from the stream first and then rejected with MARSHAL before version is read.
        if(value.pndCode.length() > 20)
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.version = $is.read_string();
        if(value.version.length() > 20)
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t value)
    {
        // A null field makes length() throw NullPointerException before anything is written.
        if(value.pndCode.length() > 20)
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        $os.write_string(value.pndCode);
        // version is checked only after pndCode has been written, so a too-long version leaves
        // pndCode already on the stream when MARSHAL is thrown.
        if(value.version.length() > 20)
            throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        $os.write_string(value.version);
    }
}
