/*
 * Wraps one ProductType_e as a Streamable for out or inout use; _read, _write and _type delegate
 * to ProductType_eHelper, and value starts null unless given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ProductType_eHolder
	implements org.omg.CORBA.portable.Streamable
{
	public ProductType_e value;
	public ProductType_eHolder()
	{
		this.value = null;
	}
	public ProductType_eHolder(ProductType_e initial)
	{
		this.value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = ProductType_eHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		ProductType_eHelper.write(ostream,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ProductType_eHelper.type();
	}

}
