/*
 * Data carrier with two short arrays, NbrFreeTck and NbrFreeTim, both null by default; the
 * constructor stores the given array references without copying.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class FreeElem_t implements org.omg.CORBA.portable.IDLEntity
{        
    public short[] NbrFreeTck = null;
    public short[] NbrFreeTim = null;

    public FreeElem_t ()
    {
    }

    public FreeElem_t (
    	  short[] _NbrFreeTck,
    	  short[] _NbrFreeTim
    )
    {
        NbrFreeTck = _NbrFreeTck;
        NbrFreeTim = _NbrFreeTim;
    }

}
