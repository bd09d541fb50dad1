/*
 * Carries message bodies as Java serialization streams: encode writes one object graph and flushes
 * it, and decode reads one back through MESSAGE_FILTER, which rejects classes outside com.lordevik
 * and java.*. The codec accepts every body and class, names no stream, and needs no setup.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializationStreamCodec extends AbstractStreamCodec
{
	/** The classes a received message may hold: those of this program and of java.*, arrays of them included */
	static final ObjectInputFilter MESSAGE_FILTER = ObjectInputFilter.Config.createFilter( "com.lordevik.**;java.**;!*" );

	public SerializationStreamCodec()
	{
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IStreamCodec#init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
	 */
	public void init( PropertyReader prp )
	{
	}

	public String getStreamName( Object body, IContactAddress dest )
	{
		return null;
	}

	public boolean accept( Object body, IContactAddress destAddress )
	{
		return true;
	}

	public boolean accept( Class bodyClass )
	{
		return true;
	}

	public void encode( Object body, OutputStream stream, IContactAddress dest ) throws IOException
	{
		ObjectOutputStream oos = new ObjectOutputStream( stream );
		oos.writeObject( body );
		// Flushing pushes the buffered bytes to the underlying stream, which is left open for the
		// caller.
		oos.flush();
	}

	public Object decode( InputStream streamToDecode, String originalStreamName ) throws IOException
	{
		try
		{
			ObjectInputStream ois = new ObjectInputStream( streamToDecode );
			// The filter has to be installed before readObject, because it cannot be set once
			// reading has begun.
			ois.setObjectInputFilter( MESSAGE_FILTER );
			return ois.readObject();
		}
		catch ( ClassNotFoundException ex )
		{
			// Callers see a missing class as an IOException that keeps only the text of the cause.
			throw new IOException( "Exception during read of stream : " + ex.toString() );
		}
	}
}
