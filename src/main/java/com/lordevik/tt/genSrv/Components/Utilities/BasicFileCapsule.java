package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.FileStore.RemoteFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class implements default behaviour to get a file as a FileContentsAccessor
 */
public class BasicFileCapsule extends AbstractFileCapsule implements Serializable
{
	static final long serialVersionUID = 2875658241345123691L ;

	private Object m_userObject ;
	/**
	 * Files are kept by name; the name list keeps insertion order for getFileList.
	 */
	private ContentsMap<String, FileItem> m_files = new ContentsMap<String, FileItem>() ;


	class ContentsMap<K,V> extends HashMap<K,V>
	{
	    private static final long serialVersionUID = 7210008765577393009L;
        /**
         * A name is added on every put, so writing the same name twice lists it twice while the
         * map keeps only the latest item.
         */
        private ArrayList<K> m_fileNames	= new ArrayList<K>() ;

	    FileItem get( final String strFileName)
        {
            return (FileItem) super.get( strFileName) ;
        }
	    
	    @Override
        public V put( final K strFileName, final V itm)
	    {
	        final V value = super.put( strFileName, itm) ;
	        m_fileNames.add( strFileName) ;
	        return value ;
	    }

	    ArrayList<K> getFileNames()
        {
            return m_fileNames ;
        }
	}

	/**
	 * Create a Capsule from a directory
	 *
	 * @param baseDir The directory which contents to put in the capsule
	 * @param userObject the user object to associate with the capsule
	 * @param  filter File filter to apply to files (can be null)
	 * @throws IOException in case of IO problem when copying to the capsule
	 */
	public BasicFileCapsule( final File baseDir, final Object userObject, final IRemoteFileFilter filter) throws IOException
	{
	    this( baseDir, userObject, filter, false);
	}
	
    /**
     * Create a Capsule from a directory
     *
     * @param baseDir The directory which contents to put in the capsule
     * @param userObject the user object to associate with the capsule
     * @param filter File filter to apply to files (can be null)
     * @param needSubDirs whether the contents of sub directories are added as well
     * @throws IOException in case of IO problem when copying to the capsule
     */
    public BasicFileCapsule( final File baseDir, final Object userObject, final IRemoteFileFilter filter, final boolean needSubDirs) throws IOException
    {
        this(userObject) ;

        if (needSubDirs)
        {
            // In recursive mode the filter sees directories as well, so a rejected directory drops
            // its whole subtree.
            final File[] files = baseDir.listFiles( 
                new FilenameFilter()
                {
                    public boolean accept( final File dir, final String name)
                    {
                        boolean ret = true ;

                        if ( filter != null)
                        {
                            final File file = new File( dir, name) ;
                            ret = filter.accept( new RemoteFile( name, file.isDirectory())) ;
                        }
                        return ret ;
                    }
                }
            ) ;

            if (files != null)
            {
                // Top-level files keep bare names; deeper files get names built with the platform
                // separator, such as "sub" + separator + "a.txt".
                final String relativePath = "" ;
                processFilesList(files, relativePath, filter) ;
            }
        }
        else
        {
        	// Only add files (not directories) in the given directory
            final String[] files = baseDir.list(
    			new FilenameFilter()
    			{
    				public boolean accept( final File dir, final String name)
    				{
    				    boolean ret = true ;
    				    final File file = new File( dir, name) ;
    				    
    				    // Without recursion, directories are rejected before the filter sees them.
    				    if(file.isDirectory())
    				    {
    				    	ret = false ;
    				    }
    				    else
    				    {
        				    if ( filter != null)
                            {
                                ret = filter.accept( new RemoteFile( name, file.isDirectory())) ;
                            }
    				    }
    				    return ret ;
    				}
    			}
            ) ;
            
            if (files != null)
            {
                for (int i = 0 ; i < files.length ; i++)
                {
    				// Only the files which are really files are inserted in the filecapsule
                	final File fileOrDir = new File( baseDir, files[i]) ;
                	if(fileOrDir.isFile())
                	{
                		addFile( fileOrDir) ;
                	}
                }
            }
        }
    }

    private void processFilesList( final File[] files, final String relativePath, final IRemoteFileFilter filter) throws IOException
    {
        for (int i = 0 ; i < files.length ; i++)
        {
            if (files[i].isDirectory())
            {
                String newRelativePath ;
                if (relativePath.length() > 0)
                {
                    newRelativePath = relativePath + File.separator  + files[i].getName() ;
                }
                else
                {
                    newRelativePath = files[i].getName() ;
                }

                final File[] newFiles = files[i].listFiles( 
                    new FilenameFilter()
                    {
                        public boolean accept( final File dir, final String name)
                        {
                            boolean ret = true ;
                            if ( filter != null)
                            {
                                final File file = new File( dir, name) ;
                                ret = filter.accept( new RemoteFile( name, file.isDirectory())) ;
                            }
                            return ret ;
                        }
                    }
                ) ;

                // A subdirectory that cannot be listed gives null here, and is then skipped.
                if (newFiles != null)
                {
                    processFilesList(newFiles, newRelativePath, filter) ;
                }
            }
            else
            {
                String filename ;
                if (relativePath.length() > 0)
                {
                    filename = relativePath + File.separator + files[i].getName() ;
                }
                else
                {
                    filename = files[i].getName() ;
                }
                addFile(files[i], filename) ;
            }
        }
    }
    

	/**
	 * Create an empty Capsule
	 *
	 * @param userObject the user object to associate with the capsule
	 */
	public BasicFileCapsule( final Object userObject)
	{
		m_userObject = userObject ;
	}

