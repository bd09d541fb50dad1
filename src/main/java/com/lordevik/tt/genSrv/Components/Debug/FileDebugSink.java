package com.lordevik.tt.genSrv.Components.Debug;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.fileArchiver.ArchiveCriteria;
import com.lordevik.tt.genSrv.Components.Utilities.fileArchiver.FileLengthCriteria;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**********************************************************************************
* The <B>FileDebugSink</B> class implements a debug stream output to a file.<BR>
* Use :
* <UL>
* <LI>Initialize instance data from a property tree using {@linkplain #init init}
* <LI>Cleanly deallocate file output stream using {@linkplain #end end}
* <LI>Call {@linkplain #println println} on each string to be debugged
* </UL><BR>
* Implementation notes :
* <UL>
* <LI>{@linkplain #println(long,Date,String) println} can generate an archive operation for the
* <LI>underlying file when one of the archive criteria is met after the writing of the current
* <LI>trace string. Always write to the file using {@linkplain #println println}
* </UL><BR>
**********************************************************************************/
public class FileDebugSink implements DebugSink
{
	//_________________________________________________________________/ Constants /__/
	//
	public static final String	IDINI_LOCALE			= "locale";
	public static final String	IDINI_MASK				= "mask";
	public static final String	IDINI_FILE_NAME			= "file.name";
	public static final String	IDINI_FILE_APPEND		= "file.append";
	public static final String	IDINI_FILE_TAG			= "file.tag";
	public static final String	IDINI_FILE_TIMESTAMP	= "file.timestamp";
	public static final String	IDINI_FILE_DATESTAMP	= "file.datestamp";
	public static final String	IDINI_CONSOLE			= "console";
	public static final String	IDINI_CONSOLE_TAG			= "console.tag";
	public static final String	IDINI_CONSOLE_TIMESTAMP	= "console.timestamp";
	public static final String	IDINI_CONSOLE_DATESTAMP	= "console.datestamp";
	public static final String	IDINI_ARCHIVE_ONSTART	= "archive.onstartup";
	public static final String	IDINI_ARCHIVE_MAXFILES	= "archive.maxfiles";
	public static final String	IDINI_ARCHIVE_MAXSIZE	= "archive.maxsize";
	public static final String	IDINI_ARCHIVE_CRITERIA = "archive.criteria";
	
	public static final String	IDTAG_THREAD	= "${thread}";
	/**
	 * Marker replaced by the current thread's name in the formatted tag; only its first occurrence
	 * is substituted.
	 */
	private static final int	INVALID	= -1;
	/**
	 * Index-aligned with g_iFmtChoices: the position returned by getAsChoice on this array indexes
	 * that one, so both must keep the same order and length.
	 */
	private static final String[]	g_strFmtChoices	= {
		"none",		// INVALID => no display
		"default",	// DateFormat.DEFAULT
		"short",	// DateFormat.SHORT
		"medium",	// DateFormat.MEDIUM
		"long",		// DateFormat.LONG
		"full"		// DateFormat.FULL
		};
	private static final int[]	g_iFmtChoices	= {
		INVALID,			// "none"
		DateFormat.DEFAULT,	// "default"
		DateFormat.SHORT,	// "short"
		DateFormat.MEDIUM,	// "medium"
		DateFormat.LONG,	// "long"
		DateFormat.FULL		// "full"
		};
	
	//__________________________________________________________/ Instance Data /__/
	//
	private Vector		m_dispatchers = new Vector();
	private Locale		m_locale;
	private long		m_lMask;
	private DebugFile	m_fileProxy;
	private PrintWriter	m_pwConsole;
	private DateFormat	m_dfFileTime;
	private DateFormat	m_dfFileDate;
	private DateFormat	m_dfConsoleTime;
	private DateFormat	m_dfConsoleDate;
	private String		m_strFileTag;
	private String		m_strConsoleTag;
	private int		m_iMaxFiles;
	private List  	m_lArchiveCriteria;
	
	//_______________________________________________________/ Instance Methods /__/
	//
	/*********************************************************************
	* Create a FileDebugSink
	*********************************************************************/
	public FileDebugSink()
	{
		m_locale	= Locale.getDefault();
		m_lMask		= 0;
		m_fileProxy	= null;
		m_pwConsole	= null;
		m_dfFileDate	= null;
		m_dfFileTime	= null;
		m_dfConsoleTime	= null;
		m_dfConsoleDate	= null;
		m_strFileTag	= null;
		m_strConsoleTag	= null;
		m_iMaxFiles		= 10;
    // Criteria are only added during init, so calling init twice stacks a second set of criteria
    // on this list.
    m_lArchiveCriteria = new LinkedList();
	}
	
	/***********************************************************************
	* Initialize the object using the given {@link PropertyReader}.
	***********************************************************************/
	public void init(PropertyReader rdr) throws PropertyException, IOException
	{
		m_locale	= rdr.getAsLocale(IDINI_LOCALE,Locale.getDefault());
		m_lMask		= rdr.getAsLong(IDINI_MASK,0L);
		
		// Create file stream if any
		String strFileName = rdr.getAsFileName(IDINI_FILE_NAME,null);
		if(strFileName != null)
		{
			// Extract time/date formatters for files
			m_dfFileTime = getTimeFormat(rdr, IDINI_FILE_TIMESTAMP);
			m_dfFileDate = getDateFormat(rdr, IDINI_FILE_DATESTAMP);
			m_strFileTag	= rdr.getAsString(IDINI_FILE_TAG,"");
      
      // The length criterion is always installed first and reads the "archive" sub-tree (for
      // example archive.maxsize); any failure there is reported as a configuration error on
      // "archive".
      FileLengthCriteria crit = new FileLengthCriteria();
      try 
      {
        crit.init(new PropertyReader(rdr, "archive"));
      } 
      catch(Exception e) 
      {
        throw new PropertyException(rdr, "archive", "", "");
      }
      
      m_lArchiveCriteria.add(crit);
      
      // Each group names an ArchiveCriteria class that is created through its no-argument
      // constructor and initialised from its own sub-reader; a bad class or a failed init aborts
      // the whole init.
      PropertyReader.PropertyGroup[] grp = rdr.getAsGroups(IDINI_ARCHIVE_CRITERIA);
      for(int i = 0 ; i < grp.length ; i++)
      {
        try 
        {
          ArchiveCriteria criterion = (ArchiveCriteria) grp[i].getMasterValueAsClass().newInstance();
          criterion.init(grp[i].getPropertyReader());
          m_lArchiveCriteria.add(criterion);
        } 
        catch(Exception e) 
        {
          throw new PropertyException(rdr, IDINI_ARCHIVE_CRITERIA, "ArchiveCriteria class", e.toString());
        }
      }
      // Read after the criteria so the default of 10 from the constructor applies when the key is
      // absent; values above the int range are truncated by the cast.
      m_iMaxFiles		= (int)rdr.getAsLong(IDINI_ARCHIVE_MAXFILES,m_iMaxFiles);
			// Create proxy and open the file handle through the proxy
			File f = new File(strFileName);
			// Ensure that the directory exists
			File parent = f.getParentFile();
			// A bare file name has no parent, and mkdirs is then skipped; its result is ignored,
			// so a directory that can't be created only shows up when the file is opened.
			if(parent != null)
				parent.mkdirs();
			m_fileProxy = DebugFile.getInstance(
			// the file
				f,
			// append option
				rdr.getAsBoolean(IDINI_FILE_APPEND,false),
			// archive on startup option
				rdr.getAsBoolean(IDINI_ARCHIVE_ONSTART,false),
				m_iMaxFiles		);
		}
		else
			m_fileProxy = null;
		
		// Create console stream if any
		final String[]	strConsoleChoices	= {	"none", "stdout", "stderr" };
		// Index-aligned with strConsoleChoices; the default choice 0 ("none") maps to null,
		// meaning no console output.
		final PrintStream[]	streamConsoleChoices	= {	null, System.out, System.err };
		PrintStream	ps	= streamConsoleChoices[rdr.getAsChoice(IDINI_CONSOLE,strConsoleChoices,false,0)];
		if(ps!=null)
		{
			// Auto-flush is on, so each println reaches the console at once.
			m_pwConsole = new PrintWriter(ps,true);
			m_strConsoleTag	= rdr.getAsString(IDINI_CONSOLE_TAG,"");
		}
		else
			m_pwConsole = null;
		// Extract time/date formatters for console
		m_dfConsoleTime = getTimeFormat(rdr, IDINI_CONSOLE_TIMESTAMP);
		// Console formatters are read even when console output is off; they are only used if
		// m_pwConsole is set.
		m_dfConsoleDate = getDateFormat(rdr, IDINI_CONSOLE_DATESTAMP);
	}
	
	/***********************************************************************
	* Close and release the file
	***********************************************************************/
	public void end()
	{
		// Clean up properly
		if(m_fileProxy != null)
		{
			// The file proxy is released here, but the console writer is only dropped and never
			// closed, which leaves System.out and System.err open.
			m_fileProxy.release();
			m_fileProxy = null;
		}
		if(m_pwConsole!=null)
		{
			m_pwConsole=null;
		}
	}
	
	/***********************************************************************
	* Release the resources when the object is garbage collected
	***********************************************************************/
	protected void finalize()
	{
		// Makes end() run if the sink is collected without an explicit end; end() is idempotent
		// because it nulls what it releases.
		end();
	}
	
	/*********************************************************************
	* Find the date format corrsponding to a given configuration item in the
	* initialization database
	*********************************************************************/
	private DateFormat getDateFormat(PropertyReader rdr, String strId) throws PropertyException
	{
		// The default choice 0 is "none", so an absent key means no date is shown.
		int iChoice = g_iFmtChoices[rdr.getAsChoice(strId,g_strFmtChoices,false,0)];
		if(iChoice==INVALID)
			return null;
		else
		{
			return DateFormat.getDateInstance(iChoice,m_locale);
		}
	}
	/*********************************************************************
	* Find the time format corrsponding to a given configuration item in the
	* initialization database
	*********************************************************************/
	private DateFormat getTimeFormat(PropertyReader rdr, String strId) throws PropertyException
	{
		int iChoice = g_iFmtChoices[rdr.getAsChoice(strId,g_strFmtChoices,false,0)];
		if(iChoice==INVALID)
			return null;
		else
		{
			DateFormat df = DateFormat.getTimeInstance(iChoice,m_locale);
			// Hard-coded code to handle seconds and milliseconds for all locales !!
			if(rdr.getAsBoolean(strId+".useMillis",true))
			{
				try
				{
					// Only a SimpleDateFormat exposes a pattern; any other locale format keeps its
					// default precision.
					SimpleDateFormat sdf = (SimpleDateFormat)df;
					String dfltPattern = sdf.toPattern();
					// Only the first "ss" is widened, for example "h:mm:ss a" becomes "h:mm:ss.SSS
					// a". Patterns without seconds (often "short") are left unchanged.
					int pos = dfltPattern.indexOf("ss");
					if(pos>=0)
					{
						StringBuffer sb = new StringBuffer(dfltPattern);
						sb.replace(pos,pos+2,"ss.SSS");
						sdf.applyPattern(sb.toString());
					}
				}
				catch(ClassCastException cce)
				{
					// Case not handled => no milliseconds either
				}
			}
			return df;
		}
	}
	
	/*******************************************************************************
	* {@inheritDoc}
	*******************************************************************************/
	public void println(long lLevel, Date date, String str)
	{
		// Write to console if any
		if(m_pwConsole != null)
			m_pwConsole.println(formatTrace(m_strConsoleTag,lLevel,date,str,m_dfConsoleDate,m_dfConsoleTime));
		// File stream if any
		if(m_fileProxy != null)
		{
			// Formatted separately from the console line because the file tag and its date formats
			// differ.
			String strTrace = formatTrace(m_strFileTag,lLevel,date,str,m_dfFileDate,m_dfFileTime);
			try
			{
				// Write through the proxy, which handles archiving
				m_fileProxy.println(strTrace, m_lArchiveCriteria, m_iMaxFiles);
			}
			catch(IOException ex)
			{
				// A write failure is reported but never thrown, so the caller's trace call always
				// returns.
				ApplicationContext.handleException(ex);
			}
		}
	}
	
	/*********************************************************************
	* Format a new debug output
	*********************************************************************/
	private String formatTrace(String strTag, long lLevel, Date date, String str, DateFormat dfDate, DateFormat dfTime)
	{
		StringBuffer sb = new StringBuffer();
		// Write date if format is given
		if(dfDate!=null || dfTime!=null)
		{
			// Date formats are not thread-safe
			synchronized(this)
			{
				if(dfDate!=null)
				{
					sb.append(dfDate.format(date));
					sb.append(" ");
				}
				if(dfTime!=null)
				{
					sb.append(dfTime.format(date));
					sb.append(" ");
				}
			}
		}
		// Write tag
		sb.append(strTag);
		// Insert thread name at given place if needed
		int iTagPos = (sb.toString()).indexOf(IDTAG_THREAD);
		if(iTagPos>=0)
			sb.replace(iTagPos,iTagPos+IDTAG_THREAD.length(),Thread.currentThread().getName());
		// Finally, give the string to be debugged
		sb.append(str);
		return sb.toString();
	}
	
	/*********************************************************************
	*{@inheritDoc}
	*********************************************************************/
	public void addNotify(DebugDispatcher dispatcher)
	{
		m_dispatchers.addElement(dispatcher);
	}
	/*********************************************************************
	*{@inheritDoc}
	*********************************************************************/
	public void removeNotify(DebugDispatcher dispatcher)
	{
		m_dispatchers.removeElement(dispatcher);
	}
	/*********************************************************************
	*{@inheritDoc}
	*********************************************************************/
	public long getMask()
	{
		return m_lMask;
	}
	/*********************************************************************
	*{@inheritDoc}
	*********************************************************************/
	public void setMask(long lMask)
	{
		// Every registered dispatcher is told of the new mask, so a change made on the sink
		// reaches all of them.
		m_lMask = lMask;
		for(Enumeration e=m_dispatchers.elements(); e.hasMoreElements(); )
		{
			DebugDispatcher d = (DebugDispatcher)e.nextElement();
			d.setMask(this,lMask);
		}
	}
}
