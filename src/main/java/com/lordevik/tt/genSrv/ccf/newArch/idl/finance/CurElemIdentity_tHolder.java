/*
 * Wraps a CurElemIdentity_t so it can be passed as a CORBA out or inout value; reading, writing
 * and the TypeCode are all delegated to CurElemIdentity_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class CurElemIdentity_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CurElemIdentity_t value;

	public CurElemIdentity_tHolder ()
	{
	}
	public CurElemIdentity_tHolder(CurElemIdentity_t initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = CurElemIdentity_tHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		CurElemIdentity_tHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return CurElemIdentity_tHelper.type();
	}
}
