/*
 * Wraps one TG_StockProduct_t so it can be passed as a CORBA out or inout argument, handing
 * reading, writing and TypeCode lookup to TG_StockProduct_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TG_StockProduct_tHolder
	implements Streamable
{
	public TG_StockProduct_t value;

	public TG_StockProduct_tHolder ()
	{
		// Starts with no value until one is assigned or _read fills it.
		value = null;
	}

	public TG_StockProduct_tHolder (TG_StockProduct_t initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream _in)
	{
		value = TG_StockProduct_tHelper.read(_in);
	}

	public void _write(OutputStream _out)
	{
		TG_StockProduct_tHelper.write(_out,value);
	}

	public TypeCode _type()
	{
		return TG_StockProduct_tHelper.type();
	}

}
