package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileArchiver;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/** EventLogger that stores the events in a file.
 *  It is a serialized objects stream.
 *  <dl>
 *  <dt>URL params</dt>
 *
 *  <dd>id: unique id (mandatory)</dd>
 *  <dd>serialFile.name: name of the backing file (mandatory)</dd>
 *  <dd>serialFile.maxEntries: maximum number of events (not necessarily used)</dd>
 *  <dd>serialFile.maxfiles: maximum number of archive files to keep
 *                      (when 0 or less, the old file is deleted, default 0)</dd>
 *  <dd>serialFile.overlap: number of entries to keep for new file
 *                          (default 0)</dd>
 *  <dd>serialFile.resetFreq: resetFreq (default 25)</dd>
 *
 *  <dd>textFile.name: name of the backing text file (optional)</dd>
 *  <dd>textFile.locale: locale used (default system)</dd>
 *  <dd>textFile.append: should be logged events appended to text file (if it exists)
 *                           (true or false, default false)</dd>
 *  <dd>textFile.logExceptionDetails: should be logged detail of a throwable
 *                              (true or false, default false)</dd>
 *  <dd>textFile.logExceptionStacktrace: should be logged stacktrace of a throwable
 *                      (true or false, default false)</dd>
 *  <dd>textFile.maxsize: restart textFile when size exceeds it (KBytes default 200)</dd>
 *  <dd>textFile.maxfiles: maximum number of text archive files to keep
 *  					(default 0)</dd>
 *  </dl>
 */
public class FileEventLogger extends EventLoggerAdapter {

  public static final String IDINI_ID="id";
  
  /** Name */
  public static final String IDINI_SERIALFILE_NAME="serialFile.name";
  /** Max number of entries */
  public static final String IDINI_SERIALFILE_MAXENTRIES="serialFile.maxEntries";
  /** How many entries to keep */
  public static final String IDINI_SERIALFILE_OVERLAP="serialFile.overlap";
  /** How many archive files to keep */
  public static final String IDINI_SERIALFILE_MAXFILES="serialFile.maxfiles";
  /** Reset frequency */
  public static final String IDINI_SERIALFILE_RESETFREQ="serialFile.resetFreq";

  /** Name */
  public static final String IDINI_TEXTFILE_NAME="textFile.name";
  /** Locale */
  public static final String IDINI_TEXTFILE_LOCALE="textFile.locale";
  /** Should be logged events appended */
  public static final String IDINI_TEXTFILE_APPEND="textFile.append";
  /** Should be logged details of throwable */
  public static final String IDINI_TEXTFILE_EXCEPTION_DETAILS="textFile.logExceptionDetails";
  /** Should be logged stacktrace */
  public static final String IDINI_TEXTFILE_EXCEPTION_STACKTRACE="textFile.logExceptionStacktrace";
  /** Max file size (in KBytes) */
  public static final String IDINI_TEXTFILE_MAXSIZE="textFile.maxsize";
  /** How many archive files to keep */
  public static final String IDINI_TEXTFILE_MAXFILES="textFile.maxfiles";

  
  /** Indexes headers by type */
  private static final String g_preHeader[]=new String[LogEvent.MAX_TYPE];
  static {
    for (int i=0; i<LogEvent.MAX_TYPE; i++) {
      g_preHeader[i]=" - " + LogEvent.getInfoTypeMsg(i) + " -";
    }
  }
  
  /** Id */
  private String m_strId;
  /// Serial file related
  /** Backing file name */
  private String m_strBackingFileName;
  /** Max number of entries (if constrained) */
  private int m_iMaxEntries=0;
  /** Number of entries for next file (if constrained and using overlap) */
  private int m_iOverlapEntries=0;
  /** How many archive files to keep (0 or less means the old file is deleted) */
  private int m_iMaxSerialArchiveFiles=0;
  /** Reset frequency */
  private int m_iSerialResetFreq=25;
  /// Text file
  /** Text file name */
  private String m_strTextFileName;
  /** Text file */
  private File m_textFile;
  /** How many text archive files to keep */
  private int m_iMaxTextArchiveFiles=0;
  /** Max size of text file in bytes (200kBytes default, 0 means no archiving) */
  private long m_lMaxTextFileSize=200;
  
  
  /// Set in init
  /** ObjectOutputStream */
  private ObjectOutputStream m_os=null;
  /** Text stream */
  private PrintWriter m_textPw=null;
  /** Text file locale */
  private Locale m_textLocale=Locale.getDefault();
  /** Should we log throwable details */
  private boolean m_textLogExceptionDetails;
  /** Should we log stacktrace details */
  private boolean m_textLogExceptionStacktrace;
  
