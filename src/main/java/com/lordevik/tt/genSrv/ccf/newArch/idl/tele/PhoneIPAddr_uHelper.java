/*
 * Converts PhoneIPAddr_u values to and from CORBA streams and Any containers, and builds the
 * union's TypeCode: a short discriminator with four labelled members. read and write put the
 * discriminator short first, then the payload of the matching branch, and hand each payload to its
 * member type's helper. insert and extract go through write and read, and insert also stamps the
 * Any with the TypeCode from type(). type() builds the TypeCode once, keeps it in a static field
 * and returns it to later callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Phone or IP address or DNS name type
 */
public abstract class PhoneIPAddr_uHelper {

    /**
     * Repository id returned by id(). It serves as the TypeCode id and as the key of the recursive
     * TypeCode handed out during construction.
     */
    private static String  _id = "IDL:tele/PhoneIPAddr_u:1.0";

    public static void insert (final org.omg.CORBA.Any a, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u that)
    {
        // The value is marshalled into a scratch stream taken from the Any and then loaded back
        // with read_value, so the Any ends up holding the encoded form together with the union
        // TypeCode.
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u extract (final org.omg.CORBA.Any a)
    {
        // The Any's TypeCode is not checked here; its bytes are decoded as this union, so the Any
        // must hold an encoding such as the one insert produces.
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being assembled. A re-entrant call on the same thread, which the
     * synchronized locks allow, then gets a recursive placeholder instead of recursing without
     * end.
     */
    private static boolean __active = false;
    public static synchronized org.omg.CORBA.TypeCode type ()
    {
        // The check is repeated inside the lock on TypeCode.class, so only the first caller builds
        // the TypeCode and later callers return the cached instance.
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( id () );
                    }
                    __active = true;
                    org.omg.CORBA.TypeCode _disTypeCode0 = null;
                    _disTypeCode0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    // One member per branch. Each gets its label as a short inside an Any, and
                    // these labels match the case values in read, write and the union's accessors.
                    final org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    org.omg.CORBA.Any _anyOf_members0 = null;
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)0);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members0[0] = new org.omg.CORBA.UnionMember (
                        "dummy",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)1);
                    // Member TypeCodes come from the member types' own helpers, so changing one of
                    // those types also changes this union's TypeCode.
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.PHONENRHelper.type();
                    _members0[1] = new org.omg.CORBA.UnionMember (
                        "phoneNb",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)2);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdressHelper.type();
                    _members0[2] = new org.omg.CORBA.UnionMember (
                        "ipAddress",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                    _anyOf_members0.insert_short ((short)3);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINNameHelper.type();
                    _members0[3] = new org.omg.CORBA.UnionMember (
                        "Namedomain",
                        _anyOf_members0,
                        _tcOf_members0,
                        null);
                    // The TypeCode is cached, and the guard cleared, only after all four members
                    // are filled in.
                    __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (id (), "PhoneIPAddr_u", _disTypeCode0, _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    /**
     * For example, a stream holding short 2 followed by an IPAdress encoding yields a union whose
     * ipAddress() returns that address. Any discriminator outside 0 to 3 raises BAD_OPERATION and
     * no value is returned.
     */
    public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u read (final org.omg.CORBA.portable.InputStream $is)
    {
        final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u ();
        short _dis0 = (short)0;
        _dis0 = $is.read_short ();
        switch (_dis0)
        {
            case 0:
                byte _dummy = (byte)0;
                _dummy = $is.read_octet ();
                value.dummy (_dummy);
                break;
            case 1:
                char[] _phoneNb = null;
                _phoneNb = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.PHONENRHelper.read ($is);
                value.phoneNb (_phoneNb);
                break;
            case 2:
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress _ipAddress = null;
                _ipAddress = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdressHelper.read ($is);
                value.ipAddress (_ipAddress);
                break;
            case 3:
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINName _Namedomain = null;
                _Namedomain = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINNameHelper.read ($is);
                value.Namedomain (_Namedomain);
                break;
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
        return value;
    }

    public static void write (final org.omg.CORBA.portable.OutputStream $os, final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u value)
    {
        // discriminator() throws BAD_OPERATION on a union with no branch selected, before anything
        // is written.
        $os.write_short (value.discriminator ());
        switch (value.discriminator ())
        {
            case 0:
                $os.write_octet (value.dummy ());
                break;
            case 1:
                com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.PHONENRHelper.write ($os, value.phoneNb ());
                break;
            case 2:
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdressHelper.write ($os, value.ipAddress ());
                break;
            case 3:
                com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.DOMAINNameHelper.write ($os, value.Namedomain ());
                break;
            // Discriminators set through _default, such as 4, have no payload encoding here and
            // are rejected.
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
}
