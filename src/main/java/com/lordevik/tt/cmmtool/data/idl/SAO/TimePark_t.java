/*
 * Plain data holder for two int arrays kept by reference; TimePark_tHelper requires each to hold
 * five elements when writing.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class TimePark_t
        implements org.omg.CORBA.portable.IDLEntity
{
    public TimePark_t ()
    {
    }

    public TimePark_t (
            int[] _TimeParkPaid,
            int[] _TimeStrRec
    )
    {
        TimeParkPaid = _TimeParkPaid;
        TimeStrRec = _TimeStrRec;
    }

    public int[] TimeParkPaid = null;
    public int[] TimeStrRec = null;
}
