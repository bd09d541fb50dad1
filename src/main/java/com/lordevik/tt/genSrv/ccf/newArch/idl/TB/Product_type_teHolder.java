/*
 * Wraps a mutable Product_type_te reference for CORBA out and inout parameters, delegating stream
 * reads, writes and the TypeCode to Product_type_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Product_type_teHolder
    implements Streamable
{

    /**
     * Null until assigned or filled by _read; the helper's write receives it as is.
     */
    public Product_type_te value;

    public Product_type_teHolder()
    {
        value = null;
    }

    public Product_type_teHolder(Product_type_te initialValue)
    {
        value = initialValue;
    }

    public void _read(InputStream i)
    {
        value = Product_type_teHelper.read(i);
    }

    public void _write(OutputStream o)
    {
        Product_type_teHelper.write(o, value);
    }

    public TypeCode _type()
    {
        return Product_type_teHelper.type();
    }
}
