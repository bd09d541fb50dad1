/*
 * Holds one IDL struct record as four public mutable fields: an int start_date, a FileDesc_t
 * descriptor, a raw byte array and a version string. The no-argument constructor leaves file_desc
 * and data null and file_version empty, while the other constructor stores the given references as
 * they are, without copying. toString renders every field, and equals compares the fields one by
 * one, matching the byte arrays by content.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class FileVersTimed_t
    implements IDLEntity
{

    private static final long serialVersionUID = -1663283597239084458L;
    public int start_date;
    public FileDesc_t file_desc;
    public byte data[];
    public String file_version;

    public FileVersTimed_t()
    {
        start_date = 0;
        file_desc = null;
        data = null;
        file_version = "";
    }

    public FileVersTimed_t(int _start_date, FileDesc_t _file_desc, byte _data[], String _file_version)
    {
        start_date = _start_date;
        file_desc = _file_desc;
        data = _data;
        file_version = _file_version;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct FileVersTimed_t {");
        _ret.append("\nint start_date=");
        _ret.append(start_date);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
        _ret.append(file_desc);
        _ret.append(",");
        _ret.append("\nbyte[] data=");
        _ret.append("{");
        if(data == null)
        {
            _ret.append(data);
        } else
        {
            int _i0 = 0;
            while(_i0 < data.length) 
            {
                // Each byte is cast to int, so it prints as a signed number from -128 to 127. For
                // example, 0xFF prints as -1, not as a character.
                _ret.append((int)data[_i0]);
                if(_i0 < data.length - 1)
                    _ret.append(",");
                _i0++;
            }
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\njava.lang.String file_version=");
        // A non-null version is wrapped in double quotes, while a null one is appended as the
        // plain text null.
        _ret.append(file_version != null ? (new StringBuilder()).append('"').append(file_version).append('"').toString() : null);
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(o instanceof FileVersTimed_t)
        {
            FileVersTimed_t obj = (FileVersTimed_t)o;
            boolean res = start_date == obj.start_date;
            if(!res)
                return false;
            // A reference field matches when both sides are null, or when this side's own equals
            // accepts the other side's value.
            res = (file_desc == null && obj.file_desc == null) || (file_desc != null && file_desc.equals(obj.file_desc));
            if(!res)
                return false;
            // null-safe element-wise comparison
            res = Arrays.equals(data, obj.data);

            if(!res)
                return false;
            res = (file_version == null && obj.file_version == null) || (file_version != null && file_version.equals(obj.file_version));
            return res;
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return 0;
    }
}
