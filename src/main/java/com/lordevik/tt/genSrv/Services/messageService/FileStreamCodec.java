/*
 * Moves File bodies through byte streams. Encoding copies the file's bytes, and first writes the
 * file name as a serialized String when the destination is not external. Decoding reads that name
 * back, copies the remaining bytes into a new temporary file in the shared directory, and returns
 * it as an ExtendedFile holding the original name. init must run first, since it sets the shared
 * directory and the buffer size.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

public class FileStreamCodec extends AbstractStreamCodec {

	private final String IDINI_SHARED_DIRECTORY = "sharedDir";
	private final String IDINI_BUFFER_SIZE = "bufferSize";

	private File m_fSharedDir;
	private int m_iBufferSize = 2048;		//bufferSize for inputStream


	public void init (PropertyReader prp) throws PropertyException {
		m_fSharedDir = prp.getDirectory (IDINI_SHARED_DIRECTORY, null, null, true);
		// The long property is cast to int, and the current 2048 is passed as the fallback value.
		m_iBufferSize = (int) prp.getAsLong (IDINI_BUFFER_SIZE, m_iBufferSize);
	}

	public String getStreamName (Object body, IContactAddress dest) {

		if (dest.isExternal ()) {
			// ExtendedFile is tested before File because it is a File subclass. Internal
			// destinations get null, because the name travels inside the stream instead.
			if (body instanceof ExtendedFile)
				return ((ExtendedFile) body).getOriginalName ();
			else if (body instanceof File)
				return ((File) body).getName ();
		}

		// do NOT return a name for the stream
		return null;
	}


	public boolean accept (Object body, IContactAddress dest) {
		return (body instanceof File);
	}


	public boolean accept (Class bodyClass) {
		return (File.class.isAssignableFrom (bodyClass));
	}


	public void encode (Object body, OutputStream stream, IContactAddress dest) throws IOException {

		File fToRead = (File) body;

		// we can skip the stream name as it is provided by the transport mode
		if (! dest.isExternal ()) {
			ObjectOutputStream oos = new ObjectOutputStream (stream);
			oos.writeObject (fToRead.getName ());
		}

		// The input file is closed and the caller's stream is flushed but left open, even when
		// copying fails.
		FileInputStream fis = new FileInputStream (fToRead);
		try {
			StreamCopier.copy (fis, stream, m_iBufferSize);
		} finally {
			if (fis != null)
				fis.close ();
			stream.flush ();
		}
	}



	public Object decode (InputStream stream, String originalStreamName) throws IOException {

		String origName = getOriginalStreamName (stream, originalStreamName);

		// The file is named with the prefix cdc and the suffix dec, and this path, not the sent
		// name, is where the bytes land.
		File fOut = File.createTempFile ("cdc", "dec", m_fSharedDir);
		ExtendedFile efRet = new ExtendedFile (fOut.getAbsolutePath (), origName);

		FileOutputStream fos = new FileOutputStream (efRet);
		try {
			StreamCopier.copy (stream, fos, m_iBufferSize);
		} finally {
			fos.close ();
		}

		return efRet;
	}


	protected String getOriginalStreamName (InputStream stream, String originalStreamName) throws IOException {
		try {
			// Only a String class descriptor is resolved; any other class, or any proxy, ends the
			// read with InvalidClassException, which is an IOException.
			ObjectInputStream ois = new ObjectInputStream (stream) {
				protected Class<?> resolveClass (ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (! String.class.getName ().equals (desc.getName ()))
						throw new InvalidClassException (desc.getName (), "unexpected class in stream name");
					return super.resolveClass (desc);
				}

				protected Class<?> resolveProxyClass (String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException ("proxy", "unexpected class in stream name");
				}
			};
			return (String) ois.readObject ();

		} catch (ClassNotFoundException ex) {
			throw new IOException (ex.toString ());
		}
	}


	public void remove (MSMessage msg) {
		((File) msg.getBody ().getBody ()).delete ();
	}


	public File getSharedDir () {
		return m_fSharedDir;
	}

	protected int getBufferSize () {
		return m_iBufferSize;
	}



}
