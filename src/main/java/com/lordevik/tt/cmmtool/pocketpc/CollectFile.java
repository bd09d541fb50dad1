package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.utils.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class CollectFile extends File for collection file on a PocketPC's filesystem
 *
 * CollectFile(String pathname)
 *
 */
public class CollectFile extends File {

    /**
     * Logger
     */
    private static final Logger _log = Logger
            .getLogger("com.lordevik.tt.cmmtool.pocketpc.CollectFile");

    //
    // VARIABLE
    /**
     * the machine number that created the file
     */
    private int m_machineNumber = 0;

    /**
     * the creation date of the file
     */
    private Date m_creationDate = null;
    
    /**
     *  creation date on format yyyMMdd
     */
    private String m_creationDateyyyMMdd = null;

	/**
     * the session ID that created the file
     */
    private String m_idSession = null;

    /**
     * the type of the file
     */
    private String m_type = "unknown";

    /**
     * the extension of the file
     */
    private String m_extension = null;

    /**
     * true if the CollectFile was correctly parsed
     */
    private boolean m_fileNameParseOK = false;

    /**
     * flag which indicates whether this file has been processed and collected
     * correctly.
     * 
     */
    private boolean m_fileProccessedOK = true;
    
    
    /**
     * file processor added a property on each file
     * taking path of the result file when this result file existed
     */
    private String m_fileprocResPath = null;
    

    /**
     * used in Collectfile process to store if a file is in upload dir
     */
    private boolean _isFileInUploadDir = false;

    //
    // File informations -- file types
    //
    public static final String SAO_TYPE = "sao";
    public static final String TARIF_TYPE = "tarif";
    public static final String REPORT_TYPE = "report";
    public static final String PARAM_TYPE = "param";
    public static final String PARIS_CARD_TYPE = "ln_paris";
    public static final String GEST_CARD_TYPE = "ln_gest";
    public static final String SGGC = "sggc";
    public static final String SGGC_PC = "sggc_paris";
    public static final String SGGC_MONEO = "sggc_moneo";
    public static final String SGGC_PIECES = "sggc_pieces";
    public static final String BACKUPSAM = "backupSam";
    public static final String UNKNOWN = "unknown";

    public static final String BLACK_LIST_TYPE = "blackList";

    //-----------------------------------------------------------
    //-- File informations --
    //-----------------------------------------------------------
    public static final String TXT_EXT = ".txt";
    public static final String BIN_EXT = ".cdr";


    //--
	//-- Corresponding type map
    public static final HashMap TYPE_MAP = new HashMap(/* size hint*/12);
    /**
     * Maps a parsed type token to the type the file keeps. All four sggc variants collapse to
     * SGGC. BLACK_LIST_TYPE and UNKNOWN have no key, so a name carrying either ends as UNKNOWN.
     */
    static
    {
        //--
        //       K                  V
        TYPE_MAP.put(SAO_TYPE,    SAO_TYPE);
        TYPE_MAP.put(TARIF_TYPE,  TARIF_TYPE);
        TYPE_MAP.put(REPORT_TYPE, REPORT_TYPE);
        TYPE_MAP.put(PARAM_TYPE,  PARAM_TYPE);
        TYPE_MAP.put(PARIS_CARD_TYPE, PARIS_CARD_TYPE);
        TYPE_MAP.put(GEST_CARD_TYPE,  GEST_CARD_TYPE);
        TYPE_MAP.put(SGGC,         SGGC);
        TYPE_MAP.put(SGGC_PC,      SGGC);
        TYPE_MAP.put(SGGC_MONEO,   SGGC);
        TYPE_MAP.put(SGGC_PIECES,  SGGC);
        TYPE_MAP.put(BACKUPSAM,    BACKUPSAM);
    }
    //-- end Corresponding type map ---------------------------------------



    //--------------------------------------------
    //-- CollectFile constructor
    //-----------------------------------------------

	/**
	 * Creates a new CollectFile object for the given file
	 * @param pathname the path of the file (can be a file or a directory).
	 */
	public CollectFile(String pathname) {
        // The parent is built first because parse() reads getName(); the fields are filled from
        // the name before the constructor returns.
        super(pathname);
        parse();
    }

    //-----------------------------------------------------------
    //--     PUBLIC METHOD
    //-----------------------------------------------------------


	/**
	 * @return Returns the creation date.
	 */
	public Date getCreationDate() {
		return m_creationDate;
	}

	/**
	 * @return Returns the creation date in format yyyMMdd.
	 */
	public String getCreationDateyyyMMdd() {
		return m_creationDateyyyMMdd;
	}
	
    /**
     * @return Returns the extension of the file.
     */
    public String getExtension() {
        return m_extension;
    }

