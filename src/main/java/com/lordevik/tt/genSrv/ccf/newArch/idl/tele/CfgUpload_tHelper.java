/*
 * Encodes and decodes the CfgUpload_t struct as its frequency enum followed by a boolean, and
 * supplies its struct TypeCode. type() builds the TypeCode once, taking the frequency member's
 * TypeCode from TransferFrequency_eHelper, and caches it. insert relies on that TypeCode to label
 * an Any, and read and write must keep the same field order as the member list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper class for the IDL struct <code>CfgUpload_t</code>
 */
abstract public class CfgUpload_tHelper
{
    private static String  _id = "IDL:tele/CfgUpload_t:1.0";

    public static void insert (org.omg.CORBA.Any a, CfgUpload_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static CfgUpload_t extract (org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
    /**
     * Uses a lazy, double-checked build: a nested call made during construction gets a recursive
     * TypeCode for _id, and later calls return the cached value.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
			synchronized (org.omg.CORBA.TypeCode.class)
			{
	            if (__typeCode == null)
    	        {
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
               
                    // Member order here, frequency then allConfigs, must match the order read and
                    // write use on the stream.
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_eHelper.type ();
                    _members0[0] = new org.omg.CORBA.StructMember (
                      "frequency",
                      _tcOf_members0,
                      null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
                    _members0[1] = new org.omg.CORBA.StructMember (
                      "allConfigs",
                      _tcOf_members0,
                      null);
                __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "CfgUpload_t", _members0);
                __active = false;
            }
        }
    }
    return __typeCode;
}

public static String id ()
{
    return _id;
}

public static CfgUpload_t read (org.omg.CORBA.portable.InputStream istream)
{
    CfgUpload_t value = new CfgUpload_t ();
    // Fields are read in declaration order; swapping these lines would misread every value that
    // follows.
    value.frequency = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_eHelper.read (istream);
    value.allConfigs = istream.read_boolean ();
    return value;
}

public static void write (org.omg.CORBA.portable.OutputStream ostream, CfgUpload_t value)
{
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_eHelper.write (ostream, value.frequency);
    ostream.write_boolean (value.allConfigs);
}

}
