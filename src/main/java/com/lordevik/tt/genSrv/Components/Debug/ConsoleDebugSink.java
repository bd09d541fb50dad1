/*
 * Formats trace lines with an optional date stamp, time stamp and tag, and writes them to stdout
 * or stderr as configured. init reads the locale, mask, stream choice and stamp styles from a
 * PropertyReader; until it picks a stream, println does nothing because the writer is null.
 * println builds each line in formatTrace. setMask stores the new mask and pushes it to every
 * dispatcher registered through addNotify, so each dispatcher can recompute its effective mask.
 */
package com.lordevik.tt.genSrv.Components.Debug;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class ConsoleDebugSink implements DebugSink
{
  // .ini identifiers
  public static final String IDINI_LOCALE = "locale";
  public static final String IDINI_MASK = "mask";
  public static final String IDINI_CONSOLE = "console";
  public static final String IDINI_CONSOLE_TAG = "console.tag";
  public static final String IDINI_CONSOLE_TIMESTAMP = "console.timestamp";
  public static final String IDINI_CONSOLE_DATESTAMP = "console.datestamp";
  /**
   * Only the first occurrence in the stamp-plus-tag prefix is replaced by the calling thread's
   * name; message text is appended afterwards and is never substituted.
   */
  public static final String IDTAG_THREAD = "${thread}";


  // private data
  private static final int INVALID = -1;
  /**
   * Parallel to g_iFmtChoices: the index that getAsChoice returns for this list selects the
   * DateFormat style there, so both arrays must keep the same length and order.
   */
  private static final String[] g_strFmtChoices =
    { "none",
      "default",
      "short",
      "medium",
      "long",
      "full"
      };
  /**
   * INVALID at index 0 pairs with "none" and makes the format getters return null, which
   * suppresses that stamp.
   */
  private static final int[] g_iFmtChoices =
    { INVALID,
      DateFormat.DEFAULT,
      DateFormat.SHORT,
      DateFormat.MEDIUM,
      DateFormat.LONG,
      DateFormat.FULL
      };

  /**
   * Dispatchers told about mask changes in setMask; a Vector keeps duplicates, so one added twice
   * is notified twice.
   */
  private Vector m_dispatchers;
  private Locale m_locale;
  private long m_lMask;
  /**
   * A null value disables output, and println then returns without formatting anything.
   */
  private PrintWriter m_pwConsole;
  private DateFormat m_dfConsoleTime;
  private DateFormat m_dfConsoleDate;
  private String m_strConsoleTag;


  //--------------------------------------------------------------------------
  public ConsoleDebugSink()
  {
    m_dispatchers = new Vector();
    m_locale = Locale.getDefault();
    m_lMask = 0;
    m_pwConsole = null;
    m_dfConsoleTime = null;
    m_dfConsoleDate = null;
  }


  //--------------------------------------------------------------------------
  /**
   * Initializes this debug sink and its resources.
   * <br>Conventional resource initialization mode:
   * <br> -run-time aquisition.
   * <br>However console sink resources are acquired at initialization.
   */
  public void init(PropertyReader rdr) throws PropertyException, IOException
  {
    // The locale is read before the stamp formats below because both getters build their
    // DateFormat with m_locale.
    m_locale = rdr.getAsLocale(IDINI_LOCALE, Locale.getDefault());
    // The default mask is 0, and LSink.println tests (level & mask) != 0, so an unconfigured sink
    // receives no lines.
    m_lMask = rdr.getAsLong(IDINI_MASK, 0);

    // console properties
    String[] strConsoleChoices = { "none", "stdout", "stderr" };
    PrintStream[] streamConsoleChoices =
      { null, System.out, System.err };
    // The default choice index 1 selects System.out; for example, "stderr" yields index 2 and
    // System.err, while "none" yields null.
    PrintStream ps =
      streamConsoleChoices[rdr.getAsChoice(
        IDINI_CONSOLE, strConsoleChoices, false, 1)];
    if (ps != null)
    {
      // Autoflush is on, so each println reaches the stream at once.
      m_pwConsole = new PrintWriter(ps, true);
      m_strConsoleTag = rdr.getAsString(IDINI_CONSOLE_TAG, "");
    }
    else
      m_pwConsole = null;

    m_dfConsoleTime = getTimeFormat(rdr, IDINI_CONSOLE_TIMESTAMP);
    m_dfConsoleDate = getDateFormat(rdr, IDINI_CONSOLE_DATESTAMP);
  }


  //--------------------------------------------------------------------------
  /**
   * Inverse of init().
   */
  public void end()
  {
    // Only the reference is dropped; System.out and System.err are not closed, so other users of
    // those streams keep working.
    if (m_pwConsole != null)
      m_pwConsole = null;
  }


  //--------------------------------------------------------------------------
  /**
   * Safety call.
   */
  protected void finalize()
  {
    end();
  }


  //--------------------------------------------------------------------------
  /**
   * Internal use only.
   */
  private DateFormat getDateFormat(PropertyReader rdr, String strId)
    throws PropertyException
  {
    // The default index 0 means "none", so no date stamp is printed unless one is configured.
    int iChoice = g_iFmtChoices[rdr.getAsChoice(strId, g_strFmtChoices, false, 0)];

    if (iChoice != INVALID)
      return DateFormat.getDateInstance(iChoice, m_locale);

    return null;
  }


  //--------------------------------------------------------------------------
  /**
   * Internal use only.
   */
  private DateFormat getTimeFormat(PropertyReader rdr, String strId)
    throws PropertyException
  {
    int iChoice = g_iFmtChoices[rdr.getAsChoice(strId, g_strFmtChoices, false, 0)];

    if (iChoice != INVALID)
    {
      DateFormat df = DateFormat.getTimeInstance(iChoice, m_locale);

      // add milliseconds to time format if requested
      if (rdr.getAsBoolean(strId + ".useMillis", true))
      {
        // If the locale's factory returns a DateFormat that is not a SimpleDateFormat, the cast
        // fails and the plain time format is kept.
        try {
          SimpleDateFormat sdf = (SimpleDateFormat)df;
          String dfltPattern = sdf.toPattern();
  
          // Only the first "ss" is widened; for example, the pattern "h:mm:ss a" becomes
          // "h:mm:ss.SSS a", while a pattern with no seconds field is left unchanged.
          int pos = dfltPattern.indexOf("ss");
          if (pos >= 0)
          {
            StringBuffer sb = new StringBuffer(dfltPattern);
            sb.replace(pos, pos + 2, "ss.SSS");
            sdf.applyPattern(sb.toString());
          }
        } catch (ClassCastException ex) {
          // Not a SimpleDateFormat -> ignore.
        }
      }
      return df;
    }

    return null;
  }


  //--------------------------------------------------------------------------
  /**
   * Prints line of text.
   */
  public void println(long lLevel, Date date, String str)
  {
    // console sink
    if (m_pwConsole != null)
      m_pwConsole.println(
        formatTrace(
          m_strConsoleTag, lLevel, date, str,
          m_dfConsoleDate, m_dfConsoleTime));
  }


  //--------------------------------------------------------------------------
  /**
   * Pre-formatting of trace line.
   */
  private String
  formatTrace(
    String strTag,
    long lLevel,
    Date date,
    String str,
    DateFormat dfDate,
    DateFormat dfTime)
  {
    StringBuffer sb = new StringBuffer();

    // DateFormat instances are not thread-safe, and these are shared by every thread calling
    // println, so their use is serialized on this sink.
    if ((dfDate != null) || (dfTime != null))
    {
      synchronized (this)
      {
        if (dfDate != null)
        {
          sb.append(dfDate.format(date));
          sb.append(" ");
        }
        if (dfTime != null)
        {
          sb.append(dfTime.format(date));
          sb.append(" ");
        }
      }
    }

    // for now, tags prepend to string
    sb.append(strTag);

    // tags can be used for name substitution; for now, just thread name
    int iTagPos = sb.toString().indexOf(IDTAG_THREAD);
    // Example: the tag "[${thread}] " on thread "main" gives "[main] " before the message.
    if (iTagPos >= 0)
      sb.replace(iTagPos, iTagPos + IDTAG_THREAD.length(), Thread.currentThread().getName());

    sb.append(str);

    return sb.toString();
  }


  //--------------------------------------------------------------------------
  /**
   * Registers a DebugDispatcher.
   * @param dispatcher parent dispatcher
   */
  public void addNotify(DebugDispatcher dispatcher)
  {
    m_dispatchers.addElement(dispatcher);
  }


  //--------------------------------------------------------------------------
  /**
   * De-registers a DebugDispatcher from this sink.
   * @param dispatcher parent dispatcher
   */
  public void removeNotify(DebugDispatcher dispatcher)
  {
    m_dispatchers.removeElement(dispatcher);
  }


  //--------------------------------------------------------------------------
  /**
   * Obtains this sink's debugging output level mask.
   * @return the mask.
   */
  public long getMask()
  {
    return m_lMask;
  }


  //--------------------------------------------------------------------------
  /**
   * Sets this sink's debugging output level mask.
   * (Masked-out debugging output is not executed).
   * @param lMask the mask.
   */
  public void setMask(long lMask)
  {
    // The mask is stored before dispatchers are notified, so a dispatcher reading getMask during
    // notification sees the new value.
    m_lMask = lMask;
    Enumeration e = m_dispatchers.elements();
    while (e.hasMoreElements())
    {
      DebugDispatcher d = (DebugDispatcher)e.nextElement();
      // The dispatcher updates its own copy for this sink and recomputes its OR of all sink masks;
      // a dispatcher that does not hold this sink ignores the call.
      d.setMask(this, lMask);
    }
  }
}
