/*
 * Converts Date_t unions to and from CORBA streams and Any values, and builds the union's
 * TypeCode. write sends the short discriminator, then only the selected branch's value. read takes
 * the discriminator first and uses it to decide which branch, if any, to read next. The two switch
 * statements and the TypeCode's three labels must therefore stay in step. insert and extract pass
 * a Date_t through an Any using write and read, and type() builds the TypeCode once and caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class Date_tHelper
{
    private static String  _id = "IDL:tele/Date_t:1.0";

    /**
     * Marshals the union into an output stream from the Any, types the Any as this union, and
     * loads the data back into the Any.
     */
    public static void insert (org.omg.CORBA.Any a, Date_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static Date_t extract(org.omg.CORBA.Any a)
    {
        return read(a.create_input_stream());
    }

    /**
     * Union TypeCode built on the first type() call and reused afterwards.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set only during the TypeCode build, so a re-entrant call returns a recursive TypeCode for
     * this ID.
     */
    private static boolean __active = false;

    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if( __typeCode == null ) {
            synchronized( org.omg.CORBA.TypeCode.class ) {
                if( __typeCode == null ) {
                    if( __active ) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // The discriminator type is a CORBA short, matching the short that write and
                    // read put on the wire.
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_short);
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [3];
                org.omg.CORBA.Any _anyOf_members0 = null;
                org.omg.CORBA.TypeCode _tcOf_members0 = null;
                // Each member's label is an Any holding its short discriminator; branches 257 and
                // 258 carry a CORBA long, which maps to a Java int.
                _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();_anyOf_members0.insert_short((short)257);
                _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                _members0[0] = new org.omg.CORBA.UnionMember(
                    "inWorkingDate",
                    _anyOf_members0,
                    _tcOf_members0,
                    null);
                _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();_anyOf_members0.insert_short((short)258);
                _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                _members0[1] = new org.omg.CORBA.UnionMember(
                    "outOfWorkingDate",
                    _anyOf_members0,
                    _tcOf_members0,
                    null);
                _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();_anyOf_members0.insert_short((short)1329);
                // The 1329 branch takes its TypeCode from ARRETE_PERIODHelper.
                _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIODHelper.type();
                _members0[2] = new org.omg.CORBA.UnionMember(
                    "statementPeriod",
                    _anyOf_members0,
                    _tcOf_members0,
                    null);
                    // No default member is declared, so the union TypeCode lists exactly these
                    // three labelled members.
                    __typeCode = org.omg.CORBA.ORB.init().create_union_tc(id(),"Date_t",_disTypeCode0, _members0);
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

    public static Date_t read(org.omg.CORBA.portable.InputStream $is)
    {
        Date_t value = new Date_t();
        short _dis0;
        _dis0 = (short)0;
        // For 257 or 258 one long follows the discriminator, for 1329 an ARRETE_PERIOD follows,
        // and for any other value nothing more is read.
        _dis0 = $is.read_short();
        switch (_dis0) {
            case 257:
                int _inWorkingDate;
                _inWorkingDate = 0;
                _inWorkingDate = $is.read_long();
                value.inWorkingDate(_inWorkingDate);
                break;
            case 258:
                int _outOfWorkingDate;
                _outOfWorkingDate = 0;
                _outOfWorkingDate = $is.read_long();
                value.outOfWorkingDate(_outOfWorkingDate);
                break;
            case 1329:
                com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIOD _statementPeriod;
                _statementPeriod = null;
                _statementPeriod = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIODHelper.read($is);
                value.statementPeriod(_statementPeriod);
                break;
            // Any other discriminator leaves the union in its default state.
            default:
                value._default(_dis0);
                break;
        };
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, Date_t value)
    {
        // discriminator() throws BAD_OPERATION on an unset union, so writing one fails before
        // anything reaches the stream.
        $os.write_short(value.discriminator());
        switch(value.discriminator()) {
            case 257:
                $os.write_long(value.inWorkingDate());
                break;
            case 258:
                $os.write_long(value.outOfWorkingDate());
                break;
            case 1329:
                // The branch value comes from the getter matching the discriminator just written,
                // so the label and the value cannot disagree.
                com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.ARRETE_PERIODHelper.write($os, value.statementPeriod());
                break;
        default:
                // A value set through _default has no branch value; only the discriminator is sent.
                break;
        }
    }

}
