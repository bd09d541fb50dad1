/*
 * Streamable wrapper that carries one CollecteSAO_t in its public value field. _read replaces
 * value with a record from CollecteSAO_tHelper.read, while _write and _type delegate to the same
 * helper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_5_01;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
*	Generated from IDL definition of struct "CollecteSAO_t"
*/

public final class CollecteSAO_tHolder
	implements Streamable
{
	public CollecteSAO_t value = null;

	public CollecteSAO_tHolder ()
	{
	} // ctor

	public CollecteSAO_tHolder (CollecteSAO_t initialValue)
	{
		value = initialValue;
	}

	public void _read (InputStream i)
	{
		value = CollecteSAO_tHelper.read (i);
	}

	public void _write (OutputStream o)
	{
		// value must be set and its arrays non-null before this call, because the helper reads
		// each array's length.
		CollecteSAO_tHelper.write (o,value);
	}

	public TypeCode _type ()
	{
		return CollecteSAO_tHelper.type ();
	}

}
