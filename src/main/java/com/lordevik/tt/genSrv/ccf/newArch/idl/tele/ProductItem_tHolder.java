/*
 * Wraps one ProductItem_t so it can be passed where a Streamable is needed, such as an out or
 * inout argument; _read, _write and _type delegate to ProductItem_tHelper, and value starts null
 * unless given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ProductItem_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public ProductItem_t value;
	public ProductItem_tHolder()
	{
		this.value = null;
	}
	public ProductItem_tHolder(ProductItem_t initial)
	{
		this.value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = ProductItem_tHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		ProductItem_tHelper.write(ostream,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ProductItem_tHelper.type();
	}

}
