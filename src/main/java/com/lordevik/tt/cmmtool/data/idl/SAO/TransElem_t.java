/*
 * Plain data holder with nine public fields of int, short and byte types. The full constructor
 * assigns them in declaration order, and the no-argument constructor leaves every field at zero.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class TransElem_t
        implements org.omg.CORBA.portable.IDLEntity
{
    public TransElem_t ()
    {
    }

    /**
     * Argument order matches field order. Swapping two byte or two int arguments compiles without
     * error because they share a type.
     */
    public TransElem_t (
            int _Date,
            short _AmtTrans,
            byte _TypeTrans,
            byte _PayTrans,
            byte _TimeTrans,
            byte _TimeTransPay,
            int _NumPC,
            int _NumTr,
            byte _CmptRd
    )
    {
        Date = _Date;
        AmtTrans = _AmtTrans;
        TypeTrans = _TypeTrans;
        PayTrans = _PayTrans;
        TimeTrans = _TimeTrans;
        TimeTransPay = _TimeTransPay;
        NumPC = _NumPC;
        NumTr = _NumTr;
        CmptRd = _CmptRd;
    }

    public int Date = 0;
    public short AmtTrans = (short) 0;
    public byte TypeTrans = (byte) 0;
    public byte PayTrans = (byte) 0;
    public byte TimeTrans = (byte) 0;
    public byte TimeTransPay = (byte) 0;
    public int NumPC = 0;
    public int NumTr = 0;
    public byte CmptRd = (byte) 0;
}
