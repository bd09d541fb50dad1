/*
 * Holds a device record of two strings, pndCode and version, as a plain CORBA struct value that
 * NeopsDevice_tHelper writes to and reads from streams and that NeopsDevice_tHolder wraps for out
 * and inout arguments. Both fields start as empty strings, so a default instance passes the
 * helper's length checks without touching null. equals compares both fields with String.equals and
 * counts two nulls as equal. hashCode returns 0 for every instance, so equal objects always share
 * a hash. toString prints a null field as the bare word null and a set field inside double quotes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

public final class NeopsDevice_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -2595576767578620106L;
    public String pndCode = "";
    public String version = "";

    public NeopsDevice_t()
    {
    }

    public NeopsDevice_t(
        String _pndCode,
        String _version
    )
    {
        pndCode = _pndCode;
        version = _version;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct NeopsDevice_t {");
        _ret.append("\njava.lang.String pndCode=");
        _ret.append(pndCode != null ? '\"' + pndCode + '\"' : null);
        _ret.append(",");
        _ret.append("\njava.lang.String version=");
        _ret.append(version != null ? '\"' + version + '\"' : null);
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(o instanceof NeopsDevice_t)
        {
            NeopsDevice_t obj = (NeopsDevice_t)o;
            boolean res;
            res = (pndCode == null && obj.pndCode == null) || (pndCode != null && pndCode.equals(obj.pndCode) );
            if(!res)
                return false;
            res = (version == null && obj.version == null) || (version != null && version.equals(obj.version) );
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
