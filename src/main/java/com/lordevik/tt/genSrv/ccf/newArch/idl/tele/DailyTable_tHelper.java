/*
 * Converts DailyTable_t values to and from CORBA streams and Any values, and builds the struct's
 * TypeCode. write emits the six HH_MN fields in order, then the length and elements of the user
 * sequence, then the length and elements of the line sequence. read consumes exactly that order,
 * so the two methods must change together and match the TypeCode member order. insert and extract
 * pass an Any through write and read, and type() caches a struct TypeCode built from the member
 * helpers' TypeCodes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class DailyTable_tHelper
{
    /**
     * Repository ID returned by id(), used both for the struct TypeCode and for the recursive
     * TypeCode placeholder.
     */
    private static String  _id = "IDL:tele/DailyTable_t:1.0";

    /**
     * Writes the value into an output stream obtained from the Any, sets the Any's type to this
     * struct, then loads the written data back with read_value so the Any holds the marshalled
     * form.
     */
    public static void insert (org.omg.CORBA.Any a, DailyTable_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Reads a DailyTable_t from the Any's contents, relying on the Any holding this struct's
     * layout as insert produces it.
     */
    public static DailyTable_t extract(org.omg.CORBA.Any a)
    {
        return read(a.create_input_stream());
    }

    /**
     * TypeCode built on the first type() call and returned on every later call.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * True only while type() is building the TypeCode, so a re-entrant call during that build gets
     * a recursive TypeCode for this ID instead of recursing endlessly.
     */
    private static boolean __active = false;

    /**
     * Holds the helper class lock and then TypeCode.class, rechecking the cache inside the inner
     * lock so only one thread builds it.
     */
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if( __typeCode == null ) {
            synchronized( org.omg.CORBA.TypeCode.class ) {
                if( __typeCode == null ) {
                    if( __active ) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // Eight members, in the same order read and write use; each member's TypeCode
                    // comes from its own type's helper.
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember(
                            "openCoinsEntry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type();
                    _members0[1] = new org.omg.CORBA.StructMember(
                            "closeCoinsEntry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type();
                    _members0[2] = new org.omg.CORBA.StructMember(
                            "openCardEntry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type();
                    _members0[3] = new org.omg.CORBA.StructMember(
                            "closeCardEntry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type();
                    _members0[4] = new org.omg.CORBA.StructMember(
                            "openBanknoteEntry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.type();
                    _members0[5] = new org.omg.CORBA.StructMember(
                            "closeBanknoteEntry",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USERHelper.type();
                    // Sequence TypeCode bounded at 5, matching the length checks in read and
                    // write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(5, _tcOf_members0);
                    _members0[6] = new org.omg.CORBA.StructMember(
                            "userDailyTableSeq",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_tHelper.type();
                    // A bound of 0 makes this an unbounded sequence TypeCode.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members0[7] = new org.omg.CORBA.StructMember(
                            "dailyTableLineSeq",
                            _tcOf_members0,
                            null);
                    // Built with id() and the name "DailyTable_t"; once stored, the null checks
                    // above skip the whole build on later calls.
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),"DailyTable_t",_members0);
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

    public static DailyTable_t read(org.omg.CORBA.portable.InputStream $is)
    {
        // The no-argument constructor leaves every field null, and each is then assigned from the
        // stream in wire order.
        DailyTable_t value = new DailyTable_t();
        value.openCoinsEntry = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read($is);
        value.closeCoinsEntry = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read($is);
        value.openCardEntry = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read($is);
        value.closeCardEntry = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read($is);
        value.openBanknoteEntry = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read($is);
        value.closeBanknoteEntry = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.read($is);
        // userDailyTableSeq is a bounded sequence of at most 5 entries
        int _len0 = $is.read_long();
        // A read length above 5 raises MARSHAL with COMPLETED_MAYBE before any array is allocated;
        // for example 6 throws, while 0 yields an empty array.
        if (_len0 > 5) throw new org.omg.CORBA.MARSHAL(0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.userDailyTableSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USER[_len0];
        for(int _o0 = 0;_o0 < value.userDailyTableSeq.length; ++_o0)
            value.userDailyTableSeq[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USERHelper.read($is);
        // This length is not checked against any bound; the array is sized to it directly.
        int _len1 = $is.read_long();
        value.dailyTableLineSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_t[_len1];
        for(int _o1 = 0;_o1 < value.dailyTableLineSeq.length; ++_o1)
            value.dailyTableLineSeq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_tHelper.read($is);
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream $os, DailyTable_t value)
    {
        // Each HH_MN field goes to its helper as it is, in the order read expects.
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write($os, value.openCoinsEntry);
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write($os, value.closeCoinsEntry);
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write($os, value.openCardEntry);
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write($os, value.closeCardEntry);
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write($os, value.openBanknoteEntry);
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MNHelper.write($os, value.closeBanknoteEntry);
        	// Checked before any sequence data is written, although the six HH_MN fields are
        	// already in the stream when it throws.
        	if( value.userDailyTableSeq.length > 5 )
                throw new org.omg.CORBA.MARSHAL(0,
                    org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        // Length prefix first, then each element through DAILY_TABLE_USERHelper; read uses the
        // prefix to size its array.
        $os.write_long(value.userDailyTableSeq.length);
        for(int _i0 = 0; _i0 < value.userDailyTableSeq.length; ++_i0)
            com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USERHelper.write($os, value.userDailyTableSeq[_i0]);
        // Same length-then-elements layout as above, with no size check.
        $os.write_long(value.dailyTableLineSeq.length);
        for(int _i0 = 0; _i0 < value.dailyTableLineSeq.length; ++_i0)
            com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_tHelper.write($os, value.dailyTableLineSeq[_i0]);
    }

}
