package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor;
import com.lordevik.tt.cmmtool.helper.MoneoToolAccessorProvider;
import com.lordevik.tt.cmmtool.utils.Common;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

/**
 * Class FtpFile
 * 
 * Wrapper for files on FTP connection.
 * 
 */
public class FtpFile {
  //-----------------------------------------------------------------------
  //-- VARIABLE
  //--------------------------------
  
	/**
	 * PpcFtpClient used client
	 */
	private PpcFtpClient m_ftpcli;
	
  	/**
  	 * name of the file
  	 */
  	private String m_path;

	/**
	 * true if the current file is a directory
	 */
	private boolean m_isDirectory;

	/**
	 * true if the current file is a file
	 */
	private boolean m_isFile;


	// VERIFICATION FLAG
	/**
	 * flag true if the name of the file has been checked
	 */
	private boolean m_nameCheked = false;

	/**
	 * flag true once the ftp check of the current file has been done
	 */
	private boolean m_ftpChecked = false;

    /**
     * Pathname separator char
     */
    public static final char SEPARATOR_C = '/';

    /**
     * Pathname separator string
     */
    public static final String SEPARATOR_S = String.valueOf(SEPARATOR_C);

    
    //-------------------------------------------------------------
    //     CONSTRUCTOR 
    //-------------------------------------------------------------

    /**
     * Creates a new FtpFile object for the given path.
     * 
     */
    FtpFile(PpcFtpClient ftpClient, String path) 
    {
		super();
		// A null path leaves m_path null; check() then finds no name match and falls through to
		// the FTP check.
		if (path != null) {
		    m_path = path.replace('/', SEPARATOR_C);
		}
		m_ftpcli = ftpClient;
    }

    //-------------------------------------------------------------
    //     PUBLIC METHODE 
    //-------------------------------------------------------------


	/**
	 * Tests if the current file is a directory.
	 * 
	 * @return true if the current file is a directory, false otherwise
	 * 
	 */
	public boolean isDirectory() 
	{
	   check();
	   return m_isDirectory;
	}

	/**
	 * Tests if the current file is a file
	 * 
	 * @return true if the current file is a file, false otherwise
	 * 
	 */
	public boolean isFile() 
	{
		check();
		return m_isFile;
	}


   	/**
   	 * Tests whether the current file or directory exists or not.
   	 * 
   	 * @return true if this current file is a directory or a file
   	 */
   	public boolean exists() 
    {
         check();
		 if (!m_isFile && !m_isDirectory) 
		 {
	   		return false;
		 } else {
	   		return true;
		 }
    }

	//
	/**
	 * check the current file
	 */
	private synchronized void check() 
	{
		// 1 - name check
		if (!m_nameCheked) {
	    	// After nameCheck has run on a non-empty path it is not run again, so later calls cost
	    	// nothing. ftpCheck runs only when the name matched nothing, and it probes the server
	    	// just once.
	    	if (!nameCheck()) {
				ftpCheck();
	    	}
		}
	}


	/**
	 * @return current string path
	 */
	public String toString() 
	{
		return m_path;
	}


    /**
     * return ftp client
     * @return
     */
    public PpcFtpClient getFTPClient()
    {
    	return m_ftpcli;
    }


	//---------------------------------------------------------------------------
	//-- private : name check
	//-------------------------------------------------------------

	/**
	 * constant
	 */
	private static final String TXT_FILE = com.lordevik.tt.cmmtool.pocketpc.CollectFile.TXT_EXT.toUpperCase();
	private static final String CDR_FILE = com.lordevik.tt.cmmtool.pocketpc.CollectFile.BIN_EXT.toUpperCase();

	/**
	 * Names are compared against the trimmed, upper-cased path, so matching ignores case.
	 */
	private static final String PARIS_DIR 		= "PARIS".toUpperCase();
	private static final String UPLOAD_DIR		= "UPLOAD".toUpperCase(); //"upload";
	private static final String DOWNLOAD_DIR	= "DOWNLOAD".toUpperCase(); //"download";
	private static final String MONEO_DIR		= "MONEO".toUpperCase();
	
	private static final String CAD_DIR 		= "CAD".toUpperCase();

	private static final String CITY_ID_DIR		= Common.CITY_ID.toUpperCase();
	
