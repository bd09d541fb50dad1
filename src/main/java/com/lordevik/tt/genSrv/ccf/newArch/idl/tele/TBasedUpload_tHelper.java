/*
 * Converts the TBasedUpload_t union to and from CORBA streams and Any values, and builds its
 * TypeCode. write and read mirror each other: a short discriminator comes first, then a ulong for
 * -4078 or -4077, or a ushort for -4076. Any other label raises BAD_OPERATION in both directions.
 * insert and extract wrap this encoding in an Any, and the TypeCode is built once, cached in a
 * static field and shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper class for : TBasedUpload_t
 */

public abstract class TBasedUpload_tHelper
{
    /**
     * Repository id given to create_union_tc, and to create_recursive_tc for a nested request made
     * during the build.
     */
    private static String  _id = "IDL:tele/TBasedUpload_t:1.0";

    /**
     * Writes that into a stream taken from the Any, then read_value loads those bytes back into
     * the Any along with the union TypeCode, so the Any carries the encoded value.
     */
    public static void insert (org.omg.CORBA.Any a, TBasedUpload_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Decodes the Any's contents without checking its TypeCode against type().
     */
    public static TBasedUpload_t extract (final org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode _tc = null;
    /**
     * Set during assembly so that a re-entrant call returns a recursive placeholder instead of
     * building the TypeCode twice.
     */
    private static boolean active = false;
    public static synchronized org.omg.CORBA.TypeCode type ()
    {
        if (_tc == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_tc == null)
                {
                    if (active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    active = true;
                    // Three members, in the same order as the case labels in read and write:
                    // -4078, -4077, -4076.
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [3];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                   
                    org.omg.CORBA.Any _anyOf0;
                    
                    _anyOf0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf0.insert_short ((short) -4078);
                    // Declared as ulong while the Java member is int; the 32 bits pass through
                    // unchanged, so values above 2147483647 look negative in Java.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[0] = new org.omg.CORBA.UnionMember (
                            "cumAmountBfUpload",
                            _anyOf0,
                            _tcOf_members0,
                            null);
                    _anyOf0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf0.insert_short ((short) -4077);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[1] = new org.omg.CORBA.UnionMember (
                            "openTimeBfUpload",
                            _anyOf0,
                            _tcOf_members0,
                            null);
                    _anyOf0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf0.insert_short ((short) -4076);
                    // Declared as ushort while the Java member is short, so values above 32767
                    // look negative in Java.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[2] = new org.omg.CORBA.UnionMember (
                            "transNumbBfUpload",
                            _anyOf0,
                            _tcOf_members0,
                            null);
                   
                    _tc = org.omg.CORBA.ORB.init ().create_union_tc (
                                TBasedUpload_tHelper.id (),
                                "TBasedUpload_t",
                                _disTypeCode0,
                                _members0 );
                    active = false;
                }
            }
        }
        return _tc;
    }

    public static String id ()
    {
        return _id;
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedUpload_t read (final org.omg.CORBA.portable.InputStream _in)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedUpload_t _result = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedUpload_t();
        short _dis = (short)0;
        _dis = _in.read_short();
        // e.g. discriminator -4077 followed by a ulong of 120 gives openTimeBfUpload() == 120; an
        // unknown short throws BAD_OPERATION before any body is read.
        switch (_dis)
        {
            
            case -4078 :
            {
                int _cumAmountBfUpload = 0;
                // read_ulong returns a Java int, e.g. 4294967295 on the wire arrives as -1.
                _cumAmountBfUpload = _in.read_ulong();
                _result.cumAmountBfUpload(_cumAmountBfUpload);
                break;
            }
            case -4077 :
            {
                int _openTimeBfUpload = 0;
                _openTimeBfUpload = _in.read_ulong();
                _result.openTimeBfUpload(_openTimeBfUpload);
                break;
            }
            case -4076 :
            {
                short _transNumbBfUpload = 0;
                // read_ushort returns a Java short, e.g. 65535 arrives as -1.
                _transNumbBfUpload = _in.read_ushort();
                _result.transNumbBfUpload(_transNumbBfUpload);
                break;
            }
        
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return _result;
    }

    public static void write (final org.omg.CORBA.portable.OutputStream _out, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedUpload_t _s)
    {
        // An uninitialized value throws from discriminator() before anything is written; for a
        // default label the short is already on the stream when BAD_OPERATION is thrown.
        _out.write_short (_s.discriminator ());
        switch (_s.discriminator ())
        {
            
            case -4078 :
                _out.write_ulong(_s.cumAmountBfUpload());
                break;
            case -4077 :
                _out.write_ulong(_s.openTimeBfUpload());
                break;
            case -4076 :
                _out.write_ushort(_s.transNumbBfUpload());
                break;
        
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
}
