/*
 * Marshals eTicket_t for CORBA: read and write encode the part array as a 32-bit count followed by
 * each field_t through field_tHelper, and insert and extract move a ticket through an Any using
 * the struct TypeCode. type() lazily builds a struct TypeCode with one unbounded sequence member,
 * uses the field_t TypeCode as its element type, and caches the result.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Helper class for : eTicket_t
 */

abstract public class eTicket_tHelper
{
    /**
     * Repository id used for the struct TypeCode and returned by id().
     */
    private static String  _id = "IDL:eT/eTicket_t:1.0"; //$NON-NLS-1$

    /**
     * Writes the ticket into a stream made by the Any, sets the Any's type, then loads the bytes
     * back with read_value, so the Any carries the struct under its TypeCode.
     */
    public static void insert(final org.omg.CORBA.Any any, final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t s)
    {
        final org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, s);
        any.read_value(out.create_input_stream(), type());
    }


    public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t extract(final org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }
    /**
     * True only while type() is building the TypeCode, so a re-entrant call can be told apart from
     * a first call.
     */
    private static boolean active = false; // Prevent recursion

    /**
     * Return the eTicket_t TypeCode
     * @return a TypeCode
     */

    private static org.omg.CORBA.TypeCode typeCode = null;
    /**
     * Builds the TypeCode at most once and returns the cached one afterwards; the method is
     * synchronized on the helper class, and the build also holds the TypeCode class lock.
     */
    public static synchronized org.omg.CORBA.TypeCode type()
    {
        if(typeCode==null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(typeCode==null)
                {
                    // A re-entrant call during the build gets a recursive TypeCode by repository
                    // id instead of building again.
                    if (active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc (id() );
                    }
                    active = true;
                    final org.omg.CORBA.StructMember [] _members0 = new org.omg.CORBA.StructMember [1];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tHelper.type();
                    // A bound of 0 makes this an unbounded sequence of field_t.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc( 0, _tcOf_members0 );
                    _members0[0] = new org.omg.CORBA.StructMember(
                            "part_seq", //$NON-NLS-1$
                            _tcOf_members0,
                            null);
                    // The struct's single member is named part_seq, matching the Java field of
                    // eTicket_t.
                    typeCode = org.omg.CORBA.ORB.init().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_tHelper.id(), "eTicket_t", _members0 );
                    active = false;
                }
            }
        }
        return typeCode;
    }


    public static String id ()
    {
        return _id;
    }


    /**
     * Reads the count, allocates an array of exactly that size, and then reads that many field_t
     * values in order; a count of 3 means three field_tHelper.read calls. A negative count throws
     * NegativeArraySizeException during allocation.
     */
    public static eTicket_t read (final org.omg.CORBA.portable.InputStream input)
    {
        final eTicket_t result = new eTicket_t();
        int length = input.read_long();
        result.part_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t[length];
        for(int _o1=0;_o1 < result.part_seq.length; ++_o1)
        {
            result.part_seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tHelper.read(input);
        }
        return result;
    }

    /**
     * Writes the array length and then each element in index order, mirroring read so a written
     * ticket reads back with the same parts.
     */
    public static void write (final org.omg.CORBA.portable.OutputStream output, final eTicket_t value)
    {
        output.write_long(value.part_seq.length);
        for(int _i0=0;_i0<value.part_seq.length;_i0++)
        {
            com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tHelper.write(output,value.part_seq[_i0]);
        }
    }
}
