/*
 * Data carrier with three public fields: an int DateColl, a short NumColl and a byte PayType. All
 * default to 0, and the constructor stores them as given.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class EnteteColl_t implements org.omg.CORBA.portable.IDLEntity
{        
    public int DateColl = 0;
    public short NumColl = 0;
    public byte PayType = 0;

    public EnteteColl_t ()
    {
    }

    public EnteteColl_t (
    	  int _DateColl,
    	  short _NumColl,
    	  byte _PayType
    )
    {
        DateColl = _DateColl;
        NumColl = _NumColl;
        PayType = _PayType;
    }

}
