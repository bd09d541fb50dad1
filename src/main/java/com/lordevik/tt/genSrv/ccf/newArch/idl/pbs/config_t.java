/*
 * Carries a single integer option as a CORBA struct value. toString prints it as struct config_t
 * with its option on its own line. equals is true only for the same object or another config_t
 * whose option is equal, and it returns false for null or any other class. hashCode returns 0 for
 * every instance, which keeps it consistent with equals because equal options always give the same
 * hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.pbs;

public final class config_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -7188603648663358016L;
    public int option = 0;

    public config_t()
    {
    }

    public config_t(
        int _option
    )
    {
        option = _option;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct config_t {");
        _ret.append("\nint option=");
        _ret.append(option);
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(o instanceof config_t)
        {
            config_t obj = (config_t)o;
            boolean res;
            res = option == obj.option;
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
