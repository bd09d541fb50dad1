/*
 * Boxes one CollecteSAO_t so that a CORBA call can read or replace it in place; _read, _write and
 * _type all delegate to CollecteSAO_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_1_0;

/**
 *	Generated from IDL definition of type "CollecteSAO_t"
 */

public final class CollecteSAO_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until it is set; _write with a null value fails inside CollecteSAO_tHelper.write when
	 * that method reads the fields.
	 */
	public CollecteSAO_t value = null;

	public CollecteSAO_tHolder ()
	{
	}

	public CollecteSAO_tHolder (CollecteSAO_t initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CollecteSAO_tHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CollecteSAO_tHelper.write (o,value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return CollecteSAO_tHelper.type ();
	}

}
