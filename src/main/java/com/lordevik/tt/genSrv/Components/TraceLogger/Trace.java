/*
 * Carries one log record and renders it as a fixed-width line; the record holds either literal
 * text or a numbered message resolved from a per-class resource bundle. A logger calls timestamp
 * just before output, and toString then pads the date, level and service columns and appends
 * either the text or the result of getMessage. Bundles are looked up by caller class name plus a
 * suffix, walking up the superclass chain, and are cached in a static table shared by all
 * instances. Instances are serializable, and main reads a file of serialized records back and
 * prints each one.
 */
package com.lordevik.tt.genSrv.Components.TraceLogger;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Trace implements Serializable
{
  // constants
  static final long serialVersionUID = -2333032705711199716L;
  
  /**
   * Marker for level, style and message id fields that a constructor has not set.
   */
  public static final int UNKNOWN = -1;
  
  /**
   * Level values double as indexes into g_strLevel and as bit positions in a trace mask; MAX_LEVEL
   * is the count used as the loop bound.
   */
  public static final int PROFILING = 0;
  public static final int FATAL = 1;
  public static final int ERROR = 2;
  public static final int WARNING = 3;
  public static final int INFO = 4;
  public static final int DEBUG = 5;
  public static final int MAX_LEVEL = 6;
  
  public static final int PREDEFINED = 0; // message id is vector number
  public static final int ON_THE_FLY = 1; // message is generated

  // NB : must match level constants above
  public static final String g_strLevel[] = { 
    "PROFILING",
    "FATAL", 
    "ERROR", 
    "WARNING", 
    "INFO",
    "DEBUG"
  };

  // real members
  private String	m_device = null;
  private Class		m_class = null;
  private String	m_serviceId = null;
  private int   	m_level = UNKNOWN;
  private String	m_text = null;	
  private String	m_date = null;	
  
  private int 		m_style = UNKNOWN;
  
  private int   	m_msgId = UNKNOWN;
  private Object 	m_msgParam = null; 
  
  // helper to avoid loading same stuff all the time...
  private static Hashtable m_cache = new Hashtable();
  /**
   * Appended to a class name to form its bundle name, so caller class a.b.Foo reads messages from
   * a/b/Foo_TraceMessages.properties for the default locale.
   */
  public static final String TRACE_MESSAGE_ID = "_TraceMessages";
  
  // formatting info
  private static final int DATE_MAX_LENGTH 		= 25;
  /**
   * Column widths used by toString; longer values are cut and shorter ones are padded with spaces.
   */
  private static final int LEVEL_MAX_LENGTH 	= 9;
  private static final int SERVICE_MAX_LENGTH 	= 40;

  /**
   * Constructor for trace on the fly
   * @param level	: trace level
   * @param cls		: class of module instantiating the trace
   * @param serviceId : service or protocol instantiating the trace
   * @param device	: serivice or protocol left side device (can be null)
   * @param text	: text to log
   */
  public Trace(final int level, final Class cls, final Object serviceId, final Object device, final String text)
  {
  	// The date stays null until timestamp is called, and toString needs it set because pad reads
  	// its length.
  	m_date 			= null;
  	m_level 		= level;
  	m_class 		= cls; 	
  	// Concatenating with an empty string turns a null service or device into the text "null"
  	// rather than leaving the field null.
  	m_serviceId 	= serviceId + "";
  	m_device		= device + ""; 	
  	m_text 			= text;
  	m_style			= ON_THE_FLY;
  }

  /**
   * Builds a record whose text is message traceMsgId from the caller's bundle; the lookup happens
   * only when getMessage runs.
   */
  public Trace(final int level, final Class cls, final Object serviceId, final Object device, final int traceMsgId)
  {
  	m_date 			= null;
  	m_level 		= level;
  	m_class 		= cls; 	
  	m_serviceId 	= serviceId + "";
  	m_device		= device + ""; 	
  	m_msgId			= traceMsgId;
  	m_style			= PREDEFINED;
  }
  
  /**
   * As above, with param substituted into the message pattern: an Object[] fills several
   * placeholders, and any other value fills {0} with its toString.
   */
  public Trace(final int level, final Class cls, final Object serviceId, final Object device, final int traceMsgId, final Object param)
  {
  	m_date 			= null;
  	m_level 		= level;
  	m_class 		= cls; 	
  	m_serviceId 	= serviceId + "";
  	m_device		= device + ""; 	
  	m_msgId			= traceMsgId;
  	m_msgParam		= param;
  	m_style			= PREDEFINED;
  }  
  
  /**
   * Builds the date column from the optional date and time formats, falling back to Date.toString
   * when both are null. The result is stored as a string, so a deserialized record keeps the time
   * it was logged.
   */
  public  void timestamp(Date date, DateFormat dfDate, DateFormat dfTime)
  {
    StringBuffer strDate = new StringBuffer(DATE_MAX_LENGTH);
   
    if (dfDate == null && dfTime == null) 
	{
      strDate.append(date);	
    } else 
	{
      if (dfDate != null) 
	  {
        strDate.append(dfDate.format(date));
        strDate.append(" ");	
      }
      if (dfTime != null) 
	  {
        strDate.append(dfTime.format(date));   
      }
    }
    
    // Add msecs to avoid ambiguity on datestamps
    DecimalFormat df = new DecimalFormat("000");
    // Appends milliseconds zero-padded to three digits; for example, a time of 1234005 ms gives
    // .005.
    strDate.append("." + df.format(date.getTime() % 1000));
     
    m_date = strDate.toString();
  }

  /**
   * Format output as follows
   * Date LEVEL_VALUE (ServiceId / Device) message
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    
    // beware : date is already a string
    // beware : need to pad level and service
    sb.append(pad(m_date, DATE_MAX_LENGTH));
    sb.append(" ");
    // m_level must be between PROFILING and DEBUG or the array lookup throws; WARNING is padded
    // with two spaces to reach the width of 9.
    sb.append(pad(g_strLevel[m_level], LEVEL_MAX_LENGTH));
    sb.append(" (");
    sb.append(pad(m_serviceId + " / " + m_device, SERVICE_MAX_LENGTH));
    sb.append(") ");
    
    // Predefined messages are resolved at print time, so a reader of serialized records needs the
    // same bundles on its classpath.
    if (m_style == ON_THE_FLY)
    	sb.append(m_text);	
    else	
    	sb.append(getMessage());
 	
    return sb.toString();	
  }
  
    
  /**
   * Returns str cut to length, or padded with trailing spaces up to length; str must not be null.
   */
  private String pad(String str, final int length) 
  {
    if (str.length() > length) 
	{
      return str.substring(0,length);
    }
 
    StringBuffer retStr = new StringBuffer(str);
    while (retStr.length() < length) 
	{
      retStr.append(" ");
    }
       
    return retStr.toString();
  }
  
  public String getDate()
  {
  	return m_date;	
  }
  
  public int getLevel()
  {
  	return m_level;	
  }
  
  public Class getCallerClass()
  {
  	return m_class;	
  }

  public String getServiceId()
  {
  	return m_serviceId;	
  }
  
  public String getDevice()
  {
    return m_device;	
  }
  
  public String getText()
  {
  	return m_text;	
  }  
  
  public int getStyle()
  {
  	return m_style;	
  }
  
  public int getMsgId()
  {
    return m_msgId;
  }
  
  public Object getMsgParam()
  {
  	return m_msgParam;	
  }
  
  /**
   * Resolves the message from the caller class's bundle, loading and caching the bundle on first
   * use. If the bundle or key is missing, it returns a placeholder naming the expected properties
   * file instead of throwing.
   */
  public String getMessage()
  {
  	String str		= "";
  	String msgId 	= m_msgId + "";
  	String bundleName 		= m_class.getName() + TRACE_MESSAGE_ID;
  	
  	// The cache key is the caller's own bundle name even when searchBundle finds the bundle on a
  	// superclass, so each subclass gets its own cache entry.
  	ResourceBundle res = (ResourceBundle) m_cache.get(bundleName);
  
    try 
	{
      if (res == null)
	  {
        res = searchBundle(m_class);
        
        // register
        m_cache.put(bundleName, res);
      }
      
      if ( m_msgParam == null )
      {
      	str = res.getString(msgId);        	
      }
      else
      {
      	Object objs[] = null;
      	
      	if (m_msgParam instanceof Object[])     
      	{
      		objs = (Object[]) m_msgParam;
      	}
      	else
      	{
      		objs = new Object[1];
      		// The single parameter is passed to MessageFormat in its string form.
      		objs[0] = m_msgParam.toString();
      	}
      	
      	str = MessageFormat.format(res.getString(msgId), objs);
      }          
    } 
    catch (MissingResourceException mre) 
    {
      // Failed lookups are not cached, so they are retried on every call. For bundle name
      // com.x.Foo_TraceMessages and id 7, these steps yield "?? 7 in
      // com/x/Foo_TraceMessages.properties".
      String baseclass =  bundleName.substring(0,bundleName.lastIndexOf(".")+1);
      String filename  =  bundleName.substring(bundleName.lastIndexOf(".")+1);
      baseclass = baseclass.replace('.','/');
      
      str = "?? " + msgId + " in " + baseclass + filename + ".properties"; 
    }
    
    return str;
  }
  
  /**
   * utility
   * @param bundleClass : class candidate
   * @return		: resource bundle or exception if non is found...
   */  
  protected ResourceBundle searchBundle(Class bundleClass)  throws MissingResourceException 
  {
    // Tries the class's own bundle, then recurses up the superclass chain; once the chain ends
    // above Object, the last MissingResourceException propagates to getMessage.
    String bundleName = bundleClass.getName() + TRACE_MESSAGE_ID;
    
    try
    {
       // The default locale here is the one TraceLogger.initDateFormat sets from its
       // configuration.
       return ResourceBundle.getBundle(bundleName, Locale.getDefault());
    }
    catch (MissingResourceException e) 
    {
   	   // check base class     	
    	Class cls = bundleClass.getSuperclass();
    	
    	if (cls == null)
    	  throw e;
      	
    	return searchBundle(cls);
    } 
  }

  /**
   * Command-line reader whose single argument is a file written by TraceLogger; each record is
   * printed with toString.
   */
  public static void main(String[] args)
  {
    if (args.length != 1)
    {
      System.out.println();
      System.out.println("Utility to deserialize a trace file on standard output");
      System.out.println("Usage : java -cp classpath com.lordevik.tt.genSrv.Components.TraceLogger.Trace trace_file");
      System.out.println("        classpath  = the same as those used for launching application");
      System.out.println("        trace_file = serialized trace file name");
      System.out.println("        e.g. java -cp %CLASSPATH% com.lordevik.tt.genSrv.TraceLogger.Trace log/TraceLog.ser_1");
      System.out.println();
      System.exit(-1);
    }
    
    try 
    {
      File file = new File(args[0]);
      ObjectInputStream in = new ObjectInputStream(
                                 new FileInputStream(file));
      try 
      {
        // The loop ends normally only at EOFException; any other read error reaches the catch
        // blocks below, after the records already printed.
        while (true) 
		{
          Trace trace = (Trace) in.readObject();
          System.out.println(trace);
        }
      } catch (EOFException e) { }
    } 
    catch (ClassNotFoundException e)
	{
      System.out.println("(" +  args[0] + ") is not a valid serialized trace file") ;
      e.printStackTrace();
    } 
    catch (FileNotFoundException e) 
	{
      System.out.println("Unable to open (" +  args[0] + ")");
      e.printStackTrace();
    } 
    catch (OptionalDataException e) 
	{
      System.out.println("(" +  args[0] + ") is not a valid serialized trace file");
      e.printStackTrace();
    } 
    catch (IOException e) 
	{
      System.out.println("Unable to read (" +  args[0] + ")");
      e.printStackTrace();
    }
  }
}
