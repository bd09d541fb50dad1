package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents.Ccitt16CrcAgent;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents.ParkingFramingDecoder;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents.ParkingFramingEncoder;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** Class implementing the CGS frame decoding. <br>
  * This layer provides : <br>
  * --Framing : byte stuffing, recognition of frames<br>
  * --Error detection : CRC-16 using the CCITT polynomial<br>
  *
  * <p><b>notes</b><ul>
  *  <li>This implementation supports Hayes protection, this feature is off by default and
  *      can be turned on : <br>
  *        add <b>enableHayesProtection = true</b> to the properties file or customization file.
  *  </li>
  *  <li>If the normal keepalive strategy (a single frame header byte: 0xAE) is unusable then this
  *       layer supports a "long keepalive" mode which forces the transfer of a valid empty frame
  *       as keepalive (with CRC if error detection is enabled). Turn this mode on using the
  *       properties file:
  *       <b>longKeepalive = true</b></li>
  * </ul></p>
  */
public class FramingProtocol extends CgsAbstractProtocolLayer
    {
    /** The frame encoding agent. */
    ProtocolBuffer.Agent mFrameEncoder = null;
    /** The frame decoding agent. */
    private ProtocolBuffer.Agent mFrameDecoder = null;
    /** The Error detection agent. */
    ProtocolBuffer.Agent mErrorDetection = null;
    /** The maximum frame size. */
    private int mMaxFrameSize = 0;

    /** Constants : the keepalive frame delimiter, the escape character. */
    private static final int mFrameDelimiter = 0xAE, mEscapeCode = 0xFB;

    /** KEEPALIVE period in ms. */
    int mKeepalivePeriod;

    /** Activation flag for keepalive. */
    private boolean mKeepaliveEnabled;

    /** Activation flag for long keepalive feature. */
    boolean mLongKeepaliveEnabled;

    /** The set of sessions with a running keepalive thread. */
    private final HashSet<ProtocolSession> mSessionSet = new HashSet<ProtocolSession>();

    /** Maps session with last activity date. */
    private final Map<ProtocolSession,Date> mSession2DateMap =
            Collections.synchronizedMap(new HashMap<ProtocolSession,Date>());

    /** Maps session with keepalive thread. */
    private final Map<ProtocolSession,KeepaliveThread> mSession2ThreadMap =
            Collections.synchronizedMap(new HashMap<ProtocolSession,KeepaliveThread>());

    /** Keepalive thread. */
    private class KeepaliveThread extends Thread
        {
        /** The session managed by this thread. */
        private final ProtocolSession mSession;

        /** Stop request. */
        private boolean mStop = true;

        /** Constructor.
          *
          *@param argSession the session to manage.
          */
        public KeepaliveThread(ProtocolSession argSession)
            {
            mSession = argSession;
            // Daemon so that a keepalive thread still waiting never keeps the JVM alive.
            setDaemon(true);
            }

        /** Request to stop. */
        public void notifyStop()
            {
            synchronized(this)
                {
                // Set under the same monitor the loop waits on, so a stop request issued during
                // the wait wakes it at once instead of after the full period.
                mStop = true;
                notifyAll();
                }
            }

        /** The thread loop. */
        public void run()
            {
            final String FUNC_NAME = "KeepaliveThread.run"; 
            enterFunction(FUNC_NAME,mSession);
            try
                {
                synchronized(this)
                    {
                    // Cleared when run starts, so a notifyStop issued before the thread actually
                    // ran is lost; the date map removal in stopKeepalive still ends the loop on
                    // its next pass.
                    mStop = false;
                    }

                for(;;)
                    {
                    Date lastActivityDate = getLastActivityDate(mSession);
                    // stopKeepalive removes the session from the date map, which is the loop's
                    // second exit path.
                    if(null==lastActivityDate) return;

                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    // Any traffic in either direction updates the date, so a keepalive is sent
                    // only after a full idle period; e.g. last activity at 1000 ms with a 600000
                    // ms period gives the first keepalive at 601000 ms.
                    if(lastActivityDate.getTime() + mKeepalivePeriod <= currentTime)
                        {
                        ProtocolBuffer frame = getBuffer();

                        // Short keepalive: a lone delimiter byte, which the receiving upData
                        // treats as an empty frame and ignores.
                        frame.initDown(null);
                        // If long keepalive is activated then forge a valid frame and encode it
                        if(false==mLongKeepaliveEnabled)
                            {
                            frame.writeHeaderUByte(mFrameDelimiter);
                            }
                        else
                            {
                            // The keepalive is an empty message (frame size 0), with a CRC if
                            // error detection is enabled
                            if(null!=mErrorDetection)
                                {
                                boolean sem = frame.isBigEndian();
                                // The CRC trailer is always written little-endian whatever the
                                // buffer's byte order, matching downData and processFrame.
                                frame.setBigEndian(false);
                                // On an empty buffer this is the CRC of zero data bytes, so the
                                // frame is a valid empty message.
                                int crc = ((Integer) frame.invokeAgent(mErrorDetection)).intValue();
                                frame.writeTrailerUInt16(crc);
                                frame.setBigEndian(sem);
                                }

                            frame.setPos(0);
                            // The encoder stuffs the bytes and adds the delimiters, as for a
                            // normal data frame.
                            frame.invokeAgent(mFrameEncoder);
                            }

                        frame.passDown();

                        try
                            {
                            log(4,FUNC_NAME,mSession,"sending keepalive frame");
                            // Stamped before sending so the sleep time is taken from now even if
                            // the send fails.
                            notifyLastActivityDate(mSession);
                            passDownData(mSession,frame);
                            }
                        catch(ProtocolException exc)
                            {
                            // Ignored, the next keepalive is tried anyway
                            }

                        // Compute sleep time
                        lastActivityDate = getLastActivityDate(mSession);
                        if(null==lastActivityDate) return;

                        currentTime = Calendar.getInstance().getTimeInMillis();
                        }

                    // Sleep until the next keepalive is due
                    long sleepTime = Math.max(lastActivityDate.getTime()+mKeepalivePeriod-currentTime,
                            1);
                    synchronized(this)
                        {
                        // Checked under the monitor just before waiting, so a stop that raced with
                        // the send is not slept through.
                        if(true==mStop) return;
                        try
                            {
                            // Interrupts are ignored; only notifyStop or removal from the date map
                            // ends the thread.
                            wait(sleepTime);
                            }
                        catch(InterruptedException ignoreExc)
                            {
                            }
                        }
                    }

                }
            catch(Throwable thr)
                {
                // Any unexpected failure ends this session's keepalive silently apart from the
                // log.
                log(32,FUNC_NAME,mSession,thr);
                }
            finally
                {
                exitFunction(FUNC_NAME,mSession);
                }
            }
        } /* end of class KeepaliveThread */

    /** {@inheritDoc}.<br>
      * Initializes the layer :
      * <ul>
      *   <li>Instantiate agents</li>
      *   <li>Build stuffing tables (add HAYES protection if applicable)</li>
      *   <li>Save layer configuration in member variables:
      *      <ul>
      *         <li>The maximum frame size</li>
      *       <li>is CRC-16 enabled</li>
      *       <li>keepalive settings</li>
      *      </ul>
      *   </li>
      * </ul>
      *
      *@see ProtocolLayer#init
      */
    public void init() throws Exception
        {
        final String FUNC_NAME = "init";
        enterFunction(FUNC_NAME);
        try
            {
            super.init();


            // Configure the data stuffing tables
            byte encodeTable[] = new byte[256];
            // Only the delimiter and escape bytes are stuffed by default; zero entries mean the
            // byte passes unchanged.
            encodeTable[mFrameDelimiter] = (byte) 0xFC;
            encodeTable[mEscapeCode] = (byte) 0xFD;

            byte decodeTable[] = new byte[256];
            // The inverse of the encode table: the byte after an escape maps back to the original
            // value.
            decodeTable[0xFC] = (byte) 0xAE;
            decodeTable[0xFD] = (byte) 0xFB;

            PropertyReader pr = getPropertyReader();

            // Zero turns off the frame size limit in upData.
            mMaxFrameSize = pr.getAsInteger(Keys.MAX_FRAME_SIZE_KEY,0,Integer.MAX_VALUE,
                    Default.MAX_FRAME_SIZE);
            // Kept as a guard although the range passed above already excludes negative values.
            if(0>mMaxFrameSize)
                {
                throw new InvalidPropertyException(pr,Keys.MAX_FRAME_SIZE_KEY,
                        "int",pr.getAsString(Keys.MAX_FRAME_SIZE_KEY));
                }

            log(4,FUNC_NAME,"max frame size= "+mMaxFrameSize);

            if(true==pr.getAsBoolean(Keys.ERROR_DETECTION_KEY,Default.ERROR_DETECTION))
                {
                mErrorDetection = new Ccitt16CrcAgent();
                log(4,FUNC_NAME,"error detection enabled");
                }
            else
                {
                log(4,FUNC_NAME,"error detection disabled");
                }

            if(true==pr.getAsBoolean(Keys.HAYES_PROTECTION_KEY,Default.HAYES_PROTECTION))
                {
                log(4,FUNC_NAME,"HAYES protection enabled");
                // Hayes protection also escapes 'a', 'A' and '+', so a modem never sees those
                // characters raw in the payload; both ends must use the same setting or the
                // decoded data differs.
                final int a='a', a2='A', p='+';
                encodeTable[a]  = (byte) 0xF1;
                encodeTable[a2] = (byte) 0xF2;
                encodeTable[p]  = (byte) 0xF3;

                decodeTable[0xF1] = (byte)a;
                decodeTable[0xF2] = (byte)a2;
                decodeTable[0xF3] = (byte)p;
                }
            else
                {
                log(4,FUNC_NAME,"HAYES protection disabled");
                }



            // Instanciate the agents
            mFrameEncoder = new ParkingFramingEncoder((byte) 0xAE,(byte) 0xFB,encodeTable);
            // The tables are final once the agents are built, so the Hayes setting cannot change
            // without a new init.
            mFrameDecoder = new ParkingFramingDecoder((byte) 0xAE,(byte) 0xFB,decodeTable);

            // Initialize Keepalive if applicable
            mKeepaliveEnabled = pr.getAsBoolean(Keys.KEEPALIVE_KEY,Default.KEEPALIVE);
            if(true==mKeepaliveEnabled)
                {
                mLongKeepaliveEnabled = pr.getAsBoolean(Keys.LONG_KEEPALIVE_KEY,
                        Default.LONG_KEEPALIVE);
                // A period of 0 makes every loop send a keepalive after a 1 ms wait.
                mKeepalivePeriod = pr.getAsInteger(Keys.KEEPALIVE_PERIOD_KEY,
                        0,Integer.MAX_VALUE,Default.KEEPALIVE_PERIOD);

                // Sessions recorded before a re-init are forgotten, which also ends any keepalive
                // thread still running for them.
                mSession2DateMap.clear();
                log(4,FUNC_NAME,"keepalive enabled : period=" +
                        mKeepalivePeriod+" ms");
                }
            else
                {
                log(4,FUNC_NAME,"keepalive disabled");
                }

            }
        catch(InvalidPropertyException exc)
            {
            logEvent(exc);
            log(32,FUNC_NAME,exc);
            throw exc;
            }
        finally
            {
            exitFunction(FUNC_NAME);
            }
        }
    /** Default layer settings. */
    interface Default
        {
        boolean ERROR_DETECTION = true;
        int MAX_FRAME_SIZE = 2048;
        boolean HAYES_PROTECTION = false;
        boolean KEEPALIVE = false;
        int KEEPALIVE_PERIOD = 600000;
        boolean LONG_KEEPALIVE = false;
        }

    /** Property key names. */
    interface Keys
        {
        String ERROR_DETECTION_KEY = "errorDetection";
        String MAX_FRAME_SIZE_KEY = "maxFrameSize";
        String HAYES_PROTECTION_KEY = "enableHayesProtection";
        String KEEPALIVE_KEY = "enableKeepalive";
        String KEEPALIVE_PERIOD_KEY = "keepalivePeriod";
        String LONG_KEEPALIVE_KEY = "longKeepalive";
        }

    /** {@inheritDoc}.
      * @see #stop
      */
    public void end()
        {
        final String FUNC_NAME = "end";
        enterFunction(FUNC_NAME);
        try
            {
            super.end();
            }
        finally
            {
            exitFunction(FUNC_NAME);
            }
        }

    /** {@inheritDoc}.
      *@see ProtocolLayer#start
      */
    public void start() throws Exception
        {
        final String FUNC_NAME = "start";
        enterFunction(FUNC_NAME);
        try
            {
            super.start();
            }
        finally
            {
            exitFunction(FUNC_NAME);
            }
        }

    /** {@inheritDoc}.<br>
      * Ends all the active keepalive threads.
      * @see ProtocolLayer#stop
      */
    public void stop()
        {
        final String FUNC_NAME = "stop";
        enterFunction(FUNC_NAME);
        try
            {
            HashSet<ProtocolSession> sessionSet;
            synchronized(mSession2ThreadMap)
                {
                // Copied under the lock because stopKeepalive removes entries from mSessionSet
                // while we iterate.
                sessionSet = (HashSet<ProtocolSession>) mSessionSet.clone();
                }

            for(ProtocolSession currentSession: sessionSet)
                {
                try
                    {
                    // One session's failure is logged and does not stop the others from being
                    // ended.
                    stopKeepalive(currentSession);
                    }
                catch(Throwable thr)
                    {
                    logEvent(thr);
                    log(32,FUNC_NAME,thr);
                    }
                }

            super.stop();
            }
        finally
            {
            exitFunction(FUNC_NAME);
            }
        }

    /** Returns the date of last activity for argSession.<br>
      * Returns null if the session is not found in the date map.
      *
      *@param argSession the session.
      *
      *@return the date of last activity or null if the session has not been found.
      */
    public Date getLastActivityDate(ProtocolSession argSession)
        {
        synchronized(mSession2DateMap)
            {
            return mSession2DateMap.get(argSession);
            }
        }

    /** Records the current date as the last activity date of the session, if keepalive is enabled. */
    void notifyLastActivityDate(ProtocolSession argSession)
        {
        if(false==mKeepaliveEnabled)
            {
            // activity dates are only needed by keepalive threads
            return;
            }
        synchronized(mSession2DateMap)
            {
            // Also used as the keepalive thread's liveness flag: a session absent from this map
            // has no running keepalive.
            mSession2DateMap.put(argSession,new Date());
            }
        }

    /** {@inheritDoc}.<br>
      * Adds the Error detection trailer, encodes the frame and makes it pass down.
      *
      *@see ProtocolLayer#downData
      */
    public void downData(ProtocolSession argSession, ProtocolBuffer argBufferDown)
            throws ProtocolException
        {
        final String FUNC_NAME = "downData";
        enterFunction(FUNC_NAME,argSession);
        debugData(8,FUNC_NAME,argSession,argBufferDown);
        try
            {
            if(null!=mErrorDetection)
                {
                try
                    {
                    // The CRC covers the whole payload from position 0 and is appended as a 2-byte
                    // little-endian trailer.
                    argBufferDown.setPos(0);
                    // Compute the CRC on the data
                    int crc = ((Integer) argBufferDown.invokeAgent(mErrorDetection)).intValue();

                    log(2,FUNC_NAME,argSession,"CRC="+Integer.toHexString(crc));

                    boolean sem = argBufferDown.isBigEndian();
                    argBufferDown.setBigEndian(false);
                    argBufferDown.writeTrailerUInt16(crc);
                    argBufferDown.setBigEndian(sem);
                    }
                catch(Exception exc)
                    {
                    logEvent(exc);
                    log(32,FUNC_NAME,argSession,
                            "error detection exception, unable to build the frame");
                    // The encoder is skipped when the CRC step fails, so no partial frame is sent.
                    throwProtocolException(argSession,"Unable to build the frame");
                    }
                }

            try
                {
                argBufferDown.setPos(0);
                argBufferDown.invokeAgent(mFrameEncoder);
                }
            catch(Exception exc)
                {
                logEvent(exc);
                log(32,FUNC_NAME,argSession,
                        "FrameEncoder exception, unable to build the frame");
                throwProtocolException(argSession,"Unable to build the frame");
                }

            log(8,FUNC_NAME,argSession,"frame built, passDown data");
            argBufferDown.passDown();
            // Stamped only once the frame is built, so a failed encoding does not delay the next
            // keepalive.
            notifyLastActivityDate(argSession);
            passDownData(argSession,argBufferDown);
            }
        catch(StackTopologyException exc)
            {
            logEvent(exc);
            log(32,FUNC_NAME,argSession,exc);
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** {@inheritDoc}.<br>
      * Updates the date map and accumulates the incoming bytes in the session buffer, each
      * complete frame is handed to processFrame.
      */
    public void upData(ProtocolSession argSession, ProtocolBuffer argBufferUp)
        {
        final String FUNC_NAME = "upData";
        enterFunction(FUNC_NAME,argSession);
        debugData(8,FUNC_NAME,argSession,argBufferUp);
        try
            {
            // Incoming bytes count as activity too, so a busy link sends no keepalives.
            notifyLastActivityDate(argSession);

            // The loop: while there is incoming data, search for a frame delimiter,
            //  if found then process the accumulated frame, otherwise store the byte

            ProtocolBuffer sessionBuffer = getOrCreateData(argSession);

            byte frameDelimiter = (byte) mFrameDelimiter;

            while(0!=argBufferUp.countRemaining())
                {
                byte currentByte = argBufferUp.readByte();

                if(currentByte==frameDelimiter)
                    {
                    // A frame ends at the delimiter; consecutive delimiters produce empty frames
                    // that processFrame drops.
                    sessionBuffer.copyDataProperties(argBufferUp);
                    try
                        {
                        log(4,FUNC_NAME,argSession,"frame delimiter found");
                        processFrame(argSession,sessionBuffer);
                        }
                    finally
                        {
                        // The session buffer is reset whatever the processing result.
                        sessionBuffer = resetData(argSession);
                        }
                    continue;
                    }

                // Append the byte at the end of the session buffer
                sessionBuffer.writeTrailerByte(currentByte);
                // When the limit is exceeded the partial frame is discarded and accumulation
                // restarts with the next byte; its tail up to the next delimiter becomes a garbage
                // frame that the CRC normally rejects.
                if(0<mMaxFrameSize && sessionBuffer.getSize()>mMaxFrameSize)
                    {
                    log(32,FUNC_NAME,argSession,"frame too big (" +
                            sessionBuffer.getSize()+"), data trashed");
                    sessionBuffer = resetData(argSession);
                    }
                }
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Process a frame : decoding + checking CRC (if enabled) and then pass data up.<br>
      * Make the method log an error and drop the data if :
      *  <ul>
      *    <li>the decoding failed</li>
      *    <li>the CRC is not valid</li>
      *  </ul>
      *
      *@param argSession the session
      *@param argSessionData the data to parse.
      */
    void processFrame(ProtocolSession argSession, ProtocolBuffer argSessionData)
        {
        final String FUNC_NAME = "processFrame";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            if(argSessionData.getSize()==0)
                {
                log(4,FUNC_NAME,argSession,"empty frame");
                return;
                }

            try
                {
                argSessionData.setPos(0);
                argSessionData.invokeAgent(mFrameDecoder);
                }
            catch(Exception exc)
                {
                logEvent(exc);
                log(32,FUNC_NAME,argSession,exc.getMessage()+
                        ", frame dropped:\n"+
                        argSessionData.toAsciiHexString(16,4096));
                return;
                }

            /* Verify the Error detection and cut the trailer if it is activated */
            if(null!=mErrorDetection)
                {
                try
                    {
                    argSessionData.setPos(0);
                    // Compute the CRC on the data
                    int crc = ((Integer) argSessionData.invokeAgent(mErrorDetection)).intValue();
                    // Running the CRC over data plus its own trailer gives 0 for an intact frame,
                    // so any other value means corruption.
                    if(0!=crc)
                        {
                        ProtocolBuffer copy = new ProtocolBuffer(argSessionData);
                        // Fewer than 2 bytes cannot hold a trailer; such a frame is dropped.
                        if(copy.getSize()<2)
                            {
                            log(8,FUNC_NAME,argSession,
                                    "not enough data for the CRC");
                            return;
                            }

                        // The copy is cut before the trailer only to compute the expected CRC for
                        // the log; the original buffer is unchanged.
                        copy.setPos(copy.getSize()-2);
                        copy.setDataEnd();
                        short firstCrcByte = copy.readUByte();
                        short secondCrcByte = copy.readUByte();
                        copy.passUp();
                        int expectedCRC = ((Integer) copy.invokeAgent(mErrorDetection));
                        log(32,FUNC_NAME,argSession,
                                "bad CRC (got: 0x"+Integer.toHexString(firstCrcByte)+
                                Integer.toHexString(secondCrcByte)+ ", expected: 0x"+
                                Integer.toHexString(expectedCRC) +
                                "), frame dropped:\n"+
                                argSessionData.toAsciiHexString(16,4096));
                        return;
                        }
                    }
                catch(Exception exc)
                    {
                    logEvent(exc);
                    log(32,FUNC_NAME,argSession,exc);
                    return;
                    }

                // Cut the trailer : set position to 2 bytes before the end and set it the end
		argSessionData.setPos(argSessionData.getSize()-2);
                argSessionData.setDataEnd();
                }

                // Rewind the buffer before passing it up
                argSessionData.setPos(0);
                argSessionData.passUp();
                // A frame that held only a CRC, such as a long keepalive, decodes to no data and
                // is not passed up.
                if(argSessionData.countRemaining()>0)
                    {
                    log(8,FUNC_NAME,argSession,"passing up");
                    try
                        {
                        passUpData(argSession,argSessionData);
                        }
                    catch(StackTopologyException exc)
                        {
                        logEvent(exc);
                        log(32,FUNC_NAME,argSession,exc);
                        }
                    }
                else
                    {
                    log(8,FUNC_NAME,argSession,"no data after decoding");
                    }
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Reset the specified session datas.
      *
      *@param argSession the session.
      *
      *@return the session data buffer.
      */
    ProtocolBuffer resetData(ProtocolSession argSession)
        {
        final String FUNC_NAME = "resetData";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            ProtocolBuffer result = new ProtocolBuffer();
            // Starts at 512 bytes; the buffer grows as bytes are appended in upData.
            result.setInitialSize(512);
            result.initUp(null);

            // Stored per session so that a frame split across several upData calls is reassembled.
            setLayerSessionData(argSession,result);

            return result;
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Returns the current session buffer, if one has to be created resetData is called.
      *
      *@param argSession the session.
      *
      *@return the session data buffer.
      */
    ProtocolBuffer getOrCreateData(ProtocolSession argSession)
        {
        final String FUNC_NAME = "getOrCreateData";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            ProtocolBuffer result = (ProtocolBuffer) getLayerSessionData(argSession);
            if(result==null)
                {
                result = resetData(argSession);
                }

            return result;
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Stops the keepalive thread, close session and pass the notification upwards.
      *
      *@param argSession the session state.
      */
    public void notifyEndOfConnection(ProtocolSession argSession)
        {
        final String FUNC_NAME = "notifyEndOfConnection";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            // Keepalive is stopped before the session is closed so the thread never sends on a
            // closed session.
            stopKeepalive(argSession);
            getContext().closeSession(argSession);
            passUpEndOfConnection(argSession);
            }
        catch(StackTopologyException exc)
            {
            logEvent(exc);
            log(32,FUNC_NAME,argSession,exc);
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Pass the connection up and start keepalive if applicable.
      *
      *@param argSession the session state.
      *@param argConnectionInfo the connection information.
      */
    public void notifyConnection(ProtocolSession argSession,
            ProtocolConnectionInfo argConnectionInfo)
        {
        final String FUNC_NAME = "notifyConnection";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            if(argConnectionInfo==null)
                {
                log(16,FUNC_NAME,argSession,
                        "connectionInfo is null");
                }
            passUpConnection(argSession,argConnectionInfo);
            // Started only after the connection was passed up; a topology error there skips the
            // start, and stopKeepalive then logs that the session is not in the map.
            startKeepalive(argSession);
            }
        catch(StackTopologyException exc)
            {
            logEvent(exc);
            log(32,FUNC_NAME,argSession,exc);
            stopKeepalive(argSession);
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Stops the keepalive thread, close session and pass the disconnection request down.
      *
      *@param argSession the session state.
      */
    public void terminateConnection(ProtocolSession argSession)
            throws ProtocolException
        {
        final String FUNC_NAME = "terminateConnection";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            stopKeepalive(argSession);
            getContext().closeSession(argSession);
            passDownTerminateRequest(argSession);
            }
        catch(StackTopologyException exc)
            {
            logEvent(exc);
            log(32,FUNC_NAME,argSession,exc);
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Pass the connection request down then start keepalive if applicable.
      *
      *@param argSession the session state.
      *@param argConnectionInfo the connection information.
      */
    public void requestConnection(ProtocolSession argSession,
            ProtocolConnectionInfo argConnectionInfo) throws ProtocolException
        {
        final String FUNC_NAME = "requestConnection";
        enterFunction(FUNC_NAME,argSession);
        try
            {
            passDownConnectionRequest(argSession,argConnectionInfo);
            // Reached only if the request went down without a topology error.
            startKeepalive(argSession);
            }
        catch(StackTopologyException exc)
            {
            logEvent(exc);
            log(32,FUNC_NAME,argSession,exc);
            }
        finally
            {
            exitFunction(FUNC_NAME,argSession);
            }
        }

    /** Start the keepalive thread.
      *
      *@param argSession the session to manage.
      */
    private void startKeepalive(ProtocolSession argSession)
        {
        final String FUNC_NAME = "startKeepalive";
        try
            {
            if(true==mKeepaliveEnabled)
                {
                // A second start for the same session replaces the map entry, leaving the earlier
                // thread running until the date map entry is removed.
                KeepaliveThread keepalive = new KeepaliveThread(argSession);
                synchronized(mSession2ThreadMap)
                    {
                    mSession2ThreadMap.put(argSession,keepalive);
                    mSessionSet.add(argSession);
                    }
                // The date is set before the thread starts, otherwise its first check would find
                // no date and exit at once.
                notifyLastActivityDate(argSession);
                keepalive.start();
                log(8,FUNC_NAME,argSession,
                        "keepalive thread started-mSession2ThreadMap.put size() : " +mSession2ThreadMap.size());
                }
            }
        catch(Throwable thr)
            {
            synchronized(mSession2ThreadMap)
                {
                mSessionSet.remove(argSession);
                mSession2ThreadMap.remove(argSession);
                }
            logEvent(thr);
            log(32,FUNC_NAME+"-mSession2ThreadMap.remove size() : " 
                + mSession2ThreadMap.size() , argSession,thr);
            }
        }

    /** Stop the keepalive thread.
      *
      *@param argSession the session to manage.
      */
    private void stopKeepalive(ProtocolSession argSession)
        {
        final String FUNC_NAME = "stopKeepalive-mSession2ThreadMap.remove-mSession2DateMap.remove";
        try
            {
            if(true==mKeepaliveEnabled)
                {
                KeepaliveThread keepalive;
                synchronized(mSession2ThreadMap)
                    {
                    mSessionSet.remove(argSession);
                    keepalive = mSession2ThreadMap.remove(argSession);
                    }
                // Only the session's date is removed here, which makes the thread exit even if it
                // missed the stop flag.
                if(null!=keepalive)
                    {
                    keepalive.notifyStop();
                    synchronized(mSession2DateMap)
                         {
                        mSession2DateMap.remove(argSession);
                         }
                    log(8,FUNC_NAME,argSession,"keepalive thread stopped");
                    }
                else
                    {
                    log(32,FUNC_NAME,argSession,
                            "session not found in the map");
                    }
                }
            }
        catch(Throwable thr)
            {
            logEvent(thr);
            log(32,FUNC_NAME,argSession,thr);
            }
        }

    } /* end of class FramingProtocol */