	/**
	 * Add a file to the capsule
	 *
	 * @param f the file to add (its name will be its filename in the capsule)
	 * @throws IOException in case of IO problem when copying to the capsule
	 */
	public void addFile( final File f) throws IOException
	{
		addFile( f, f.getName()) ;
	}

	/**
	 * Get an outputStream used to write data to a file in the capsule
	 *
	 * @param fileName the filename in the capsule
	 * @param append passed on to the new file item
	 *
	 * @return the stream
	 */
	public OutputStream getOutputStream( final String fileName, final boolean append)
	{
		final FileItem itm = new FileItem( fileName, append) ;
		// The entry is registered before any bytes are written, so it is listed even if the copy
		// fails.
		m_files.put( fileName, itm);
		return itm.getOutputStream() ;		
	}

	/**
	 * Return true if the capsule is empty
	 *
	 * @return true if the capsule is empty
	 */
	public boolean isEmpty()
	{
		return m_files.isEmpty() ;
	}

	/**
	 * Return true if the capsule contains the special fileName
	 *
	 * @return true if the capsule has a file with this name
	 */
	public boolean contains( final String fileName)
	{
		return m_files.containsKey( fileName) ;
	}

	/**
	 * Return an InputStream opened on a file in the capsule
	 *
	 * @param fileName the name of the file
	 *
	 * @return the inputStream opened on the file
	 */
	public InputStream getInputStream( final String fileName) throws IOException
	{
		final FileItem itm = m_files.get( fileName) ;
		if ( itm == null)
		{
			throw new NoSuchElementException( fileName) ;
		}
		return itm.getInputStream() ;
	}

	/**
	 * Retrieves user object associated with the contents
	 *
	 * @return the user object
	 */
	public Object getUserObject()
	{
		return m_userObject ;
	}

	/**
	 * Returns the number of files in the FileCapsule
	 * 
	 * @return the number of files
	 */
	public int size()
	{
		return m_files.size() ;
	}
	
	/**
	 * Get the list of filenames in the capsule
	 *
	 * @return the fileNames list
	 */
	public Collection<String> getFileList()
	{
		return m_files.getFileNames();
	}	

	/**
	 * Restore capsule to a directory
	 *
	 * @param dir The root directory where filenames containing '/' will
	 *            be (recursively) restored
	 */
	public void write( final File dir) throws IOException
	{
		write( dir, null) ;
	}

	/**
	 * Restore capsule to a directory
	 *
	 * @param dir The root directory where filenames
	 * containing '/' will be (recursively) restored
	 * @param monitor The copy monitor mostly used for notifying progression
	 */
	public void write( final File dir, final FileCapsule.Monitor monitor) throws IOException
	{
       	// Checks only that the topmost ancestor of dir exists; the directory itself may still be
       	// missing.
       	File root = getRoot( dir) ;
		if ( !root.exists() )
		{
           	throw new InaccessibleMediaException( root.toString()) ;
		}

		final Iterator<FileItem> i = m_files.values().iterator() ;
		boolean bContinue = true ;
		// Stops at the first item whose write returns false; the order follows the hash map, not
		// the order in which files were added.
		while ( i.hasNext() && bContinue)
        {
            bContinue = i.next().write(dir, monitor) ;
        }
	}

    private File getRoot( File f)
    {
        String s ;
        while ((s = f.getParent()) != null)
        {
            f = new File( s) ;
        }
        return f ;
    }

	/**
	 * @return the size of the given file stored in this file capsule
	 * @throws NoSuchElementException thrown if the file isn't recorded in the file capsule
	 */
	@Override public long getFileSize( final String fileName)
	{
		final FileItem itm = m_files.get( fileName) ;
		if ( itm == null)
		{
			throw new NoSuchElementException( fileName) ;
		}
		return itm.getSize() ;
	}

	/**
	 * @return the sum of the size of all files stored in this file capsule
	 */
	public long getFilesSize()
	{
		long l = 0 ;
		for( final FileItem fileItem : m_files.values())
		{
			l += fileItem.getSize() ;
		}
		return l ;
	}
	
	public FileItem getBiggestFile()
	{
		FileItem ret ;
		// With exactly one file, that file is returned even when it is empty.
		if( m_files.size() == 1)
		{
			ret = m_files.values().iterator().next() ;
		}
		else
		{
			// With no files, or when every file is empty, a placeholder item named "Null" is
			// returned instead of a stored file.
			ret = new FileItem( "Null", false) ;
			for( final FileItem fileItem : m_files.values())
			{
				if( fileItem.getSize() > ret.getSize())
				{
					ret = fileItem ;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns an array of bytes containing the file content.
	 * @param fileName the name of the file in the capsule
	 * @throws IOException 
	 */
	public byte[] getFileContent(String fileName) throws IOException 
	{
		final FileItem itm = m_files.get( fileName) ;
		if ( itm == null)
		{
			throw new NoSuchElementException( fileName) ;
		}
		
		
		InputStream in = itm.getInputStream();
		return convertInputStreamToByteArray(in);
	}
	
	public byte[] convertInputStreamToByteArray(InputStream input) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count;

        // Reads in 1 KB blocks; the whole content is kept in memory.
        while ((count = input.read(data)) != -1)
        {
            bos.write(data, 0, count);
        }
        
        bos.flush();
        bos.close();
        // Closes the stream it was given, so the caller must not use it again.
        input.close(); 
        
        return bos.toByteArray();
    }
}
