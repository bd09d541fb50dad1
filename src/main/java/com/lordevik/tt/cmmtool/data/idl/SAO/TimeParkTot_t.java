/*
 * Plain data holder for two int arrays; TimeParkTot_tHelper writes each only when it has exactly
 * five elements.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class TimeParkTot_t
        implements org.omg.CORBA.portable.IDLEntity
{
    public TimeParkTot_t ()
    {
    }

    public TimeParkTot_t (
            int[] _TimePark,
            int[] _TimeStrRecTot
    )
    {
        TimePark = _TimePark;
        TimeStrRecTot = _TimeStrRecTot;
    }

    public int[] TimePark = null;
    public int[] TimeStrRecTot = null;
}
