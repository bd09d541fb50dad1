/*
 * Holds one value of the IDL struct DailyTable_t, made of six HH_MN fields, a DAILY_TABLE_USER
 * sequence capped at 5 entries, and a DailyTableLine_t sequence with no cap. All fields are public
 * and set directly. DailyTable_tHelper marshals these fields in declaration order, and
 * DailyTable_tHolder wraps one instance for Holder-based parameters. toString renders the fields
 * in that same order and equals compares them one by one. hashCode returns a constant, so equal
 * instances always share a hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class DailyTable_t
    implements org.omg.CORBA.portable.IDLEntity
{
    //  Instance Variables
    private static final long serialVersionUID = -3181429945737327229L;

    /**
     * Six time values, paired as open and close entries for coins, card and banknote; each is
     * handed unchanged to HH_MNHelper.write when the struct is marshalled.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN openCoinsEntry;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN closeCoinsEntry;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN openCardEntry;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN closeCardEntry;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN openBanknoteEntry;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN closeBanknoteEntry;
    /**
     * DailyTable_tHelper throws MARSHAL when reading or writing more than 5 entries, so the array
     * length must stay within 0 to 5 for the value to travel.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USER userDailyTableSeq[];
    /**
     * Has no length limit on the wire; its length is written as a CORBA long ahead of the
     * elements.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_t dailyTableLineSeq[];

    //  Constructors

    public DailyTable_t ()
    {
        // Every field starts null, so whoever builds the value, including DailyTable_tHelper.read,
        // must fill both arrays before write is called, since write reads their lengths.
        openCoinsEntry = null;
        closeCoinsEntry = null;
        openCardEntry = null;
        closeCardEntry = null;
        openBanknoteEntry = null;
        closeBanknoteEntry = null;
        userDailyTableSeq = null;
        dailyTableLineSeq = null;
    }

    /**
     * Stores the given references as they are; the arrays are shared with the caller rather than
     * copied, so later changes to them show through this instance.
     */
    public DailyTable_t (
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _openCoinsEntry,
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _closeCoinsEntry,
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _openCardEntry,
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _closeCardEntry,
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _openBanknoteEntry,
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _closeBanknoteEntry,
        com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USER[] _userDailyTableSeq,
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_t[] _dailyTableLineSeq
    )
    {
        openCoinsEntry = _openCoinsEntry;
        closeCoinsEntry = _closeCoinsEntry;
        openCardEntry = _openCardEntry;
        closeCardEntry = _closeCardEntry;
        openBanknoteEntry = _openBanknoteEntry;
        closeBanknoteEntry = _closeBanknoteEntry;
        userDailyTableSeq = _userDailyTableSeq;
        dailyTableLineSeq = _dailyTableLineSeq;
    }

    //  Methods

    public String toString()
    {
        // Builds multi-line text with one "type name=value" entry per field in declaration order;
        // nested values go through StringBuffer.append(Object), which appends "null" for null
        // references.
        StringBuffer _ret = new StringBuffer( "struct DailyTable_t {" );
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HH_MN openCoinsEntry=" ); _ret.append(openCoinsEntry); _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HH_MN closeCoinsEntry=" ); _ret.append(closeCoinsEntry); _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HH_MN openCardEntry=" ); _ret.append(openCardEntry); _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HH_MN closeCardEntry=" ); _ret.append(closeCardEntry); _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HH_MN openBanknoteEntry=" ); _ret.append(openBanknoteEntry); _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HH_MN closeBanknoteEntry=" ); _ret.append(closeBanknoteEntry); _ret.append(",");
        // A null array appends "null" right after the opening brace; otherwise each element goes
        // on its own line and the list is closed with a newline and brace, so an empty array gives
        // "{\n}".
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USER[] userDailyTableSeq=" );_ret.append("{");
        if( userDailyTableSeq == null  ) _ret.append( userDailyTableSeq );
        else {
            for( int _i0 = 0; _i0 < userDailyTableSeq.length; ++_i0 ) {
                // The comma is added only when the index is below length - 1, so two elements a
                // and b render as "{\na,\nb\n}" with no trailing comma.
                _ret.append( "\n" ); _ret.append(userDailyTableSeq[_i0]); if( _i0 < userDailyTableSeq.length - 1 )_ret.append( "," );
            }
            _ret.append( "\n" );_ret.append("}");
        }
        _ret.append( "," );
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_t[] dailyTableLineSeq=" );_ret.append("{");
        if( dailyTableLineSeq == null  ) _ret.append( dailyTableLineSeq );
        else {
            for( int _i0 = 0; _i0 < dailyTableLineSeq.length; ++_i0 ) {
                _ret.append( "\n" ); _ret.append(dailyTableLineSeq[_i0]); if( _i0 < dailyTableLineSeq.length - 1 )_ret.append( "," );
            }
            _ret.append( "\n" );_ret.append("}");
        }
        _ret.append( "\n}" );
        return _ret.toString();
    }

    /**
     * Equal only when every HH_MN field matches (null matches only null) and both arrays have the
     * same length with pairwise equal elements in order; the first mismatch returns false at once.
     */
    public boolean equals(Object o) {
        if( this == o ) return true;
        if( o == null ) return false;
        if( o instanceof DailyTable_t ) {
            DailyTable_t obj = (DailyTable_t) o;
            boolean res = ( openCoinsEntry == null && obj.openCoinsEntry == null ) ||
                ( openCoinsEntry != null && openCoinsEntry.equals( obj.openCoinsEntry ) );
            if( !res ) return false;
            res = ( closeCoinsEntry == null && obj.closeCoinsEntry == null ) ||
                ( closeCoinsEntry != null && closeCoinsEntry.equals( obj.closeCoinsEntry ) );
            if( !res ) return false;
            res = ( openCardEntry == null && obj.openCardEntry == null ) ||
                ( openCardEntry != null && openCardEntry.equals( obj.openCardEntry ) );
            if( !res ) return false;
            res = ( closeCardEntry == null && obj.closeCardEntry == null ) ||
                ( closeCardEntry != null && closeCardEntry.equals( obj.closeCardEntry ) );
            if( !res ) return false;
            res = ( openBanknoteEntry == null && obj.openBanknoteEntry == null ) ||
                ( openBanknoteEntry != null && openBanknoteEntry.equals( obj.openBanknoteEntry ) );
            if( !res ) return false;
            res = ( closeBanknoteEntry == null && obj.closeBanknoteEntry == null ) ||
                ( closeBanknoteEntry != null && closeBanknoteEntry.equals( obj.closeBanknoteEntry ) );
            if( !res ) return false;
            // Lengths are compared first so the loop can index both arrays with the same bound;
            // the loop stops as soon as one pair differs.
            res = userDailyTableSeq.length == obj.userDailyTableSeq.length;
            if( res ) {
                int _i0 = 0;
                while( res && _i0 < userDailyTableSeq.length ) {
                    res = ( userDailyTableSeq[_i0] == null && obj.userDailyTableSeq[_i0] == null ) ||
                        ( userDailyTableSeq[_i0] != null && userDailyTableSeq[_i0].equals( obj.userDailyTableSeq[_i0] ) );
                    ++_i0;
                }
            }
            if( !res ) return false;
            res = dailyTableLineSeq.length == obj.dailyTableLineSeq.length;
            if( res ) {
                int _i0 = 0;
                while( res && _i0 < dailyTableLineSeq.length ) {
                    res = ( dailyTableLineSeq[_i0] == null && obj.dailyTableLineSeq[_i0] == null ) ||
                        ( dailyTableLineSeq[_i0] != null && dailyTableLineSeq[_i0].equals( obj.dailyTableLineSeq[_i0] ) );
                    ++_i0;
                }
            }
            return res;
        }
        return false;
    }

    /**
     * Returning 0 for every instance keeps hashCode consistent with equals whatever the field
     * contents.
     */
    public int hashCode()
    {
        return 0;
    }

}
