/*
 * Wraps one FileType_e in a mutable value field so CORBA out and inout parameters can hand a
 * result back, passing marshalling and the TypeCode to FileType_eHelper. value starts as null, and
 * _write throws NullPointerException inside the helper until it is set.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FileType_eHolder
    implements Streamable
{

    public FileType_e value;

    public FileType_eHolder()
    {
        value = null;
    }

    public FileType_eHolder(FileType_e initialValue)
    {
        value = initialValue;
    }

    public void _read(InputStream istream)
    {
        value = FileType_eHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        FileType_eHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return FileType_eHelper.type();
    }
}
