/*
 * Holds the result of one call as a CORBA struct: a short ORF_num_id, a return value of type
 * args_function, an ORF_status, an execution_time and two batch ids named PKF_Batch_chrono_id and
 * Neops_Batch_Chrono_id. The constructor sets the fields in declaration order, which is also the
 * order ORF_backHelper reads and writes them. equals compares the six fields in that order and
 * stops at the first difference. hashCode returns 0 for every instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

public final class ORF_back implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 3774865891169275104L;
    public short ORF_num_id = 0;
    public args_function return_val = null;
    /**
     * The field shares its simple name with its type. Inside this class, ORF_status in an
     * expression means the field, and it means the type only in declaration positions such as the
     * constructor parameter.
     */
    public ORF_status ORF_status = null;
    public int execution_time = 0;
    /**
     * Both batch ids travel as CORBA unsigned longs but are held in Java ints, so ids above
     * 2147483647 appear negative. For example, 3000000000 shows as -1294967296.
     */
    public int PKF_Batch_chrono_id = 0;
    public int Neops_Batch_Chrono_id = 0;

    public ORF_back()
    {
    }

    public ORF_back(
        short _ORF_num_id,
        args_function _return_val,
        ORF_status _ORF_status,
        int _execution_time,
        int _PKF_Batch_chrono_id,
        int _Neops_Batch_Chrono_id
    )
    {
        ORF_num_id = _ORF_num_id;
        return_val = _return_val;
        ORF_status = _ORF_status;
        execution_time = _execution_time;
        PKF_Batch_chrono_id = _PKF_Batch_chrono_id;
        Neops_Batch_Chrono_id = _Neops_Batch_Chrono_id;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct ORF_back {");
        _ret.append("\nshort ORF_num_id=");
        _ret.append(ORF_num_id);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.remote.args_function return_val=");
        _ret.append(return_val);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.remote.ORF_status ORF_status=");
        _ret.append(ORF_status);
        _ret.append(",");
        _ret.append("\nint execution_time=");
        _ret.append(execution_time);
        _ret.append(",");
        _ret.append("\nint PKF_Batch_chrono_id=");
        _ret.append(PKF_Batch_chrono_id);
        _ret.append(",");
        _ret.append("\nint Neops_Batch_Chrono_id=");
        _ret.append(Neops_Batch_Chrono_id);
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(o instanceof ORF_back)
        {
            ORF_back obj = (ORF_back)o;
            boolean res;
            res = ORF_num_id == obj.ORF_num_id;
            if(!res)
                return false;
            // && binds tighter than ||, so two null return values count as equal, and otherwise
            // args_function.equals decides.
            res = return_val == null && obj.return_val == null || (return_val != null && return_val.equals(obj.return_val) );
            if(!res)
                return false;
            // ORF_status is compared by reference with ==, not with equals, so two distinct
            // objects with the same content count as unequal here.
            res = ORF_status == obj.ORF_status;
            if(!res)
                return false;
            res = execution_time == obj.execution_time;
            if(!res)
                return false;
            res = PKF_Batch_chrono_id == obj.PKF_Batch_chrono_id;
            if(!res)
                return false;
            res = Neops_Batch_Chrono_id == obj.Neops_Batch_Chrono_id;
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
