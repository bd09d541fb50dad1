/*
 * Collects CDR-encoded output in memory and returns everything written so far as a byte array.
 */
package com.lordevik.tt.genSrv.Components.Utilities.CDR;

import java.io.ByteArrayOutputStream;

public class CDRByteArrayOutputStream extends CDROutputStream
{
	public CDRByteArrayOutputStream()
	{
		super(new ByteArrayOutputStream());
	}

	public byte[] toByteArray()
	{
		return ((ByteArrayOutputStream) getWrappedStream()).toByteArray();
	}
}
