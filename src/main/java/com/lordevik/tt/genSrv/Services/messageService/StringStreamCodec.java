/*
 * Codec for String message bodies. It writes the body's text to a stream and reads a whole stream
 * back into a String. Both directions use the platform default charset, and it needs no
 * configuration.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * StringStreamCodec
 * 
 */
public class StringStreamCodec extends AbstractStreamCodec
{
	public boolean accept( Object body, IContactAddress destAddress )
	{
		// The destination address is ignored; only the body's runtime type matters.
		return (body instanceof String);
	}

	public boolean accept( Class bodyClass )
	{
		// True for String itself and for any supertype of String, such as Object or CharSequence,
		// because the check asks whether String fits in bodyClass.
		return bodyClass.isAssignableFrom(String.class);
	}
	
	public void encode( Object body, OutputStream stream, IContactAddress dest ) throws IOException
	{
		// Uses the platform default charset. The writer is flushed but not closed, so the caller's
		// stream stays open.
		OutputStreamWriter writer = new OutputStreamWriter( stream );
		writer.write(body.toString());
		writer.flush();
	}

	public Object decode( InputStream streamToDecode, String originalStreamName ) throws IOException
	{
		// 256 is only the initial buffer capacity; the buffer grows for longer streams.
		ByteArrayOutputStream out = new ByteArrayOutputStream( 256 );
		StreamCopier.copy( 
				new BufferedInputStream( streamToDecode ), 
				new BufferedOutputStream( out ) );
		// Turns the copied bytes into text with the platform default charset, matching encode.
		return out.toString();
	}

	/**
	 * No properties are read.
	 */
	public void init( PropertyReader prp ) throws PropertyException
	{
	}
}
