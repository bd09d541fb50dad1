package com.lordevik.tt.genSrv.Services.MasterClock.Varitext;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.MasterClock.ClockHost;
import com.lordevik.tt.genSrv.Services.MasterClock.ClockProvider;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

/** Provide Varitext based master clock 
  * 
  * Frame starts with ">PR#", date and time start at offset 9.
  * Checksum is XOR of the first 31 bytes, 2 chars ASCII containing hex value
  * 
  * Receives clock date on every time change.
  *
  */
public class Varitext implements ClockProvider, Runnable {
  /** Name of clock source */
  private static final String NAME = "Varitext Clock Provider";
  /** Maximum size of data received from Varitext */
  private static final int FRAME_SIZE = 34;
  /** Debug normal messages */
  private static final long DEBUG_NORM = 2L;
  /** Debug clock ticks */
  private static final long DEBUG_TICK = 4L;

  /** Port identifier in ini file */
  private static final String IDINI_PORT = "port";
  /** Baud rate in ini file */
  private static final String IDINI_BAUD = "baud";
  /** Data bits in ini file */
  private static final String IDINI_DATA = "data";
  /** Parity checking in ini file */
  private static final String IDINI_PARITY = "parity";
  /** Stop bits in ini file */
  private static final String IDINI_STOP = "stop";
  /** Time zone in ini file */
  private static final String IDINI_TIMEZONE = "timezone";
  
  /** Host service */
  private ClockHost m_host;
  /** Open COM port to Varitext */
  private SerialPort m_port;
  /** Thread for receiving Varitext data */
  private Thread m_thread;
  /** Set when terminating */
  private boolean m_flgTerminate = false;
  /** Stream of data from Varitext */
  private InputStream m_is;
  /** For parsing and formatting date */
  private SimpleDateFormat m_fmtDate;
  
  /** Send debug message */
  private void debug(String s) {
    m_host.debug(DEBUG_NORM, s);
  }
  /** Send debug tick message */
  private void debugTick(String s) {
    m_host.debug(DEBUG_TICK, s);
  }
  
  /** @see ClockProvider#init */
  public void init(ClockHost host, PropertyReader rdr) throws ServiceInitialisationException {
    m_host = host;
    try {
      String strPort = rdr.getAsString(IDINI_PORT);
      int iSpeed = (int)rdr.getAsLong(IDINI_BAUD, 9600L);
      String[] strDataBits = {"7", "8"};
      int[] iDataBits = {SerialPort.DATABITS_7, SerialPort.DATABITS_8};
      // The choice index selects from the parallel array, so strDataBits and iDataBits must stay
      // in the same order; the default 1 gives 8 data bits.
      int iData = iDataBits[rdr.getAsChoice(IDINI_DATA, strDataBits, false, 1)];
      String[] strParityBits = {"N", "E", "O"};
      int[] iParityBits = {SerialPort.PARITY_NONE, SerialPort.PARITY_EVEN, SerialPort.PARITY_ODD};
      int iParity = iParityBits[rdr.getAsChoice(IDINI_PARITY, strParityBits, false, 0)];
      String[] strStopBits = {"1", "2"};
      int[] iStopBits = {SerialPort.STOPBITS_1, SerialPort.STOPBITS_2};
      int iStop = iStopBits[rdr.getAsChoice(IDINI_STOP, strStopBits, false, 0)];
      
      // The port name comes from the ini file with no default; an unknown name throws and is
      // rethrown as a ServiceInitialisationException.
      CommPortIdentifier c = CommPortIdentifier.getPortIdentifier(strPort);
      m_port = c.open(NAME, 0);
      m_port.setSerialPortParams(iSpeed, iData, iStop, iParity);
      debug("Port " + strPort + " opened @ " + iSpeed);
      // Set up port to deliver data on framing byte 0x3C or a full frame
      m_port.enableReceiveFraming(60);
      m_port.enableReceiveThreshold(FRAME_SIZE);
      m_is = m_port.getInputStream();
      initParser(rdr);
      // Start thread to receive clock data
      m_thread = new Thread(this);
      m_thread.setDaemon(true);
      m_thread.start();
    } catch (Exception ex) {
      throw new ServiceInitialisationException(NAME, ex);
    }
  }

  /** @see ClockProvider#end */
  public void end() {
    if (m_is != null) {
      try {
        m_is.close();
      } catch (IOException ex) {
        // ignore it
      }
    }
    if (m_port != null) {
      m_port.close();
      m_port = null;
      // Closing the stream and port makes a blocked read throw; the flag is set before the
      // interrupt so the loop exits after logging that exception.
      m_flgTerminate = true;
      m_thread.interrupt();
    }
  }
  
  /** @see ClockProvider#isActive */
  public boolean isActive() {
    return true;
  }

  /** @see ClockProvider#getDate */
  public Date getDate() {
    // This service notifies clock ticks
    return null;
  }

  /** Receiver thread */
  public void run() {
    debug("Receiver thread running");
    byte[] buffer = new byte[FRAME_SIZE];
    while (!m_flgTerminate) {
      try {
        int iNb = m_is.read(buffer);
        // Delete any data left over from previous failed frame
        m_is.skip(m_is.available());
        // Anything other than exactly 34 bytes is dropped; a read of -1 at end of stream is also
        // reported here.
        if (iNb == FRAME_SIZE) {
          Date d = parseFrame(buffer);
          if (d != null) {
            debugTick("Tick: Date = " + d);
            m_host.notifyTime(d);
          }
        } else {
          debug("Unexpected data length " + iNb);
        }
      } catch (Exception ex) {
        // Error intentionally generated when terminating
        m_host.logEvent(ex);
      }
    }
    debug("Receiver thread terminating");
  }
  
  /** Initialise parser for date and time
    * @param rdr Property reader
    * @throws PropertyException Error on timezone
    */
  private void initParser(PropertyReader rdr) throws PropertyException {
    // The pattern is interpreted in the configured zone, which defaults to GMT; an unknown zone id
    // falls back to GMT in TimeZone.getTimeZone.
    m_fmtDate = new SimpleDateFormat("HH,mm,ss#dd,MM,yyyy");
    String strTimeZone = rdr.getAsString(IDINI_TIMEZONE, "GMT");
    debug("Using timezone " + strTimeZone);
    TimeZone tz = TimeZone.getTimeZone(strTimeZone);
    m_fmtDate.setTimeZone(tz);
  }

  /** Parse frame to get date
    * @param data Incoming frame
    * @return Extracted date or null if invalid
    */
  private Date parseFrame(byte[] data) {
    String strFrame = new String(data);
    if (!strFrame.startsWith(">PR#")) {
      debug("Invalid start of frame " + strFrame);
      return null;
    }
    // Calculate XOR of data
    int iExpCheckSum = 0;
    for (int i = 0; i < FRAME_SIZE - 3; i++) {
      iExpCheckSum = iExpCheckSum ^ data[i];
    }
    // Get received checksum
    int iGotCheckSum = Integer.parseInt(new String(data, FRAME_SIZE - 3, 2), 16);
    if (iExpCheckSum != iGotCheckSum) {
      debug("Checksum error " + strFrame + " got " + Integer.toHexString(iGotCheckSum) +
          " expected " + Integer.toHexString(iExpCheckSum));
      return null;
    }
    // Parsing starts at offset 9, the start of "HH,mm,ss#dd,MM,yyyy"; a mismatch makes parse
    // return null, so the frame is skipped.
    ParsePosition pos = new ParsePosition(9);
    return m_fmtDate.parse(strFrame, pos);
  }
}
