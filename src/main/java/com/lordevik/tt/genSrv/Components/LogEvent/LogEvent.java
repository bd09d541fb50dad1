/*
 * Records one logged event as a serializable value and turns it into localized text. The
 * constructor captures the date, the creating thread's name, the type clamped to the defined
 * range, the message id, its argument object, and any throwable with its stack trace as text.
 * Message templates, host, source and user come from the owning factory. Type names and throwable
 * labels come from a TranslatableBundle. An event with id 0 and a throwable is throwable-only, and
 * its text is built from the throwable rather than a template.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** LogEvent
 *	 LogEvent are factory products, and as such delegate
 *   to it for message templates, source, user and host
 */
 
public class LogEvent implements Serializable {

	/**
	 * Stored event streams can only be read back while this value stays the same.
	 */
	static final long serialVersionUID=-3450043201807628301L;

	// Types
	/** Unknown */
  public static final int UNKNOWN=0;
	/** Information */
  public static final int INFORMATION=1;
	/** Warning */
  public static final int WARNING=2;
	/** Error */
  public static final int ERROR=3;
	/** Fatal Error */
  public static final int FATAL_ERROR=4;
	/** Max Type defined (excluded) */
  public static final int MAX_TYPE=5;
	
	/** Types translations */
  private static final String[] g_typesI18N=new String[MAX_TYPE];
	
	static {
		TranslatableBundle b = new TranslatableBundle(LogEvent.class);
		for(int i=0; i<MAX_TYPE; i++) {
			// Type names are read once, with keys built from the index, e.g. "msgType.3" for
			// ERROR.
			g_typesI18N[i]=b.getMessage("msgType." + i);
		}
	}
	
	public static String getInfoTypeMsg(int infoType) {
		// Out-of-range types such as -1 or 5 fall back to the UNKNOWN name instead of indexing
		// past the array.
		if ((infoType < 0) || (infoType >= MAX_TYPE)) {
			return g_typesI18N[0];
		} else {
			return g_typesI18N[infoType];
		}
	}

	private Date m_date;
	private int m_iId;
	private int m_iType;
	private Object m_obj;
	private String m_strThreadName;
	private Throwable m_throwable;
	private String m_strStackTrace;
	
	/**
	 * getHeaderText and template-based getText call into this, so it must be non-null for them.
	 */
	private LogEventFactory m_factory;
	
  /** Constructor
   */
	LogEvent(LogEventFactory factory,int iId,int iType,Object obj,Throwable throwable) {
		m_factory=factory;
		m_date=new Date();
		m_iId=iId;
		// Clamping keeps g_typesI18N[m_iType] in bounds later: a type of 7 is stored as 0
		// (UNKNOWN).
		m_iType=(iType < 0 || iType >= MAX_TYPE ? 0:iType);
		m_obj=obj;
		m_throwable=throwable;
		if (m_throwable != null) {
			// The trace is kept as text so getThrowableText can print it without walking the
			// throwable again.
			m_strStackTrace=expandStackTrace(m_throwable);
		}
		// This is the thread that created the event, not the one that later renders it.
		m_strThreadName=Thread.currentThread().getName();
	}

	private String expandStackTrace(Throwable t) {
		StringWriter sw=new StringWriter();
		PrintWriter pw=new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/** Return factory
	 *  Useful as it contains information on context of
	 *  the event
	 */
	public LogEventFactory getFactory() {
		return m_factory;
	}
	
	/** Return date
	 */
	public Date getDate() {
		return m_date;
	}

	/** Return id
	 */
	public int getId() {
		return m_iId;
	}

	/** Return threadname
	 */
	public String getThreadName() {
		return m_strThreadName;
	}

	/** Return type
	 */
	public int getType() {
		return m_iType;
	}
	
	/**	Return header
	 */
	public String getHeaderText(Locale locale) {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,locale);
		try {
			// Add milliseconds if possible
			SimpleDateFormat sdf=(SimpleDateFormat)df;
			String dfltPattern=sdf.toPattern();
			int pos=dfltPattern.indexOf("ss");
			if (pos >= 0) {
				StringBuffer sb=new StringBuffer(dfltPattern);
				// Only the first "ss" is widened, so a pattern with HH:mm:ss becomes HH:mm:ss.SSS.
				sb.replace(pos,pos+2,"ss.SSS");
				sdf.applyPattern(sb.toString());
			}
		} catch (ClassCastException e) {}
		return df.format(m_date) + "@" +
					m_factory.getHost().getHostName() + "\\" + m_factory.getSource(locale)
						+ ":" + getThreadName()
							+ "(" + m_factory.getUser(locale) + "):"
								+ "T= " + g_typesI18N[m_iType];
	}

	/** Return header
	 */
	public String getHeaderText() {
		return getHeaderText(Locale.getDefault());
	}

	/** Return throwable
	 */
	public Throwable getThrowable() {
		return m_throwable;
	}
	
	/** Has Throwable
	 */
	public boolean hasThrowable() {
		return m_throwable != null;
	}
	
	/** Is Throwable only
	 */
	public boolean isThrowableOnly() {
		// An id of 0 without a throwable is not throwable-only and still looks up the template
		// "0".
		return (m_throwable != null) && (m_iId == 0);
	}
	
	/**	Return text
	 */
	public String getText(Locale locale) {
		if (isThrowableOnly())
			return getThrowableText(locale,false,false);
		// The numeric id is the template key, e.g. id 12 looks up "12".
		String strTemplate = m_factory.getMessage("" + m_iId,locale);
		if (m_obj == null) {
			return strTemplate;
		} else {
			Object objs[];
			// An array becomes the MessageFormat argument list, and any other object is wrapped so
			// that {0} refers to it.
			if (m_obj instanceof Object[]) {
				objs = (Object[])m_obj;
			} else {
				objs = new Object[1];
				objs[0] = m_obj;
			}
			return MessageFormat.format(strTemplate,objs);
		}
	}
	
	/**	Return throwable text, optionally with detail and stacktrace
	 */
	public String getThrowableText(Locale locale,boolean detail,boolean stacktrace) {
		if (m_throwable == null)
			return null;
		TranslatableBundle b = new TranslatableBundle(getClass(),locale);
		StringWriter sw=new StringWriter();
		PrintWriter pw=new PrintWriter(sw);
		pw.println(b.getMessage("msgThrowable.id") + m_throwable.toString());
		if (detail) {
			String strDetail = m_throwable.getMessage();
			if (strDetail != null)
				pw.println(b.getMessage("msgThrowable.detail") + strDetail);
		}
		if (stacktrace) {
			pw.println(b.getMessage("msgThrowable.stacktrace"));
			// Prints the trace captured at construction.
			pw.println(m_strStackTrace);
		}
		pw.flush();
		return sw.toString();
	}
	
	/**	Return text
	 */
	public String getText() {
		return getText(Locale.getDefault());
	}
	
	/**	Return string representation
	 */
	public String toString() {
		StringWriter sw=new StringWriter(150);
		PrintWriter pw=new PrintWriter(sw);
		pw.println(getHeaderText());
		if (!isThrowableOnly())
			pw.println(getText());
		// Uses the default locale, with details and stack trace always included.
		if (hasThrowable())
			pw.println(getThrowableText(Locale.getDefault(),true,true));
		return sw.toString();
	}

}