  /// Set during operations
  /** How many non-purged entries in file */
  private int m_iNbEntries;

  
  public FileEventLogger() throws RemoteException {
    super();
  }

  
  private void debug(String msg) {
    ApplicationContext.debug(DebugMasks.LOGEVENT,msg);
  }

  
  /** Init method
   *  serialFile.name (mandatory)
   *  serialFile.maxEntries: maximum number of events (not necessarily used)
   *  textFile.locale: locale used (default system)
   */
  public void init(PropertyReader rdr) throws EventLogIOException, PropertyException {

    m_strId=rdr.getAsString(IDINI_ID);
    // Values read as long are cast to int, so anything beyond the int range wraps silently.
    m_iMaxSerialArchiveFiles=(int)rdr.getAsLong(IDINI_SERIALFILE_MAXFILES,m_iMaxSerialArchiveFiles);
    
    m_iMaxEntries=(int)rdr.getAsLong(IDINI_SERIALFILE_MAXENTRIES,m_iMaxEntries);
    m_iOverlapEntries=(int)rdr.getAsLong(IDINI_SERIALFILE_OVERLAP,m_iOverlapEntries);
    m_iSerialResetFreq=(int)rdr.getAsLong(IDINI_SERIALFILE_RESETFREQ,m_iSerialResetFreq);

    m_strBackingFileName=rdr.getAsFileName(IDINI_SERIALFILE_NAME);
    try {
    	File f = new File(m_strBackingFileName);
    	File parent = f.getParentFile();
    	if (parent != null)
    		parent.mkdirs();
    	// An existing file already holds a stream header, so appending uses
    	// AppendObjectOutputStream; a second header mid-file would break reading it back.
    	if (f.exists()) {
    		m_os=new AppendObjectOutputStream(new FileOutputStream(m_strBackingFileName,true));
    	} else {
    		m_os=new ObjectOutputStream(new FileOutputStream(f));
    	}
    } catch (IOException e) {
      throw new EventLogIOException(m_strBackingFileName + ":" + e.toString());
    }
    
    // Counting is needed only when entries are capped; otherwise m_iNbEntries stays 0 until events
    // are logged.
    if (m_iMaxEntries > 0) {
      m_iNbEntries = 0;
      Enumerator e = null;
			e = (Enumerator) getEvents(null);
      while (e.hasMoreElements()) {
        m_iNbEntries++;
        e.nextElement();
      }
      // A file that cannot be read to the end is archived with no overlap, so the logger restarts
      // on an empty file and the count becomes 0.
      if (e.errorOccured()) {
        debug("Error reading");
        try {archiveSerialFile(0);}catch(IOException ex){ex.printStackTrace();}
      }
    }
    debug("Initial entries : " + m_iNbEntries);
    
    m_strTextFileName=rdr.getAsFileName(IDINI_TEXTFILE_NAME,null);
    m_textLocale=rdr.getAsLocale(IDINI_TEXTFILE_LOCALE,Locale.getDefault());
    m_textLogExceptionDetails=rdr.getAsBoolean(IDINI_TEXTFILE_EXCEPTION_DETAILS,false);
    m_textLogExceptionStacktrace=rdr.getAsBoolean(IDINI_TEXTFILE_EXCEPTION_STACKTRACE,false);
    if (m_strTextFileName != null) {
      boolean isAppend = rdr.getAsBoolean(IDINI_TEXTFILE_APPEND,false);
      // The property is in KBytes and the field holds bytes: the default 200 becomes 204800. Zero
      // or less turns off text archiving.
      m_lMaxTextFileSize = rdr.getAsLong(IDINI_TEXTFILE_MAXSIZE,m_lMaxTextFileSize)*1024;
      m_iMaxTextArchiveFiles = (int) rdr.getAsLong(IDINI_TEXTFILE_MAXFILES,m_iMaxTextArchiveFiles);
      try {
      	m_textFile = new File(m_strTextFileName);
      	File parent = m_textFile.getParentFile();
      	if (parent != null)
      		parent.mkdirs();
      	
    		openTextFile(isAppend);
      	
      } catch (IOException e) {
        throw new EventLogIOException(m_strTextFileName + ":" + e.toString());
      }
    } else
      m_textPw=null;
  }

  
  private void openTextFile(boolean isAppend) throws IOException {
    if (m_textPw != null) {
      try {m_textPw.close();} catch(Exception e) {}
    }
    m_textPw=null;
    // Autoflush is on, so each println reaches the file and the size check in log sees current
    // lengths.
    m_textPw=new PrintWriter(new FileOutputStream(m_strTextFileName,isAppend),true);
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,m_textLocale);
		m_textPw.println("**** " + (isAppend ? "Append" : "Create ") + " @ " + df.format(new Date()) + " ****\n");
  }
  
  
  public void end() {
    try {
			m_os.close();
			if (m_textPw != null)
				m_textPw.close();
    } catch (IOException e) {
    }
    super.end();
  }
  
  
  /** Return id
   */
  public String getId() {
    return m_strId;
  }

  
  /** Log event
   */
  public synchronized boolean log(LogEvent e) {
    try {
      if (m_iMaxEntries > 0) {
        // The file is rotated before the write, so it never holds more than m_iMaxEntries entries;
        // the new file starts with m_iOverlapEntries kept.
        if (m_iNbEntries >= m_iMaxEntries) {
          archiveSerialFile(m_iOverlapEntries);
        }
      }
			m_os.writeObject(e);
			m_os.flush();
      m_iNbEntries++;
      // Resetting the stream every m_iSerialResetFreq entries drops its table of written objects,
      // so memory stays bounded and later state changes are written again. A value of 0 makes this
      // modulo throw, and log returns false.
      if ((m_iNbEntries % m_iSerialResetFreq) == 0) {
        m_os.reset();
      }
      // getType is always within 0..MAX_TYPE-1 because the LogEvent constructor clamps it, so this
      // index is in range.
      debug("NBLogEvent=" + m_iNbEntries + g_preHeader[e.getType()]);
      
      if ((m_textPw != null) && (m_lMaxTextFileSize > 0)) {
        // The size is checked before the write, so a text file can exceed the limit by one event.
        if (m_textFile.length() > m_lMaxTextFileSize) {
          archiveTextFile();
        }
      }
      if (m_textPw != null) {
  			writeEventAsText(m_textPw,e,m_textLocale,m_iNbEntries);
      }
			return true;
    } catch (Exception ex) {
      ApplicationContext.printStackTrace(DebugMasks.LOGEVENT,ex);
    	return false;
    }
  }

  
  /** Archive serial file,
   *  keeping last overlap entries (if overlap=0, all entries are purged) 
   */
  private void archiveSerialFile(int overlap)
  												throws IOException {
		// Create new one
    String strNewFile=m_strBackingFileName + "New";
    // The kept entries are copied into a sibling file named with a "New" suffix, which later
    // replaces the backing file.
    ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(strNewFile));
		// Copy old one
    int iNbKeep=0;
    try {
	    if (overlap > 0) {
		    // Example: with 100 entries and overlap 10, the first 90 are skipped and the last 10
		    // are copied.
		    int iNbToSkip=m_iNbEntries-overlap;
		    Enumeration e=getEvents(null);
		    for (int i=0;i<iNbToSkip;i++) {
		      e.nextElement();
		    }
		    while (e.hasMoreElements()) {
		      os.writeObject(e.nextElement());
		      iNbKeep++;
		    }
	  	}
    } finally {
    	os.close();
    }
    debug("Archiving serial file : keeping " + iNbKeep);
    // The count is set to the kept entries before the rename; it counts the entries now in the new
    // file.
    m_iNbEntries=iNbKeep;
    // The current stream is closed before the backing file is archived or deleted, so nothing is
    // still writing to it.
    m_os.close();
    
    File workingFile=new File(m_strBackingFileName);
    if (m_iMaxSerialArchiveFiles>0) {
	    debug("Archiving");
	    File destDir = workingFile.getAbsoluteFile().getParentFile();
	    boolean result = FileArchiver.archiveNewestLast(workingFile,destDir,m_iMaxSerialArchiveFiles);
	    debug("Res="+result);
    } else {
    	// When no archives are kept, the old file is removed so the rename below can take its
    	// name.
    	workingFile.delete();
    }
    // Rename
    File newFile=new File(strNewFile);
    boolean result=newFile.renameTo(workingFile);
    debug(newFile + "=>" + workingFile + ": " + result);
    // Restart to add
    m_os=new AppendObjectOutputStream(new FileOutputStream(m_strBackingFileName,true));
  }
  
  
  private void archiveTextFile() throws IOException {
  	try {
	    File dir = m_textFile.getAbsoluteFile().getParentFile();
	    m_textPw.close();
	    m_textPw = null;
	    FileArchiver.archiveNewestLast(m_textFile,dir,m_iMaxTextArchiveFiles);
  	} finally {
  		// The text file is always reopened, even if archiving fails, and it is truncated rather
  		// than appended to.
  		openTextFile(false);
  	}
  }
  
  
  /** Is purgable
   */
  public boolean isPurgable() {
    return true;
  }

  
  /** Purge
   */
  public synchronized void purge() throws EventLogIOException {
    try {
      m_os.close();
      // Opening without append truncates the file and writes a fresh stream header.
      m_os=new ObjectOutputStream(new FileOutputStream(m_strBackingFileName));
      if (m_textPw != null) {
        openTextFile(false);
      }
      m_iNbEntries=0;
    } catch (IOException e) {
      throw new EventLogIOException(m_strBackingFileName + " : " + e.toString());
    }
  }

  
  /** Is readable
   */
  public boolean isReadable() {
    return true;
  }

  
  /** Get size
   */
  public int getSize() {
    return m_iNbEntries;
  }

  
  /** Get Events as Enumeration
   */
  public java.util.Enumeration getEvents(LogEventFilter filter) throws EventLogIOException {
    return new Enumerator(this,filter);
  }

  
  /** Get Events as Vector
   */
  public Vector getEventsAsVector(LogEventFilter filter) throws EventLogIOException {
    Vector v = new Vector();
    Enumeration e=getEvents(filter);
    while (e.hasMoreElements()) {
      v.addElement(e.nextElement());
    }
    return v;
  }

  
  /** Is reverse efficient ?
   */
  public boolean isReverseEfficient() {
    return false;
  }


  /** Get Events as Enumeration in a reverse order
   */
  public Enumeration getReverseEvents(LogEventFilter filter) throws EventLogIOException {
    Vector v = new Vector();
    Enumeration e=getEvents(filter);
    while (e.hasMoreElements()) {
      // Inserting each element at index 0 reverses the order, at quadratic cost, which is why
      // isReverseEfficient returns false.
      v.insertElementAt(e.nextElement(),0);
    }
    return v.elements();
  }

  
  /** Fill a file with the translated text
   *  of the events in the file
   */
	public synchronized void toTextFile(String strFileName,Locale locale,boolean append,LogEventFilter filter)
																					throws EventLogIOException, IOException {
		// Events are numbered from 1 within this dump, independently of m_iNbEntries.
		FileOutputStream os = new FileOutputStream(strFileName,append);
		PrintWriter pw = new PrintWriter(os);
		try {
		  int iNb=0;
	    Enumeration e=getEvents(filter);
	    while (e.hasMoreElements()) {
	      LogEvent evt = (LogEvent)e.nextElement();
	      iNb++;
				writeEventAsText(pw,evt,locale,iNb);
	    }
			pw.println("Number of events=" + iNb);
		} finally {
			pw.close();
		}
  }
  
	
	private void writeEventAsText(PrintWriter pw,LogEvent e,Locale locale,int numEvent) {
    pw.println("NBLogEvent=" + numEvent + g_preHeader[e.getType()]);
		pw.println(e.getHeaderText(locale));
		if (!e.isThrowableOnly())
			pw.println(e.getText(locale));
		if (e.hasThrowable()) {
			pw.println(e.getThrowableText(locale,m_textLogExceptionDetails,m_textLogExceptionStacktrace));
		}
		pw.println();
		
	}

	
	/**
	 * Package access, presumably for the Enumerator reading the serial file.
	 */
	String getBackingFileName() {
		return m_strBackingFileName;
	}
	
	
	// Command-line tool: dumps a serial file as text, or counts its events
  public static void main(String[] args) {
    if (args.length < 1) {
      System.out.println("Parameters: serial_file {output_file}");
      System.exit(1);
    }
    try {
      FileEventLogger me=new FileEventLogger();
      if (args.length>1)
       me.dumpSerialFile(args[0],args[1]);
      else
       me.calcSize(args[0]);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Exit status is 0 even after an exception; only a missing argument gives status 1.
      System.exit(0);
    }
  }

  private void dumpSerialFile(String strSerialFile,String strTextFile)
  																	throws EventLogIOException, IOException {
      // Only the file name is set; the logger is not initialised and no stream is opened, so the
      // file is only read.
      m_strBackingFileName=strSerialFile;
      m_textLogExceptionDetails=true;
      m_textLogExceptionStacktrace=true;
      toTextFile(strTextFile,Locale.getDefault(),false,null);
  }
  
  
  private void calcSize(String strSerialFile)
  																	throws EventLogIOException, IOException {
      m_strBackingFileName=strSerialFile;
      m_textLogExceptionDetails=true;
      m_textLogExceptionStacktrace=true;
      // The pauses let memory use be observed before reading, after reading, and after clearing.
      System.out.println("Press return");
      BufferedReader ds=new BufferedReader(new InputStreamReader(System.in));
      ds.readLine();
      System.out.println("Reading");
      Vector v=getEventsAsVector(null);
      System.out.println("Number of events=" + v.size());
      System.out.println("Press return to clear");
      ds.readLine();
      v.clear();
      System.gc();
      System.out.println("Press return to exit");
      ds.readLine();
  }
}
