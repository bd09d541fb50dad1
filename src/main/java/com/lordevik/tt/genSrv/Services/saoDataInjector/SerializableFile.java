/*
 * Wraps a file path and carries the file's bytes through Java serialization, so the receiving side
 * gets the content rather than just the path. On the sending side writeObject writes the inherited
 * path fields, then an int length and the bytes, taken from the cached _body or read fresh from
 * the source file. readObject reads those back into _body. After that _srcFile is null, so
 * getBuffer returns the transmitted bytes and never touches the disk.
 */
package com.lordevik.tt.genSrv.Services.saoDataInjector;

import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableFile extends File implements Serializable
{
	private static final long	serialVersionUID	= -1223465017508096069L;
	
	private transient byte[]	_body;
	private transient File		_srcFile;
	
	
	
	/**
	 * @param baseFile
	 */
	public SerializableFile(final File baseFile)
	{
		// Rebuilds the same path through the parent/name constructor, so the inherited File state
		// that defaultWriteObject serializes names the source file.
		super(baseFile.getParent(), baseFile.getName());
		_srcFile = baseFile;
	}
	
	
	
	/**
	 * Override the way to Write Object into a stream
	 */
	private synchronized void writeObject(final ObjectOutputStream output) throws IOException
	{
		// The order here (default fields, int length, then bytes) is the stream format that
		// readObject reads back in the same order.
		output.defaultWriteObject();
		if (_body == null)
		{
			output.writeInt((int) length());
			output.write(getFillContent());
		}
		else
		{
			output.writeInt(_body.length);
			output.write(_body);
		}
		output.flush();
	}
	
	
	
	/**
	 * Override the way to read Object from a stream
	 */
	private synchronized void readObject(final ObjectInputStream input) throws IOException, ClassNotFoundException
	{
		input.defaultReadObject();
		// readFully blocks until exactly bodySize bytes arrive and throws EOFException if the
		// stream ends first.
		final int bodySize = input.readInt();
		_body = new byte[bodySize];
		input.readFully(_body);
	}
	
	
	
	/**
	 * Accessor to the file content.
	 */
	public byte[] getBuffer()
	{
		try
		{
			// The first call on the sending side reads the file and caches it in _body. A
			// deserialized instance has no _srcFile and just returns what was read.
			if ((_body == null) && (_srcFile != null))
				reloadBuffer();
		}
		catch (final IOException e)
		{
			// Nothing to do
		}
		// Null when the file is missing or unreadable, because the IOException above is swallowed.
		return _body;
	}
	
	
	
	/**
	 * Load the file content from a file
	 * 
	 * @throws IOException
	 */
	private void reloadBuffer() throws IOException
	{
		_body = getFillContent();
	}
	
	
	
	/**
	 * Get the file Content from the source file.
	 */
	private byte[] getFillContent() throws IOException
	{
		if ((_srcFile == null) || (!_srcFile.exists()) || (!_srcFile.canRead()))
			throw new IOException("File can't be found or is unreadable : " + getAbsolutePath());
		
		final FileInputStream inputStream = new FileInputStream(_srcFile);
		// This size is only the starting capacity; the output stream grows if more bytes are
		// copied.
		final int bodySize = (int) _srcFile.length();
		final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(bodySize);
		StreamCopier.copy(inputStream, byteOutputStream);
		return byteOutputStream.toByteArray();
	}
	
	
	
	/**
	 * Override to debug purpose...
	 */
	@Override
	public String toString()
	{
		final StringBuffer buffer = new StringBuffer();
		buffer.append("SerializableFile[");
		if (_srcFile != null)
			buffer.append("  SourceFile = ").append(_srcFile.getName());
		if (_body != null)
			buffer.append(" Length = ").append(_body.length);
		buffer.append("]");
		return buffer.toString();
	}
	
}
