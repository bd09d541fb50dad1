/*
 * Converts the single-branch union Surv_t to and from CORBA streams and Any values, and builds its
 * TypeCode. write and read mirror each other: a short discriminator goes first, and only the label
 * -4085 is followed by a body, which StructSurvHelper encodes. Any other label raises
 * BAD_OPERATION in both directions. insert and extract put the same encoding inside an Any, and
 * the TypeCode is built once and cached in a static field shared by every caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper class for : Surv_t
 */

public abstract class Surv_tHelper
{
    /**
     * Repository id given both to create_union_tc and to create_recursive_tc, so the full TypeCode
     * and any recursive placeholder name the same type.
     */
    private static String  _id = "IDL:tele/Surv_t:1.0";

    /**
     * Writes that into a stream taken from the Any, then read_value loads those bytes back into
     * the Any together with the union TypeCode, so the Any ends up holding the encoded value.
     */
    public static void insert (org.omg.CORBA.Any a, Surv_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Reads whatever the Any currently holds without comparing its TypeCode to type(), so the
     * contents are taken to begin with a Surv_t discriminator.
     */
    public static Surv_t extract (final org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode _tc = null;
    /**
     * Set while the TypeCode is being assembled; a nested call to type() during
     * StructSurvHelper.type() sees it and gets a recursive placeholder instead of starting the
     * build again.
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
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [1];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // The discriminator TypeCode is a CORBA short, matching read_short in read and
                    // write_short in write.
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                   
                    org.omg.CORBA.Any _anyOf0;
                    
                    _anyOf0 = org.omg.CORBA.ORB.init().create_any();
                    // This member label must equal the case label in read and write; changing one
                    // without the others makes encoded values unreadable.
                    _anyOf0.insert_short ((short) -4085);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurvHelper.type();
                    _members0[0] = new org.omg.CORBA.UnionMember (
                            "surv",
                            _anyOf0,
                            _tcOf_members0,
                            null);
                    
                    _tc = org.omg.CORBA.ORB.init ().create_union_tc (
                                Surv_tHelper.id (),
                                "Surv_t",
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

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_t read (final org.omg.CORBA.portable.InputStream _in)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_t _result = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_t();
        short _dis = (short)0;
        _dis = _in.read_short();
        // Only -4085 is accepted; e.g. an incoming discriminator of 0 ends in BAD_OPERATION before
        // any body bytes are consumed.
        switch (_dis)
        {
            
            case -4085 :
            {
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurv _surv = null;
                _surv = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurvHelper.read (_in);
                _result.surv(_surv);
                break;
            }
        
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return _result;
    }

    public static void write (final org.omg.CORBA.portable.OutputStream _out, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_t _s)
    {
        // The discriminator is written before the switch, so for an unsupported label the short is
        // already on the stream when BAD_OPERATION is thrown.
        _out.write_short (_s.discriminator ());
        switch (_s.discriminator ())
        {
            
            case -4085 :
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurvHelper.write (_out,_s.surv());
                break;
        
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
}