	private static final String CGI_DIR			= "CGI-BIN";
	/**
	 *  if file name is not valid return false
	 */
	private boolean nameCheck() 
	{
		boolean nameCheckOk = false;
		if ((m_path != null) && (m_path.length() != 0)) 
		{
			//------------------------------------
			// name in upper case
	    	String tmp = m_path.trim().toUpperCase();
	    	//------------------------------------

	   		if (tmp.endsWith(TXT_FILE) || tmp.endsWith(CDR_FILE)) {
				m_isFile = true;
				m_isDirectory = false;
				nameCheckOk = true;
	    	} else {
				// Keeps the last path segment: "/cad/12345678" gives "12345678", and a path with
				// no separator is kept whole because lastIndexOf returns -1.
				tmp = tmp.substring(tmp.lastIndexOf(SEPARATOR_C) + 1);
	    		boolean res = ((tmp.equals(DOWNLOAD_DIR)) || (tmp.equals(UPLOAD_DIR)) || (tmp.equals(MONEO_DIR)) ||
	    					   (tmp.equals(CAD_DIR))      ||  (tmp.equals(CITY_ID_DIR)) || (tmp.equals(PARIS_DIR))|| (tmp.equals(CGI_DIR)));

				if (res || checkFor8digitNumber(tmp)) 
				{
		   			m_isFile = false;
		   			m_isDirectory = true;
		   			nameCheckOk = true;
				}
				else
				{
	                //--
	                // check for a valid Moneo file name
					IMoneoToolAccessor mta = MoneoToolAccessorProvider.getAccessor();
					// With no accessor, a name that matches nothing is left unresolved, and
					// check() falls back to the FTP probe.
					if(mta != null)
					{
						if(mta.isValidMoneoFileName(tmp))
						{
							m_isFile = true;
							m_isDirectory = false;	   			
			   			    nameCheckOk = true;
						}
					}					
				}
			}
	    	// Set even when nothing matched, so nameCheck runs only once for a non-empty path.
	    	m_nameCheked = true;
		}
		return nameCheckOk;
	}

	/**
	 * Returns true if the string contains only 8 digits
	 * @param name
	 * @return
	 */
	private boolean checkFor8digitNumber(String name)
	{
		// Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
		boolean ok = (name.length() == 8);
		if(ok)
		{
			char []nameChars = new char[8];
			name.getChars(0, 8, nameChars, 0);
			for (int i = 0; i < nameChars.length; i++) 
			{
				if(!Character.isDigit(nameChars[i]))
				{
					ok = false;
					break;
				}
			}			
		}
		return ok;
	}

	
	/**
	 * apply ftp check for the current file (check if it is a directory or a file
	 * by testing cd and ls)
	 */
	private void ftpCheck() {
		if (!m_ftpChecked) {

	    	m_isDirectory = false;
	    	m_isFile = false;

	    	// A directory is tried first with cd; ls is used only when cd fails, so a name that
	    	// can be listed but not entered counts as a file.
	    	if (checkCD(m_path)) {
				m_isDirectory = true;
	    	} else {
	    		if (checkLS(m_path)) {
					m_isFile = true;
	    		}
	    	}
		}
		// Set after the first probe, so later calls keep its result even if the server changes.
		m_ftpChecked = true;
		if (PpcFtpClient.LOG.isLoggable(Level.INFO)) {
		    PpcFtpClient.LOG.info("ftpCheck done for " + m_path);
		}
	}


	/**
	 * check using cd
	 * 
	 * @param dir file name
	 * @return true if a cd can be done on dir
	 */
	private boolean checkCD(String dir) {
	    boolean ret = false;
	    try 
	    {
	    	IOException ioEx = null; // keeps a failed 'cd' until the saved dir is restored
			String save = m_ftpcli.getWorkDir();
			try 
			{
			    m_ftpcli.cd(dir);
			}
			catch (IOException io)
			{
			    PpcFtpClient.LOG.info("cd failed " + io.getMessage());
			    ioEx = io;
			}
			// 
			if ((save != null) && (save.trim().length() != 0)) 
			{
                
				if (!save.equals(m_ftpcli.getWorkDir())) 
				{
				    m_ftpcli.cd(save);
				}
			}
			// apply on Exception
			if(ioEx == null)
			{
			    ret = true;;
			}
	    } 
	    catch (IOException e) 
	    {
	    	PpcFtpClient.LOG.log(Level.INFO, "cd failed", e);
	    }
	    return ret;
	}


	/**
	 * check using ls
	 * 
	 * @param path file name
	 * @return true if ls can have access the name
	 */
	private boolean checkLS(String path) {
	    boolean ret = false;
	    try {
			InputStream in = m_ftpcli.ls(path);
			// Success means only that ls opened a stream; the listing is not read, and a failure
			// while closing it still returns true.
			ret = true;
			in.close();

	    } catch (IOException e) {
            PpcFtpClient.LOG.info("ls failed " + e.getMessage());
	    }
	    return ret;
	}
    //---------------------------------------------------------------------------------------
    // PUBLIC GET METHODE
    //-----------------------------------------------------------------------------------------

	/**
	 * Returns the path of this file later transformed to absolute path name
	 * 
	 * @return absolute path of this file
	 */
	public String getPath()
	{
	   return m_path;
	}
    /**
     * Returns the name of the file or directory denoted by this abstract
     * pathname. This is just the last name in the pathname's name sequence. If
     * the pathname's name sequence is empty, then the empty string is returned.
     * 
     * @return The name of the file or directory denoted by this abstract
     * pathname, or the empty string if this pathname's name sequence is empty
     */
	public String getName()
	{
		// A trailing '/' gives an empty name, and a path with no separator is returned whole.
		int index = m_path.lastIndexOf(SEPARATOR_C);
		return m_path.substring(index + 1);
	}

	/**
	 * 
	 * @return isFtpChecked
	 */
	public boolean isftpChecked()
	{
		return m_ftpChecked;
	}
}
