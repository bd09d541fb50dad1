package com.lordevik.tt.genSrv.Components.LogEvent;

/**
 * Lets objects be written after data already in a stream that was opened with a header, so one
 * ObjectInputStream can read the whole file.
 */
class AppendObjectOutputStream extends java.io.ObjectOutputStream
{
	AppendObjectOutputStream(final java.io.OutputStream os) throws java.io.IOException
	{
		super(os);
		// Clears back-references, so no object written here refers to handles from an earlier
		// write session.
		reset();
	}
	// No header is written, so objects can be appended to an existing stream
	protected void writeStreamHeader() throws java.io.IOException
	{
	}
}
