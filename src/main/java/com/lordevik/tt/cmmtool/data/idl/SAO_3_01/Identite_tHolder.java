/*
 * Wraps an Identite_t in a mutable Streamable holder, so it can be passed as a CORBA out or inout
 * argument; reading, writing and type lookup are all delegated to Identite_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_3_01;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Identite_tHolder implements Streamable
{
	public Identite_t value = null;

	public Identite_tHolder()
	{
	}

	public Identite_tHolder(Identite_t initialValue)
	{
		this.value = initialValue;
	}

	public void _read (InputStream i)
	{
		value = Identite_tHelper.read (i);
	}

	public void _write (OutputStream o)
	{
		Identite_tHelper.write (o,value);
	}
	
    public TypeCode _type()
	{
		return Identite_tHelper.type ();
    }

}
