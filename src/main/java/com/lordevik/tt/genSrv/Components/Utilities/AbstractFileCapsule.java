package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * This class implements default behaviour to get a file as a FileContentsAccessor
 */
public abstract class AbstractFileCapsule implements FileCapsule
{
	/**
	* Add a file to the capsule
	*
	* @param f the file to add
	* @param strFilename the filename to create in the capsule
	* @throws IOException in case of IO problem when copying to the capsule
	*/
	public void addFile( final File f, final String strFilename) throws IOException
	{
		// The FileInputStream opened here is closed by copy once the bytes are written, or if
		// writing fails.
		addFile(new FileInputStream( f ), strFilename) ;
	}

	/**
	 * Add a file to the capsule
	 *
	 * @param is the file to add as an InputStream
	 * @param strFilename the filename to create in the capsule
	 * @throws IOException in case of IO problem when copying to the capsule
	 */
	public void addFile( final InputStream is, final String strFilename) throws IOException
	{
		copy( is, getOutputStream( strFilename, false)) ;
	} 
	
	/**
	 * Closes both streams in every case, so callers must not reuse either one afterwards; the
	 * output stream is closed first.
	 */
	private void copy( final InputStream is, OutputStream os) throws IOException
	{
		BufferedInputStream	bis	= null ;

		try 
		{
			int b ;

			bis = new BufferedInputStream( is) ;
			// Copies one byte at a time through the buffer, so a large file costs one write call
			// per byte on the output stream.
			while ( (b = bis.read()) != -1)
			{
				os.write( b) ;
			}
		}
		finally
		{
			if ( os != null)
			{
				os.close() ;
				os = null ;
			}
			if ( bis != null)
			{
				bis.close() ;
				bis = null ;
			}
		}		
	}

	public void addAll( final FileCapsule from) throws IOException
	{
		InputStream  fromStream = null ;
		OutputStream toStream   = null ;		

		// Each name in the source list is copied to an entry of the same name here, and each copy
		// closes its own pair of streams.
		for( final Iterator fileIter = from.getFileList().iterator() ; fileIter.hasNext() ; )
		{
			final String fileName = (String) fileIter.next() ;
			fromStream = from.getInputStream( fileName) ;
			toStream   = getOutputStream( fileName, false) ;
			copy( fromStream, toStream) ;
		}
	}	
}
