/*
 * Logs every message passing through a protocol stack without changing it. Data buffers going down
 * or up are dumped as ASCII/hex text through debug, and then forwarded to the next layer.
 * Connection requests, connection notifications and terminations are logged with their session and
 * forwarded in the same way. A StackTopologyException from the neighbouring layer is logged and
 * not rethrown. init reads the dump limits from the layer's properties.
 */
package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

/**
 * SpyLayer
 * <ul>
 *      <li><pre>maxDump=integer</pre> maximum bytes of data to dump</li>
 *      <li><pre>perLine=integer</pre> number of bytes of data to dump per line
 * </ul>
 */
public class SpyLayer extends AbstractProtocolLayer
{
  private final static String IDINI_MAXDUMP = "maxDump";
  private final static String IDINI_PERLINE = "perLine";

  /**
   * Defaults to no practical limit on dumped bytes; init replaces it only when maxDump is
   * configured.
   */
  private int m_iMaxDump = Integer.MAX_VALUE;
  private int m_iPerLine = 16;

  public void downData (ProtocolSession session, ProtocolBuffer data)
    throws ProtocolException
  {
    // The dump is written before forwarding, so the log shows the buffer as this layer received
    // it, before the next layer gets it.
    dumpBuf ("Down", session, data);
    try {
      passDownData (session, data);
    } catch (StackTopologyException ex) {
      // Only StackTopologyException is absorbed here; any other ProtocolException from
      // passDownData still reaches the caller.
      handleException (ex);
    }
  }

  public void upData (ProtocolSession session, ProtocolBuffer data)
  {
    dumpBuf ("Up", session, data);
    try {
      passUpData (session, data);
    } catch (StackTopologyException ex) {
      handleException (ex);
    }
  }

  public void notifyConnection (ProtocolSession session, ProtocolConnectionInfo info)
  {
    debug ("notifyConnection " + session + ":" + info);
    try {
      passUpConnection (session, info);
    } catch (StackTopologyException ex) {
      handleException (ex);
    }
  }

  public void notifyEndOfConnection (ProtocolSession session)
  {
    debug ("notifyEnd of connection " + session);
    try {
      passUpEndOfConnection (session);
    } catch (StackTopologyException ex) {
      handleException (ex);
    }
  }

  @Override
  public void terminateConnection (ProtocolSession session)
    throws ProtocolException
  {
    debug ("terminateConnection: " + session);
    try {
      passDownTerminateRequest (session);
    } catch (StackTopologyException ex) {
      handleException (ex);
    }
  }

  public void requestConnection (ProtocolSession session, ProtocolConnectionInfo connectionInfo)
    throws ProtocolException
  {
    debug ("requestConnection " + session + ":" + connectionInfo);
    try {
      passDownConnectionRequest (session, connectionInfo);
    } catch (StackTopologyException ex) {
      handleException (ex);
    }
  }

  //
  // Private stuff
  //

  private void handleException (Exception ex)
  {
    debug ("*** Exception " + ex);
    logEvent (ex);
  }

  private void dumpBuf (String strTitle, ProtocolSession session, ProtocolBuffer buf)
  {
    // The line width and the byte limit come from init; for example, perLine=16 with a 40-byte
    // buffer gives three lines of 16, 16 and 8 bytes.
    debug (strTitle + " session=" + session + "\n" + buf.toAsciiHexString (m_iPerLine, m_iMaxDump));
  }

  @Override
  public void init () throws Exception
  {
    super.init ();
    PropertyReader rdr = getPropertyReader ();
    // The current field values serve as defaults, so a missing key keeps Integer.MAX_VALUE and 16;
    // the long value is narrowed to int.
    m_iMaxDump = (int) rdr.getAsLong (IDINI_MAXDUMP, m_iMaxDump);
    m_iPerLine = (int) rdr.getAsLong (IDINI_PERLINE, m_iPerLine);
  }
}
