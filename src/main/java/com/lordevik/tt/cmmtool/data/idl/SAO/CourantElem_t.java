/*
 * Data carrier for one CourantElem_t struct: public fields, no behaviour, and a constructor that
 * stores each argument reference as given. CourantElem_tHelper reads and writes these fields in
 * declaration order.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CourantElem_t implements org.omg.CORBA.portable.IDLEntity
{        
    /**
     * Sent on the wire as an AnsiTime_t alias of a signed CORBA long.
     */
    public int Date = 0;
    /**
     * Mapped from an unsigned short, so values above 32767 appear negative here.
     */
    public short Number = 0;
    /**
     * Each one-dimensional sequence field must be non-null and hold at most one element before
     * CourantElem_tHelper.write runs; a longer array makes it throw MARSHAL.
     */
    public com.lordevik.tt.cmmtool.data.idl.SAO.CoinElem_t[] Pay_Coin = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.BillElem_t[] Pay_Bill = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.CheqElem_t[] Pay_Cheq = null;
    /**
     * The outer array holds at most one seqCardElem_t. In the TypeCode, each inner sequence is
     * bounded to 8 cards.
     */
    public com.lordevik.tt.cmmtool.data.idl.SAO.CardElem_t[][] Pay_Card = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_t[] Pay_Mixte = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t Time_Park = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t[] Pay_Str = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_t[] Free_Time = null;
    /**
     * Must have exactly 10 entries when written; read always allocates 10.
     */
    public short[] NbrTickTranchePay = null;
    public com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t Time_Park_Tot = null;

    public CourantElem_t ()
    {
    }

    public CourantElem_t (
    	  int _Date,
    	  short _Number,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.CoinElem_t[] _Pay_Coin,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.BillElem_t[] _Pay_Bill,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.CheqElem_t[] _Pay_Cheq,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.CardElem_t[][] _Pay_Card,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_t[] _Pay_Mixte,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_t _Time_Park,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t[] _Pay_Str,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_t[] _Free_Time,
    	  short[] _NbrTickTranchePay,
    	  com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_t _Time_Park_Tot
    )
    {
        Date = _Date;
        Number = _Number;
        Pay_Coin = _Pay_Coin;
        Pay_Bill = _Pay_Bill;
        Pay_Cheq = _Pay_Cheq;
        Pay_Card = _Pay_Card;
        Pay_Mixte = _Pay_Mixte;
        Time_Park = _Time_Park;
        Pay_Str = _Pay_Str;
        Free_Time = _Free_Time;
        NbrTickTranchePay = _NbrTickTranchePay;
        Time_Park_Tot = _Time_Park_Tot;
    }

}
