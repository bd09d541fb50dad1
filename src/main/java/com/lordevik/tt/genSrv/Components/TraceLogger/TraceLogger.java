/*
 * Sends trace records, filtered by a bit mask of levels, to any mix of three outputs: standard
 * output as text, a file of serialized objects rotated by size, and socket clients that receive
 * serialized objects. init must run first: it sets the locale and date formats, computes the mask,
 * and opens the file or starts a background thread that accepts clients. log then stamps and
 * writes each record under m_lock. The acceptor thread takes the same lock to register clients,
 * and end takes it to close streams. File and client streams can be read back with Trace.main or
 * any ObjectInputStream.
 */
package com.lordevik.tt.genSrv.Components.TraceLogger;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileArchiver;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class TraceLogger implements ITraceLogger 
{
  /**
   * ini id constants to configure trace logger
   */
  protected static final String IDINI_LOCALE		= "locale";

  protected static final String IDINI_FILE_NAME		= "file.name";
  protected static final String IDINI_FILE_APPEND	= "file.append";
  
  protected static final String IDINI_ARCHIVE_ONSTART			= "archive.onstartup";
  protected static final String IDINI_ARCHIVE_MAXFILES			= "archive.maxfiles";
  protected static final String IDINI_ARCHIVE_MAXSIZE			= "archive.maxsize";
  
  protected static final String IDINI_ACCEPT_PORT				= "accept.port";
  protected static final String IDINI_BACKLOG 					= "accept.backlog";
  protected static final String IDINI_ACCEPT_ADDRESS  			= "accept.address";
  
  /** @deprecated : introduce trace mask */
  protected static final String IDINI_TRACE_LEVEL 	= "trace.level"; // front compatibility
  
  /**
   * trace.mask takes either a lowercase 0x hexadecimal bit mask or level names joined by '+', e.g.
   * ERROR+WARNING.
   */
  protected static final String IDINI_TRACE_MASK 	= "trace.mask";  
  protected static final String IDINI_MASK_SEPARATOR= "+";  
    
  protected static final String IDINI_NO_TRACE 		= "NONE";  
  protected static final String IDINI_TRACE_OUT 	= "stdOut";
  
  protected static final String IDINI_TRACE_FILE      = "fileActivation";
  protected static final String IDINI_TRACE_CONSOLE   = "consoleActivation";
  /**
   * When neither trace.level nor trace.mask is set, this flag chooses between no levels (true, the
   * default) and all levels.
   */
  protected static final String IDINI_TRACE_POLICY 	  = "disableTraceIfNotDefined";
  
  /**
   * Default of 1024 kilobytes, converted to bytes in initFile.
   */
  protected static final int DEFAULT_ARCHIVE_MAX_SIZE	= 1 * 1024; // KILOBYTES
  protected static final int DEFAULT_ARCHIVE_MAX_FILES  = 3;  
  protected static final int DEFAULT_CONSOLE_BACKLOG    = 10;
  
  /**
   * Current serialized file stream; during log it is replaced by reOpen and archive while m_lock
   * is held.
   */
  protected ObjectOutputStream m_os		= null;
  protected File 			   m_file	= null;
  
  protected Locale m_locale			= null;
  
  protected long   m_lMaxSize;
  protected int    m_iMaxFiles;
  
  protected DateFormat     m_dfTime	= null;
  protected DateFormat     m_dfDate	= null;

  /**
   * Output streams of connected clients; the acceptor thread adds to it and log removes from it,
   * both under m_lock.
   */
  protected Vector         m_consoles = null;
  
  protected Object 		   m_lock 		= new Object();
  
  protected ConnectionAcceptor m_acceptor  = null;

  /**
   * Bit i set means level i is logged; see checkTraceLevel.
   */
  public int			   	   m_traceMask;
  
  protected boolean		   m_bStdOutFlag	= false;
  protected boolean		   m_bFileFlag		= false;
  protected boolean 	   m_bConsoleFlag	= false;
  
  /**
   * Initialize trace mask
   * 
   * @param data		: trace mask properties
   * @return int
   * @throws TraceLoggerException
   */
  public static int initTraceMask(HashMap data) throws TraceLoggerException
  {
    // Resolution order: if both keys are set, the deprecated level is dropped. A level name
    // enables that level and every lower index, a mask is parsed as hex or as names, and with
    // neither key the Boolean policy flag decides.
    String traceLevelIni = (String) data.get(IDINI_TRACE_LEVEL);
    String traceMaskIni  = (String) data.get(IDINI_TRACE_MASK);
    
    int traceMask = 0;
    
    if (traceMaskIni != null && traceLevelIni != null)
    {
      // should not be able to define both
      debug("can not define both (" + IDINI_TRACE_LEVEL + ") and (" + IDINI_TRACE_MASK + ") "
            + "properties: ignore deprecated " + IDINI_TRACE_LEVEL + "...");
      traceLevelIni = null;
    }

    if (traceLevelIni != null) 
    {
      if (traceLevelIni.equals(IDINI_NO_TRACE))
    	  traceMask = 0;
      else
      { 
        int level = -1;
        
  	    for (int i=0; i < Trace.MAX_LEVEL; i++)
  	    {  
  	   	  if (traceLevelIni.equals(Trace.g_strLevel[i]))
  	   	  {
  	   	  	level = i;
  	   	  	break;
  	   	  }
  	    }
      
        // check values
        if (level < 0)
  	  	  throw new TraceLoggerException("unknown level: (" + traceLevelIni + ")");
        
        // For example, WARNING has index 3, so bits 0 to 3 are set, giving 0xF: PROFILING, FATAL,
        // ERROR and WARNING.
        for (int i=0; i <= level; i++)
          traceMask += (1 << i);
      }
    } 
    else if (traceMaskIni != null)
    {
      // check numeric value
      try
      {
        // 0x1F decodes to 31. A value without a lowercase 0x prefix, such as 31 or 0X1F, throws
        // here or just below; the catch then parses it as a list of names, which fails unless the
        // value is NONE.
        traceMask = Integer.decode(traceMaskIni).intValue();
        
        if (!traceMaskIni.startsWith("0x"))
        {
          // need hexadecimal format
          throw new TraceLoggerException("need hexadecimal format (0xnn) for (" + IDINI_TRACE_MASK + ") property");
        }
      }
      catch (Exception e)
      {
        if (traceMaskIni.equals(IDINI_NO_TRACE))
        {  
          traceMask = 0;
        }
        else
        {
      	  // check traceMask of the form LEVEL1+LEVEL2+...
    	    StringTokenizer parseMask = new StringTokenizer(traceMaskIni, IDINI_MASK_SEPARATOR, false);
    	    while (parseMask.hasMoreTokens())
    	    {
    	  	  String mask  = parseMask.nextToken().trim();
        	  
    	  	  boolean found = false;
    	  	  for (int i=0; i < Trace.MAX_LEVEL && !found; i++)
    	  	  {
    	  	    if (mask.equals(Trace.g_strLevel[i]))
    	  	    {
    	  	   	  traceMask += (1 << i);
    	  	   	  found = true;
    	  	    }
    	  	  }
    	  	  
    	  	  if (!found)
    	  	  {
  		        throw new TraceLoggerException("unknown mask: (" + mask + ")");
    	  	  }
    	    }
        }
      }
    }
    else
    {
      boolean disableTrace = true; // default
      Boolean flag = (Boolean) data.get(IDINI_TRACE_POLICY);
      if (flag != null)
      {
        disableTrace = flag.booleanValue();
      }
      
      // Policy false enables all six levels, giving mask 0x3F.
      if (!disableTrace)
      {
        // enable all
        for (int i=0; i < Trace.MAX_LEVEL; i++)
          traceMask += (1 << i);
      }
   }
   
   return traceMask;
  }
  public static int initTraceMask(final PropertyReader rdr) throws TraceLoggerException
  {
    // Reads both keys with null defaults so initTraceMask(HashMap) can tell which are present; an
    // unparsable policy value keeps the default of true.
    String traceLevelIni = rdr.getAsString(IDINI_TRACE_LEVEL, null);
    String traceMaskIni  = rdr.getAsString(IDINI_TRACE_MASK , null);
    
    boolean disableTrace = true;
    try 
    {  
      disableTrace = rdr.getAsBoolean(IDINI_TRACE_POLICY, true);
    }
    catch (InvalidPropertyException e)
    {
      // keep default policy
    }

    HashMap data = new HashMap();
    data.put(IDINI_TRACE_LEVEL, traceLevelIni);
    data.put(IDINI_TRACE_MASK, traceMaskIni);
    data.put(IDINI_TRACE_POLICY, new Boolean(disableTrace)); 

    return initTraceMask(data);
  }
  
  /**
   * init service
   */
  public void init(final PropertyReader rdr) throws TraceLoggerException
  {   
    // The locale is set first because it becomes the JVM default that Trace.getMessage uses for
    // bundle lookup. Each output is opened only when its activation flag is true, and property
    // errors are rethrown as TraceLoggerException carrying only the message.
    try 
    {
      // locale
      initDateFormat(rdr);

      // trace mask -> boolean
      m_traceMask = initTraceMask(rdr);
   
      // basic output streams
      m_bStdOutFlag  = rdr.getAsBoolean(IDINI_TRACE_OUT, false);
      
      m_bFileFlag    = rdr.getAsBoolean(IDINI_TRACE_FILE, false);
      if (m_bFileFlag)
        initFile(rdr);

      m_bConsoleFlag = rdr.getAsBoolean(IDINI_TRACE_CONSOLE, false);
      if (m_bConsoleFlag)
        initConsole(rdr);         
    }
    catch (InvalidPropertyException e)
    {
      throw new TraceLoggerException(e.getMessage());
    }
    catch (MissingPropertyException e)
    {
      throw new TraceLoggerException(e.getMessage());
    }
    catch (PropertyException e)
    {
      throw new TraceLoggerException(e.getMessage());
    }
  }

  protected void initDateFormat(final PropertyReader rdr) throws PropertyException
  {   
    // Locale.setDefault changes the default for the whole JVM, not just for this logger.
    m_locale	= rdr.getAsLocale(IDINI_LOCALE, Locale.getDefault());
    Locale.setDefault(m_locale);
   
    m_dfTime 	= DateFormat.getTimeInstance(DateFormat.MEDIUM, m_locale);
    m_dfDate 	= DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);
  } 

  protected void initFile(final PropertyReader rdr) throws TraceLoggerException,
                       PropertyException, MissingPropertyException
  {		
    try
    {
      // check path
      String fileName = rdr.getAsFileName(IDINI_FILE_NAME);
      m_file = new File(fileName);
      
      // Size is configured in kilobytes; for example, 2048 becomes 2097152 bytes.
      m_lMaxSize  = rdr.getAsLong(IDINI_ARCHIVE_MAXSIZE, DEFAULT_ARCHIVE_MAX_SIZE) * 1024l;	// CONVERT TO BYTES
      m_iMaxFiles = (int)rdr.getAsLong(IDINI_ARCHIVE_MAXFILES, DEFAULT_ARCHIVE_MAX_FILES);
  	  
      boolean bOnStart = rdr.getAsBoolean(IDINI_ARCHIVE_ONSTART, false);
  	  // A non-empty file left by a previous run is rotated before writing starts.
  	  if (bOnStart && m_file.length() > 0)
  	    archive();
  	  
  	  boolean bAppend = rdr.getAsBoolean(IDINI_FILE_APPEND, false);
  	  // Appending is used only on a non-empty file, which already holds a stream header; otherwise
  	  // a fresh stream truncates the file and writes its own header.
  	  if (bAppend && m_file.length() > 0)
  	  {
  	    m_os = new AppendObjectOutputStream(new FileOutputStream(m_file, true));
  	  }
  	  else
  	  {
  		m_os = new ObjectOutputStream(new FileOutputStream(m_file));
  	  }	 
    }
    catch (IOException e)
    {
      throw new TraceLoggerException("Cannot initialize serialized file: " + e.getMessage());
    }
  }

  protected void initConsole(final PropertyReader rdr) throws TraceLoggerException,
                          PropertyException, MissingPropertyException
  {
    m_consoles = new Vector();
    InetAddress listenAddr = null;
  
    try 
    {
      // create socket server configuration
      int iPort		= (int)rdr.getAsLong(IDINI_ACCEPT_PORT);
      int iBacklog	= (int)rdr.getAsLong(IDINI_BACKLOG, DEFAULT_CONSOLE_BACKLOG);
      
      listenAddr	= rdr.getAsInetAddress(IDINI_ACCEPT_ADDRESS, InetAddress.getLocalHost());
      
      // create socket server
      debug("Creating server socket on port " + iPort + "@" + listenAddr + " backlog=" + iBacklog);
      ServerSocket s = new ServerSocket(iPort, iBacklog, listenAddr);
      // The acceptor starts its thread at once, so clients may connect before init returns.
      m_acceptor = new ConnectionAcceptor(s);
    } 
    catch (UnknownHostException  e)
    {
      throw new TraceLoggerException("Cannot bind (" + listenAddr + "): " + e.getMessage());
    } 
    catch (IOException e)
    {
      throw new TraceLoggerException("Cannot create socket server:" + e.getMessage());
    }
  }
 
  /**
   * Terminate resources
   */
  public void end()
  { 
  	// Closes client and file streams under m_lock so no log call writes to them mid-close; close
  	// errors are ignored.
  	synchronized (m_lock)
  	{ 
  	  if (m_consoles != null)
  	  {
  	    Iterator i = m_consoles.iterator();
  	    while (i.hasNext())
  	    {
  	      ObjectOutputStream out = (ObjectOutputStream)i.next();
  	      
  	      try 
  		  { 
  		  	out.close();  
  		  } 
  		  catch (IOException e) 
  		  { 
  		  }
  	    }
  	  }
  
  	  try 
  	  { 
  	  	if (m_os != null) 
  	  	  m_os.close();  
  	  } 
  	  catch (IOException e) 
  	  { 
  	  }
  	}
  }

  /**
   * Delete object
   */
  protected void finalize()
  {
    end();
  }

  /**
   * log trace
   */
  public void log(final Trace trace)
  {
    // The mask test runs outside the lock, so filtered records cost no synchronization.
    if (!checkTraceLevel(trace.getLevel(), m_traceMask))
      return; // short cut
      
    synchronized (m_lock)
    { 
      // Stamping inside the lock keeps timestamps in the same order in which records appear in
      // every output.
      trace.timestamp(Calendar.getInstance().getTime(), m_dfDate, m_dfTime);

      if (m_bFileFlag)
        writeToFile(trace);
        
      if (m_bStdOutFlag)
        System.out.println(trace.toString());
        
      if (m_bConsoleFlag)
      {
        Iterator i = m_consoles.iterator();
        while (i.hasNext())
        {                
          ObjectOutputStream out = (ObjectOutputStream)i.next();
          try 
          {
            out.writeObject(trace);
            // reset clears the stream's back-reference table, so each record is sent in full and
            // the table does not grow for the life of the connection.
            out.reset();
            out.flush();
          } 
          catch (IOException ioe) 
          {
            debug("A client has been closed..." + ioe);
            // A client whose write fails is dropped through the iterator, the way to remove
            // entries from m_consoles during this loop.
            i.remove();
          }
        }
      }     
    }
  }
  
  /**
   * check allowed trace level
   * based on traceMask
   */
  public static boolean checkTraceLevel(final int level, final int mask)
  {
    // << binds tighter than &, so this tests bit number level of mask; for example, ERROR (2)
    // against 0x6 gives 4 & 6 = 4, so the record is logged.
    return (1 << level & mask) == (1 << level);
  }

  protected void writeToFile(final Trace trace)
  {
    try
    {
      // If the file was removed while open, a new one with a fresh header is created.
      if (!m_file.exists())
     	reOpen();

      m_os.writeObject(trace);
      
      // check size
      if (m_file.length() > m_lMaxSize)
        archive();
    }
    catch (IOException ioe)
    {
      // Write errors are reported through debug and not rethrown, so a failing file never fails
      // the caller of log.
      debug("Cannot write to file (" + m_file.getName() + ") : " + ioe);
    }
  }
  
  protected void reOpen() throws IOException
  {
    if (m_os != null) 
    {
      try 
      { 
        m_os.close();  
      } 
      catch (IOException e) 
      { 
      }
    }
    
    // A new ObjectOutputStream truncates the file and writes a stream header.
    m_os = new ObjectOutputStream(new FileOutputStream(m_file));
  }

  protected void archive() throws IOException
  {
    File dir = m_file.getAbsoluteFile().getParentFile();
    
    // The stream is closed before FileArchiver handles the file, and a new one is opened on the
    // same path afterwards.
    if (m_os != null)
      m_os.close();
          
    FileArchiver.archiveNewestLast(m_file, dir, m_iMaxFiles);
    
    m_os = new ObjectOutputStream(new FileOutputStream(m_file));
  }

  /**
   * Dumps trace info on the standard output
   * @param s	: string to dump
   */
  public static void debug(String s)
  {
    ApplicationContext.debug(1048576L, s);
  }
  
  /**
   * Describe configuration on standard output
   */
  public String toString()
  {
    StringBuffer str = new StringBuffer();
    
    str.append("\n\nTrace Logger state\n");
    str.append("==================\n");
    // m_consoles is read only when console output is enabled, since otherwise it is null.
    str.append("Connected client(s) : " + (m_bConsoleFlag ? (m_consoles.size() + "") : "disabled") + "\n");
    str.append("Serial file         : " + (m_bFileFlag ? (m_file + "") : "disabled") + "\n");
    str.append("Standard output     : " + m_bStdOutFlag + "\n");
    // For example, mask 0x6 prints 0x6 (FATAL + ERROR), and mask 0 prints (set to NONE).
    str.append("System trace mask   : 0x" + Integer.toHexString(m_traceMask));
    if (m_traceMask != 0)
    {
      str.append(" (");
      boolean previous = false;
      
      for (int i=0; i < Trace.MAX_LEVEL; i++)
      {
        if ((m_traceMask & (1 << i)) == (1 << i))
  	    {
          if (previous)
            str.append(" + ");
          
          str.append(Trace.g_strLevel[i]);
      	  previous = true;
  	    }
      }
      str.append(")\n");
    }
    else
    {
      str.append(" (set to " + IDINI_NO_TRACE + ")");
    }
    
    return str.toString();
  }
  
  // ------------- //
  // helper classs //
  // ------------- //
  protected class ConnectionAcceptor implements Runnable
  {
    protected ServerSocket m_acceptSocket;
    protected Thread m_thread;
    
    protected boolean terminate = false;
    
    /**
     * Starts a daemon thread right away, so the thread never keeps the JVM alive.
     */
    ConnectionAcceptor(final ServerSocket s)
    {
      m_acceptSocket = s; 
      m_thread = new Thread(this);
      m_thread.setDaemon(true);
      m_thread.start(); 
    }
    
    void stop()
    {
      // The flag is checked only between accept calls, so a thread blocked in accept keeps waiting
      // until the next connection arrives.
      terminate = true;
    }
    
    public void run()
    {
      while(!terminate)
      {
        try 
        { 
          debug("Waiting for client");
          Socket s = m_acceptSocket.accept();
          
          synchronized (m_lock)
          {
            // Creating the ObjectOutputStream sends its stream header to the client at once;
            // adding under m_lock keeps the list stable while log iterates over it.
            m_consoles.add(new ObjectOutputStream(s.getOutputStream()));
          } 
          debug("Client connected from : " + s.getInetAddress().getHostName());
        }
        catch (Exception ex)
        {
          // Any failure, including one from accept, is handed to ApplicationContext and the loop
          // carries on.
          ApplicationContext.handleException(ex);
        } 
      }
    }
  }
  
  /**
   * This class provides ObjectOutputStream which appends logs 
   * to an existing file. It's done by overriding the 
   * WriteStreamHeader method: the stream header is never written.
   */
  class AppendObjectOutputStream extends ObjectOutputStream
  {
    /**
     * initFile uses this only for a non-empty file. writeStreamHeader is empty, so appended
     * records continue the stream begun by the header already in the file, and one
     * ObjectInputStream can read the whole file.
     */
    AppendObjectOutputStream(final OutputStream os) throws IOException
    {
      super(os);
      reset();
    }

    protected void writeStreamHeader() throws IOException
    {
      // disable
    }
  }
  
}
