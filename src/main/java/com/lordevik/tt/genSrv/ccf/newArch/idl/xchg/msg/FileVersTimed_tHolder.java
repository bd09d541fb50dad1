/*
 * Carries one FileVersTimed_t in a public value field for CORBA out and inout parameters,
 * delegating reading, writing and the TypeCode to FileVersTimed_tHelper. value stays null until
 * the second constructor or a caller supplies it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FileVersTimed_tHolder
    implements Streamable
{

    public FileVersTimed_t value;

    public FileVersTimed_tHolder()
    {
        value = null;
    }

    public FileVersTimed_tHolder(FileVersTimed_t initialValue)
    {
        value = initialValue;
    }

    public void _read(InputStream istream)
    {
        value = FileVersTimed_tHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        FileVersTimed_tHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return FileVersTimed_tHelper.type();
    }
}
