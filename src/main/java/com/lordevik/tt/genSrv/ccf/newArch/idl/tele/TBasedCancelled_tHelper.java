/*
 * Converts the TBasedCancelled_t union to and from CORBA streams and Any values, and builds its
 * TypeCode. write and read mirror each other: a short discriminator comes first, then one boolean
 * for label -4075 or -4074. Other labels raise BAD_OPERATION in both directions, so a union set
 * through _default cannot be encoded. insert and extract reuse this encoding inside an Any, and
 * the TypeCode is built once and cached in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper class for : TBasedCancelled_t
 */

public abstract class TBasedCancelled_tHelper
{
    /**
     * Repository id given to create_union_tc, and to create_recursive_tc when a nested request
     * arrives during the build.
     */
    private static String  _id = "IDL:tele/TBasedCancelled_t:1.0";

    /**
     * Writes that into a stream taken from the Any, then read_value loads those bytes back into
     * the Any along with the union TypeCode, so the Any holds the encoded value.
     */
    public static void insert (org.omg.CORBA.Any a, TBasedCancelled_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Reads the Any's contents without checking its TypeCode against type().
     */
    public static TBasedCancelled_t extract (final org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode _tc = null;
    /**
     * Guards against re-entry while the TypeCode is being assembled; a nested call gets a
     * recursive placeholder instead of repeating the build.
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
                    // One UnionMember per branch, in the same order as the case labels below:
                    // index 0 is -4075 and index 1 is -4074.
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                   
                    org.omg.CORBA.Any _anyOf0;
                    
                    _anyOf0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf0.insert_short ((short) -4075);
                    // Both branches carry a CORBA boolean, matching read_boolean and write_boolean
                    // below.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members0[0] = new org.omg.CORBA.UnionMember (
                            "uploadNotCompTrans",
                            _anyOf0,
                            _tcOf_members0,
                            null);
                    _anyOf0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf0.insert_short ((short) -4074);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members0[1] = new org.omg.CORBA.UnionMember (
                            "countNotCompTrans",
                            _anyOf0,
                            _tcOf_members0,
                            null);
                   
                    _tc = org.omg.CORBA.ORB.init ().create_union_tc (
                                TBasedCancelled_tHelper.id (),
                                "TBasedCancelled_t",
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

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t read (final org.omg.CORBA.portable.InputStream _in)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t _result = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t();
        short _dis = (short)0;
        _dis = _in.read_short();
        // e.g. discriminator -4074 followed by a true boolean gives an instance whose
        // countNotCompTrans() returns true; any other short throws BAD_OPERATION before a body is
        // read.
        switch (_dis)
        {
            
            case -4075 :
            {
                boolean _uploadNotCompTrans = false;
                _uploadNotCompTrans = _in.read_boolean();
                _result.uploadNotCompTrans(_uploadNotCompTrans);
                break;
            }
            case -4074 :
            {
                boolean _countNotCompTrans = false;
                _countNotCompTrans = _in.read_boolean();
                _result.countNotCompTrans(_countNotCompTrans);
                break;
            }
        
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return _result;
    }

    public static void write (final org.omg.CORBA.portable.OutputStream _out, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TBasedCancelled_t _s)
    {
        // An uninitialized value throws from discriminator() before anything is written; for a
        // default label the short is already on the stream when BAD_OPERATION is thrown.
        _out.write_short (_s.discriminator ());
        switch (_s.discriminator ())
        {
            
            case -4075 :
                _out.write_boolean(_s.uploadNotCompTrans());
                break;
            case -4074 :
                _out.write_boolean(_s.countNotCompTrans());
                break;
        
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
}
