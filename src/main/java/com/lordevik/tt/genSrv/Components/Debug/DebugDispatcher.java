package com.lordevik.tt.genSrv.Components.Debug;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The debugging serializer.
 */
public class DebugDispatcher
{
  /**
   * Keyed by DebugSink, holding its LSink wrapper; adding the same sink twice replaces the
   * wrapper.
   */
  private Hashtable m_htSinks;
  /**
   * OR of all sink masks, so callers can skip building trace text no sink would accept.
   */
  private long      m_effectiveMask = 0;

  //--------------------------------------------------------------------------
  public DebugDispatcher()
  {
    m_htSinks = new Hashtable();
  }

  //--------------------------------------------------------------------------
  /**
   * Adds a debugging output sink.
   * @param sink debugging Sink.
   */
  public void addSink(DebugSink sink)
  {
    LSink lsink = new LSink(sink);
    m_htSinks.put(sink, lsink);

    // sink's effective mask ors with existing cumulative effective mask
    // (don't want a debugging call to be omitted if that same call is
    // to be accepted by another currently active sink).
    m_effectiveMask |= sink.getMask();

    // sink notifies back changes in mask
    sink.addNotify(this);
  }


  //--------------------------------------------------------------------------
  /**
   * De-registers a DebugSink from this dispatcher.
   * @param sink parent sink
   */
  public void removeSink(DebugSink sink)
  {
    m_htSinks.remove(sink);
    sink.removeNotify(this);
    // Recomputed from scratch, because a removed sink's bits cannot be subtracted from an OR.
    updateEffectiveMask();
  }


  //--------------------------------------------------------------------------
  /**
   * Handles remote changes to a sink's debugging masks.
   * @param sink the notifying sink.
   * @param lMask the new mask.
   */
  public void setMask(DebugSink sink, long lMask)
  {
    // look-up sink within collection and call private setter
    LSink lsink = (LSink)m_htSinks.get(sink);
    // Notifications from sinks not registered here are ignored.
    if (lsink != null)
    {
      lsink.setMask(lMask);
      updateEffectiveMask();
    }
  }


  //--------------------------------------------------------------------------
  /**
   * Obtains this dispatcher's debugging output level mask.
   * (Masked-out debugging output is not executed).
   * @return mask.
   */
  public long getEffectiveMask()
  {
    return m_effectiveMask;
  }


  //--------------------------------------------------------------------------
  /**
   * Sets this dispatcher's debugging output level mask.
   * (Masked-out debugging output is not executed).
   * This method is useful for switching on/off debugging of entire
   * applications. The mask set is communicated to all registered sinks.
   * @param lMask the new mask.
   */
  public void setMask(long lMask)
  {
    Enumeration e = m_htSinks.elements();
    while (e.hasMoreElements())
    {
      LSink lsink = (LSink)e.nextElement();
      lsink.setMask(lMask);
    }
    // Overrides only the wrapper masks; the sinks' own masks keep their old values.
    m_effectiveMask = lMask; // no OR - forced mask
  }


  //--------------------------------------------------------------------------
  /**
   * Recalculates mask from current sinks.
   */
  private void updateEffectiveMask()
  {
    m_effectiveMask = 0;

    Iterator it = m_htSinks.values().iterator();
    while (it.hasNext())
    {
      LSink lsink = (LSink)it.next();
      m_effectiveMask |= lsink.getMask();
    }
  }


  //--------------------------------------------------------------------------
  /**
   * Calls stack-trace printing.
   */
  public void printStackTrace(long lLevel)
  {
    // A fresh Exception captures the caller's current stack.
    printStackTrace(lLevel, new Exception("stack trace"));
  }


  //--------------------------------------------------------------------------
  /**
   * Calls stack-trace printing.
   */
  public void printStackTrace(long lLevel, Throwable t)
  {
    // get to a safe debugging form
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    // Flush before reading, so the StringWriter holds the full trace.
    pw.flush();

    // send result as trace message
    println(lLevel, sw.toString());
  }


  //--------------------------------------------------------------------------
  /**
   * Dispatches println to all sinks.
   */
  public void println(long lLevel, String str)
  {
    Enumeration e = m_htSinks.elements();
    while (e.hasMoreElements())
    {
      LSink lsink = (LSink)e.nextElement();
      // Each sink filters by its own mask, so a level passes only for sinks whose mask shares a
      // bit with it.
      lsink.println(lLevel, str);
    }
  }


  //--------------------------------------------------------------------------
  /**
   * Closes all sinks associated with this dispatcher.
   */
  public void closeAll()
  {
    Enumeration e = m_htSinks.elements();
    while (e.hasMoreElements())
    {
      LSink lsink = (LSink)e.nextElement();
      lsink.end();
    }
    // Sinks are ended, but their removeNotify is not called.
    m_htSinks.clear();
  }


  //--------------------------------------------------------------------------
  /**
   * Internal sink wrapper class.
   * Private debugging masks per sink.
   */
  class LSink
  {
      protected DebugSink m_sink;
      protected long m_lMask;

      //----------------------------------------------------------------------
      /**
       * Constructor.
       */
      LSink(DebugSink sink)
      {
        m_sink = sink;
        // Starts from the sink's own mask; later changes arrive through setMask.
        m_lMask = sink.getMask();
      }

      //----------------------------------------------------------------------
      void setMask(long lMask)
      {
        m_lMask = lMask;
      }

      //----------------------------------------------------------------------
      long getMask()
      {
        return m_lMask;
      }


      //----------------------------------------------------------------------
      /**
       * Prints line.
       */
      void println(long lLevel, String str)
      {
        // Any shared bit is enough, e.g. level 0x300 passes a mask of 0x100.
        if ((lLevel & m_lMask) != 0)
          m_sink.println(lLevel, new Date(), str);
      }

      //----------------------------------------------------------------------
      /**
       * Closes sink.
       *
       */
      void end()
      {
        m_sink.end();
      }
  }
}
