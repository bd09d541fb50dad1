/*
 * Describes one call request as a CORBA struct with a short ORF_num_id, two args_function values
 * named args_entry and args_back, and a short alarm. The four-argument constructor takes the
 * fields in declaration order, the same order in which ORF_applyHelper reads and writes them.
 * equals checks the fields in that order and returns false at the first mismatch. It compares the
 * two args_function fields through their own equals and counts two nulls as equal. hashCode
 * returns 0 for every instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

public final class ORF_apply implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -4187855183420737799L;
    public short ORF_num_id = 0;
    /**
     * args_entry and args_back start as null. ORF_applyHelper.write hands them to
     * args_function_tHelper.write exactly as they are stored here.
     */
    public args_function args_entry = null;
    public args_function args_back = null;
    public short alarm = 0;

    public ORF_apply()
    {
    }

    public ORF_apply(
        short _ORF_num_id,
        args_function _args_entry,
        args_function _args_back,
        short _alarm
    )
    {
        ORF_num_id = _ORF_num_id;
        args_entry = _args_entry;
        args_back = _args_back;
        alarm = _alarm;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct ORF_apply {");
        _ret.append("\nshort ORF_num_id=");
        _ret.append(ORF_num_id);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.remote.args_function args_entry=");
        _ret.append(args_entry);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.remote.args_function args_back=");
        _ret.append(args_back);
        _ret.append(",");
        _ret.append("\nshort alarm=");
        _ret.append(alarm);
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(o instanceof ORF_apply)
        {
            ORF_apply obj = (ORF_apply)o;
            boolean res;
            res = ORF_num_id == obj.ORF_num_id;
            if(!res)
                return false;
            // && binds tighter than ||, so a null field matches only a null field, and a non-null
            // one must be equal under args_function.equals.
            res = args_entry == null && obj.args_entry == null || (args_entry != null && args_entry.equals(obj.args_entry) );
            if(!res)
                return false;
            res = args_back == null && obj.args_back == null || (args_back != null && args_back.equals(obj.args_back) );
            if(!res)
                return false;
            res = alarm == obj.alarm;
            if(!res)
                return false;
            return res;
        }
        else
            return false;
    }

    public int hashCode()
    {
        return 0;
    }
}