    /**
     * Returns whether parsing the name of this file succeeded
     *
     * @return flag indicating whether parsing succeeded
     */
    public boolean isFileNameParseOK() {
        return m_fileNameParseOK;
    }

    /**
     * @return Returns the session ID.
     */
    public String getIdSession() {
        return m_idSession;
    }

    /**
     * @return the machine number
     */
    public int getMachineNumber() {
       return m_machineNumber;
    }

	/**
	 * Returns the type of the file updated during processing
	 *
	 * @return the file type
	 */
	public String getType() {
		return m_type;
	}

	/**
	 * Returns the collectProccessedOk
	 * @return the collectProccessedOk.
	 */
	public boolean isFileProccessedOK()
	{
		return this.m_fileProccessedOK;
	}


	/**
	 * Returns true if file was found in upload folder
	 * @return
	 */
	public boolean isFileInUploadDir()
	{
		return _isFileInUploadDir;
	}


    /**
     * Notifies the file that a collect error occured (such as processing
     * errors therefore the file has to stay at PC side).
     */
    public void notifyCollectError() {
		// Nothing in this class sets the flag back to true. Once cleared by a parse error, an
		// unmapped type or this call, it stays false.
		this.m_fileProccessedOK = false;
	}


    //-----------------------------------------------------------------
    // FileProcessResultPath
    //-----------------------------------------------------------------
    /**
     * register processing result path
     * @param filePath
     */
    public void setFileProcessResultPath(String filePath)
    {
    	m_fileprocResPath = filePath;
    }

    /**
     * return processing result path where the result file exists
     * @return
     */
    public String getFileProcessResultPath()
    {
    	return m_fileprocResPath;
    }

    /**
	 * used in Collectfile process to register if a file is in upload dir
	 * @param b iub
	 */
	public void setFileInUploadDir(boolean b)
	{
		_isFileInUploadDir = b;
	}




    //--------------------------------------------------------------
    //--                   private methode
    //-----------------------------------------------------------

	/**
     * parse the name of the file
     *
     */
    private void parse() {
        m_fileNameParseOK = false;
        try {
            // Expected name is machine-hexSeconds-session-type.ext. For example, "7-1E-ab-sao.txt"
            // gives machine 7, 30 seconds, session "ab", type "sao" and extension "txt". The
            // tokenizer never returns empty tokens, so "7--1E" reads as "7-1E".
            StringTokenizer st = new StringTokenizer(getName(), "-");
            String s = st.nextToken();
            m_machineNumber = Integer.parseInt(s);
            s = st.nextToken();
            // The second token is seconds in base 16; the Date below needs milliseconds, hence the
            // factor 1000.
            long ansiSecondes = Long.parseLong(s, 16);
            //-----------------------------------------------------
            //-- creation date yyyMMdd
            //-----------------------------------------------------
            m_creationDateyyyMMdd = DateUtils.getFormattedDateyyyyMMdd(ansiSecondes);
            //-----------------------------------------------------
            //-----------------------------------------------------
            m_creationDate = new Date(ansiSecondes * 1000);
            m_idSession = st.nextToken();

            String typeAndExtension = null;
            try {
            	//--- 4 ieme occurence
            	typeAndExtension = st.nextToken();
			} catch (NoSuchElementException e) {
	            // With only three tokens, the third is really type.ext, so it moves over and the
	            // session defaults to "00". For example, "3-1F-report.txt" gives session "00" and
	            // type "report".
	            typeAndExtension = m_idSession;
	            m_idSession = "00";
			}
            //--
            if(m_idSession.length() == 0)
            {
            	m_idSession = "00";
            }
            // Splits on the first dot: "sao.bak.txt" gives type "sao" and extension "bak.txt",
            // with no leading dot, unlike TXT_EXT. With no dot, indexOf returns -1 and substring
            // throws, which lands in the catch below.
            int i = typeAndExtension.indexOf(".");
            m_type = typeAndExtension.substring(0, i);
            m_extension = typeAndExtension.substring(i + 1);
            m_fileNameParseOK = true;
        }
        catch (Exception e)
        {
        	//----------------------------------------------------------------------------
        	//-- exclude consigne
        	//--
        	if(!this.getName().equals("consigne.cdr"))
        	{
	        	_log.log(Level.WARNING, "error parsing file name for :" + this, e);
	            m_fileProccessedOK = false;
        	}
        }
        finally {
			// Runs after success and failure alike, so m_type always ends as a TYPE_MAP value or
			// UNKNOWN.
			checkType();
        }

    }


    /**
	 * Checks the type
	 */
	private void checkType()
	{
		// UNKNOWN is not a key, so a name that failed parsing also ends here with the processed
		// flag cleared.
		m_type = (String)TYPE_MAP.get(m_type);
		if(m_type == null)
		{
		    m_type = UNKNOWN;
			m_fileProccessedOK = false;
		}
	}



}
