/*
 * Turns outgoing data into frames and rebuilds incoming frames from a byte stream, with an
 * optional keepalive per session. downData appends a 2-byte little-endian CRC trailer when error
 * detection is on, then runs the framing encoder; upData gathers received bytes in a per-session
 * buffer until the 0xAE delimiter and hands each frame to processFrame, which decodes it, checks
 * and strips the CRC, and passes it up. init reads the properties and builds the escape tables and
 * agents, so it must run before any data flows. When keepalive is enabled, a daemon thread per
 * session sends a keepalive after a period with no traffic, using activity dates that downData,
 * upData and the threads share in a synchronized map.
 */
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

public class FramingProtocol extends CgsAbstractProtocolLayer {
    // -----------------------------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------------------------
    ProtocolBuffer.Agent mFrameEncoder = null; // frame encoder

    /**
     * Built in init with the unescape table; invoked only by processFrame on a complete frame.
     */
    private ProtocolBuffer.Agent mFrameDecoder = null; // frame decoder

    /**
     * Stays null when the errorDetection property is false; every CRC step tests it, so both
     * directions then skip the 2-byte trailer together.
     */
    ProtocolBuffer.Agent mErrorDetection = null; // CRC data encoding

    /**
     * A value of 0 turns off the size check in upData.
     */
    private int mMaxFrameSize = 0;

    /**
     * Ends each received frame in upData, and is sent on its own as a short keepalive.
     */
    private static final int mFrameDelimiter = 0xAE;

    /**
     * Passed to both the encoder and the decoder, next to the tables built in init.
     */
    private static final int mEscapeCode = 0xFB;

    // keepalive
    int mKeepalivePeriod;

    /**
     * When false, no keepalive thread is started and notifyLastActivityDate records nothing.
     */
    private boolean mKeepaliveEnabled;

    /**
     * Chooses between a bare delimiter and an empty CRC-protected frame as the keepalive.
     */
    boolean mLongKeepaliveEnabled;

    // sessions with a running keepalive thread
    private final HashSet<ProtocolSession> mSessionSet = new HashSet<ProtocolSession>();

    // in multithreaded environment, access to these members is protected by synchronized
    private final Map<ProtocolSession, Date> mSession2DateMap = Collections.synchronizedMap(new HashMap<ProtocolSession, Date>());

    /**
     * Its lock also guards mSessionSet, so the map and the set always change together.
     */
    private final Map<ProtocolSession, KeepaliveThread> mSession2ThreadMap = Collections.synchronizedMap(new HashMap<ProtocolSession, KeepaliveThread>());

    /**
     * One thread per session: it sleeps until the last activity is a full period old, sends a
     * keepalive, then sleeps again.
     */
    private class KeepaliveThread extends Thread {

        private final ProtocolSession mSession;

        /**
         * Starts true and becomes false only once run begins; it is read and written only while
         * holding this thread's monitor.
         */
        private boolean mStop = true;

        public KeepaliveThread(ProtocolSession session) {
            mSession = session;
            this.setDaemon(true); // to allow the program to exit without waiting for the thread
        }

        /**
         * notifyAll wakes a thread blocked in wait so it exits now instead of after the rest of
         * its period.
         */
        public void notifyStop() {
            synchronized (this) {
                mStop = true;
                notifyAll();
            }
        }

        public void run() {
            String functionName = "KeepaliveThread.run";
            enterFunction(functionName, mSession);

            try {
                synchronized (this) {
                    mStop = false;
                }

                // Leaves the loop only through one of the returns or an exception.
                while (true) {
                    // A null date means stopKeepalive removed the session or no date was ever
                    // recorded; in both cases the thread ends.
                    Date lastDate = getLastActivityDate(mSession);
                    if (null == lastDate) {
                        // no session ?
                        return;
                    }

                    long curTime = Calendar.getInstance().getTimeInMillis();
                    // With a 600000 ms period and last activity at t=0, nothing is sent before
                    // t=600000; at or after that time a keepalive goes out.
                    if (lastDate.getTime() + mKeepalivePeriod <= curTime) {
                        // send keepalive data

                        // build keepalive packet
                        ProtocolBuffer keepalive = getBuffer();
                        // A fresh downward buffer, so the keepalive carries no data of its own.
                        keepalive.initDown(null);
                        // A short keepalive reaches upData as one delimiter with an empty buffer,
                        // and processFrame ignores it as an empty frame.
                        if (false == mLongKeepaliveEnabled) {
                            // just a frame delimiter
                            keepalive.writeHeaderUByte(mFrameDelimiter);
                        }
                        // else well formed frame with a '0' length payload

                        else {
                            // CRC of an empty payload, written little-endian with the caller's
                            // byte order restored afterwards, as downData does for normal frames.
                            if (null != mErrorDetection) {
                                boolean isEndian = keepalive.isBigEndian();
                                keepalive.setBigEndian(false);
                                keepalive.writeTrailerUInt16((Integer)keepalive.invokeAgent(mErrorDetection));
                                keepalive.setBigEndian(isEndian);
                            }

                            // encode frame
                            keepalive.setPos(0);
                            // The receiver decodes this frame, strips the CRC and finds no data,
                            // so nothing is passed up.
                            keepalive.invokeAgent(mFrameEncoder);
                        }

                        // pass down the keepalive
                        keepalive.passDown();
                        try {
                            // A send failure is swallowed below, but the activity date is already
                            // updated, so the next try comes one full period later.
                            log(4, functionName, mSession, "sending keepalive frame");

                            // set last activity date
                            notifyLastActivityDate(mSession);

                            // pass down
                            passDownData(mSession, keepalive);
                        } catch (ProtocolException e1) {
                            // a failed keepalive is ignored
                        }

                        // get last session activity
                        lastDate = getLastActivityDate(mSession);
                        // Read again because notifyLastActivityDate just moved the date to now, so
                        // the wait below becomes a full period.
                        if (null == lastDate) {
                            // no session ?
                            return;
                        }
                        curTime = Calendar.getInstance().getTimeInMillis();
                    }

                    // With a 600000 ms period, last activity at t=100000 and now at t=400000, the
                    // wait is 300000 ms.
                    long waitTime = lastDate.getTime() + mKeepalivePeriod - curTime;
                    // A zero or negative wait would block forever in wait(0), so it is forced to
                    // at least 1 ms.
                    if (0 >= waitTime) {
                        // never 0 to avoid infinite loop
                        waitTime = 1;
                    }

                    // wait for the next send time expiration
                    synchronized (this) {
                        // The check and the wait share one monitor, so a notifyStop cannot land
                        // between them and be missed.
                        if (true == mStop) {
                            // stop requested
                            return;
                        }

                        try {
                            // An interrupt only wakes the thread early; the loop then works out
                            // the timing again.
                            wait(waitTime);
                        } catch (InterruptedException e) {}
                    }
                }
            } catch (Throwable e) {
                // catch everything to be able to log before ending
                log(32, functionName, mSession, e);
            } finally {
                // Reached on every exit, whether by stop, missing date or caught Throwable.
                exitFunction(functionName, mSession);
            }
        }
    };

    // -----------------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------------

    interface Keys { // Property keys
        public String ERROR_DETECTION_KEY = "errorDetection";

        public String MAX_FRAME_SIZE_KEY = "maxFrameSize";

        public String HAYES_PROTECTION_KEY = "enableHayesProtection";

        public String KEEPALIVE_KEY = "enableKeepalive";

        public String KEEPALIVE_PERIOD_KEY = "keepalivePeriod";

        public String LONG_KEEPALIVE_KEY = "longKeepalive";
    }

    interface Default {
        public boolean ERROR_DETECTION = true;

        /**
         * The limit applies to the raw escaped bytes gathered in upData, before decoding.
         */
        public int MAX_FRAME_SIZE = 2048;

        public boolean HAYES_PROTECTION = false;

        public boolean KEEPALIVE = false;

        /**
         * 600000 ms.
         */
        public int KEEPALIVE_PERIOD = 1000 * 60 * 10; // default : 10 minutes, unit is msec

        public boolean LONG_KEEPALIVE = false;
    }

    // -----------------------------------------------------------------------------------------
    // Method: CgsAbstractProtocolLayer overrides
    // -----------------------------------------------------------------------------------------
    public void init() throws Exception {
        String functionName = "init";

        enterFunction(functionName);

        try {
            super.init();

            // Both tables are indexed by byte value; only the delimiter and the escape code get
            // substitute codes, and the unescape table holds the reverse mapping.
            byte escapeCharArray[] = new byte[256];
            escapeCharArray[0xAE] = (byte)0xFC;
            escapeCharArray[0xFB] = (byte)0xFD;

            byte unescapeCharArray[] = new byte[256];
            unescapeCharArray[0xFC] = (byte)0xAE;
            unescapeCharArray[0xFD] = (byte)0xFB;

            PropertyReader pTable = getPropertyReader();
            // Accepted range is 0 to Integer.MAX_VALUE; 0 disables the size limit.
            mMaxFrameSize = pTable.getAsInteger(Keys.MAX_FRAME_SIZE_KEY, 0, Integer.MAX_VALUE, Default.MAX_FRAME_SIZE);
            if (0 > mMaxFrameSize) {
                throw new InvalidPropertyException(pTable, Keys.MAX_FRAME_SIZE_KEY, "int", pTable.getAsString(Keys.MAX_FRAME_SIZE_KEY));
            }
            log(4, functionName, "max frame size= " + mMaxFrameSize);

            // The CRC agent is created only here; leaving it null removes the trailer from both
            // sending and receiving.
            if (true == pTable.getAsBoolean(Keys.ERROR_DETECTION_KEY, Default.ERROR_DETECTION)) {
                mErrorDetection = new Ccitt16CrcAgent();
                log(4, functionName, "error detection enabled");
            } else {
                log(4, functionName, "error detection disabled");
            }

            // Adds 'a', 'A' and '+' to the escaped set, mapped to 0xF1 to 0xF3, in both tables
            // before the agents are built.
            if (true == pTable.getAsBoolean(Keys.HAYES_PROTECTION_KEY, Default.HAYES_PROTECTION)) {
                log(4, functionName, "HAYES protection enabled");

                escapeCharArray[0x61] = (byte)0xF1; // a
                escapeCharArray[0x41] = (byte)0xF2; // A
                escapeCharArray[0x2B] = (byte)0xF3; // +

                unescapeCharArray[0xF1] = 0x61;
                unescapeCharArray[0xF2] = 0x41;
                unescapeCharArray[0xF3] = 0x2B;

            } else {
                log(4, functionName, "HAYES protection disabled");
            }

            // Built only after both tables are complete, so the Hayes entries are included when
            // enabled.
            mFrameEncoder = new ParkingFramingEncoder((byte)mFrameDelimiter, (byte)mEscapeCode, escapeCharArray);
            mFrameDecoder = new ParkingFramingDecoder((byte)mFrameDelimiter, (byte)mEscapeCode, unescapeCharArray);

            // The long flag and the period are read only when keepalive is on; otherwise they keep
            // their default field values.
            mKeepaliveEnabled = pTable.getAsBoolean(Keys.KEEPALIVE_KEY, Default.KEEPALIVE);
            if (true == mKeepaliveEnabled) {
                mLongKeepaliveEnabled = pTable.getAsBoolean(Keys.LONG_KEEPALIVE_KEY, Default.LONG_KEEPALIVE);
                mKeepalivePeriod = pTable.getAsInteger(Keys.KEEPALIVE_PERIOD_KEY, 0, Integer.MAX_VALUE, Default.KEEPALIVE_PERIOD);
                // Drops activity dates left over from an earlier init.
                mSession2DateMap.clear();
                log(4, functionName, "keepalive enabled : period=" + mKeepalivePeriod + " ms");
            } else {
                log(4, functionName, "keepalive disabled");
            }
        } catch (InvalidPropertyException e) {
            // Logged here, then rethrown so the caller sees the init fail.
            logEvent(e);
            log(16, functionName, e);
            throw e;
        } finally {
            exitFunction(functionName);
        }
    }

    public void end() {
        String functionName = "end";

        enterFunction(functionName);

        try {
            super.end();
        } finally {
            exitFunction(functionName);
        }
    }

    public void start() throws Exception {
        String functionName = "start";

        enterFunction(functionName);

        try {
            super.start();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * All keepalive threads are stopped before the base stop runs.
     */
    public void stop() {
        String functionName = "stop";

        enterFunction(functionName);

        try {
            HashSet<ProtocolSession> tmpSet;
            synchronized (mSession2ThreadMap) {
                // A snapshot, because stopKeepalive removes entries from mSessionSet during the
                // loop below.
                tmpSet = (HashSet<ProtocolSession>)mSessionSet.clone();
            }

            for (ProtocolSession session : tmpSet) {
                try {
                    // A failure for one session is logged and the remaining sessions are still
                    // stopped.
                    stopKeepalive(session);
                } catch (Throwable e) {
                    // log and go on with the others
                    logEvent(e);
                    log(32, functionName, e);
                }
            }

            super.stop();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * Returns null for a session without a recorded date; keepalive threads take that as a signal
     * to end.
     */
    Date getLastActivityDate(ProtocolSession session) {
        synchronized (mSession2DateMap) {
            return mSession2DateMap.get(session);
        }
    }

    /**
     * Stores the current time for the session; sending, receiving and keepalive start all call it
     * to push back the next keepalive.
     */
    void notifyLastActivityDate(ProtocolSession session) {
        if (false == mKeepaliveEnabled) {
            // activity dates are only needed by keepalive threads
            return;
        }
        synchronized (mSession2DateMap) {
            mSession2DateMap.put(session, new Date());
        }
    }

// -----------------------------------------------------------------------------------------
// Method: ProtocolLayer implementation
// -----------------------------------------------------------------------------------------
    public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException {
        // A failure in the CRC or encoder step becomes a ProtocolException for the caller, but a
        // StackTopologyException from the pass down is only logged.
        String functionName = "downData";

        enterFunction(functionName, session);
        debugData(8, functionName, session, data);

        try {
            // build the frame, start with the CRC
            if (null != mErrorDetection) {
                int crc;
                try {
                    // The CRC covers the whole payload from position 0.
                    data.setPos(0);
                    crc = (Integer)data.invokeAgent(mErrorDetection);
                    log(2, functionName, session, "CRC=" + Integer.toHexString(crc));

                    boolean isEndian = data.isBigEndian();
                    // The trailer is always little-endian whatever the buffer's byte order, and
                    // processFrame reads it in that order.
                    data.setBigEndian(false);
                    data.writeTrailerUInt16(crc);
                    data.setBigEndian(isEndian);
                } catch (Exception e) {
                    logEvent(e);

                    log(32, functionName, session, "error detection exception, unable to build the frame");
                    // Stops the frame from being sent without its CRC.
                    throwProtocolException(session, "Unable to build the frame");
                }
            }

            // encode the frame
            try {
                data.setPos(0);
                // Encodes payload and CRC together, from position 0.
                data.invokeAgent(mFrameEncoder);
            } catch (Exception e) {
                logEvent(e);

                log(32, functionName, session, "FrameEncoder exception, unable to build the frame");
                throwProtocolException(session, "Unable to build the frame");
            }

            log(8, functionName, session, "frame built, passDown data");

            // pass down the frame
            data.passDown();

            // Updated before sending, so this frame postpones the next keepalive.
            notifyLastActivityDate(session);

            passDownData(session, data);
        } catch (StackTopologyException e) {
            // Logged only; the caller is not told that the frame did not go out.
            logEvent(e);

            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Incoming bytes can hold part of a frame, one frame or several; a partial frame stays in the
     * session buffer until the next call.
     */
    public void upData(ProtocolSession session, ProtocolBuffer data) {
        String functionName = "upData";

        enterFunction(functionName, session);
        debugData(8, functionName, session, data);

        try {
            // Received traffic also delays the keepalive, so one is sent only after a period with
            // no traffic in either direction.
            notifyLastActivityDate(session);

            // get the pending buffer (obviously non complete) for this session
            ProtocolBuffer tmpData = getOrCreateData(session);

            byte curChar;
            // Never reassigned, so any byte equal to 0xAE ends the current frame.
            byte previousCtrlChar = (byte)mFrameDelimiter;
            // Reads one byte at a time until the incoming buffer is used up.
            while (0 != data.countRemaining()) {
                curChar = data.readByte();

                // The delimiter is not stored; the bytes gathered so far form the frame.
                if (curChar == previousCtrlChar) {
                    // End of frame

                    // copy the control data to ensure what's next is processed properly
                    tmpData.copyDataProperties(data);

                    try {
                        log(4, functionName, session, "frame delimiter found");

                        // Even if processFrame throws, the finally still gives the session an
                        // empty buffer for the next frame.
                        processFrame(session, tmpData);
                    } finally {
                        // get an empty buffer, whether the frame was good or not
                        tmpData = resetData(session);
                    }
                } else {
                    // add in the buffer
                    tmpData.writeTrailerByte(curChar);

                    // check max frame size
                    if (0 < mMaxFrameSize) {
                        // With the default 2048, adding byte 2049 drops the whole buffer; the
                        // bytes after it, up to the next delimiter, start a new buffer.
                        if (tmpData.getSize() > mMaxFrameSize) {
                            // frame too big : ignore the data

                            log(8, functionName, session, "frame too big (" + tmpData.getSize() + "), data trashed");

                            // reset the data buffer
                            tmpData = resetData(session);
                            // Moves on to the next incoming byte without any further check.
                            continue;
                        }
                    }
                }
            }
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Works on the raw frame without its delimiters; a frame that fails decoding or the CRC check
     * is logged and dropped, never passed up.
     */
    void processFrame(ProtocolSession session, ProtocolBuffer data) {
        String functionName = "processFrame";

        enterFunction(functionName, session);

        try {
            // Two delimiters in a row, or a short keepalive, give an empty frame.
            if (0 == data.getSize()) {
                // ignore empty frame, but no error because it's possible with two
                // consecutive frame delimiters
                log(4, functionName, session, "empty frame");
                return;
            }

            // decode the frame
            try {
                data.setPos(0);
                // Decoding works in place, so the CRC steps below see the unescaped bytes.
                data.invokeAgent(mFrameDecoder);
            } catch (Exception e) {
                logEvent(e);
                log(32, functionName, session, e.getMessage() + ", frame dropped:\n" + data.toAsciiHexString(16, 4 * 1024));
                return;
            }

            // check CRC
            if (null != mErrorDetection) {
                int crc;
                try {
                    data.setPos(0);
                    // Running the CRC over payload plus its own trailer gives 0 for a good frame,
                    // so any other value means the frame is bad.
                    crc = (Integer)data.invokeAgent(mErrorDetection);
                    if (0 != crc) {
                        // bad crc

                        // create a new Protocol buffer to be able to deal with data independently
                        ProtocolBuffer data2 = new ProtocolBuffer(data);

                        // check that there are enough data for the CRC field
                        if (2 > data2.getSize()) {
                            // A frame shorter than the trailer cannot be checked any further.
                            log(8, functionName, session, "not enough data for the CRC");
                            return;
                        }

                        // read the CRC
                        data2.setPos(data2.getSize() - 2);
                        // Ends the copy's data before the trailer; the original buffer is left
                        // whole for the hex dump below.
                        data2.setDataEnd();
                        int crc1, crc2;
                        // Bytes are read in wire order, low byte first, because the trailer is
                        // written little-endian.
                        crc1 = data2.readUByte();
                        crc2 = data2.readUByte();
                        data2.passUp();

                        // compute expected CRC
                        int ncrc;
                        // Recomputed over the payload alone, after passUp hides the trailer, to
                        // show the value that was expected.
                        ncrc = (Integer)data2.invokeAgent(mErrorDetection);

                        log(32, functionName, session, "bad CRC (got: 0x" + Integer.toHexString(crc1) + Integer.toHexString(crc2) + ", expected: 0x" + Integer.toHexString(ncrc) + "), frame dropped:\n" + data.toAsciiHexString(16, 4 * 1024));
                        return;
                    }
                } catch (Exception e) {
                    logEvent(e);
                    log(32, functionName, session, e);
                    return;
                }

                // good crc, remove trailing CRC field
                data.setPos(data.getSize() - 2);
                // Cuts the 2 CRC bytes so only the payload goes up.
                data.setDataEnd();
            }

            // pass up within the Protocol Buffer
            data.setPos(0);
            // Moves the buffer to the upper layer's view, starting at position 0.
            data.passUp();

            // pass up in the stack
            if (data.countRemaining() > 0) {
                // Sent up only when at least one byte is left, so a long keepalive, being CRC
                // only, stops here.
                log(8, functionName, session, "passing up");

                try {
                    passUpData(session, data);
                } catch (StackTopologyException e) {
                    logEvent(e);
                    log(32, functionName, session, e);
                }
            } else {
                log(8, functionName, session, "no data after decoding");
            }
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Replaces whatever buffer the session held, so earlier data for that session is dropped.
     */
    ProtocolBuffer resetData(ProtocolSession session) {
        String functionName = "resetData";

        enterFunction(functionName, session);

        try {
            // reset the data buffer
            ProtocolBuffer tmpData = new ProtocolBuffer();
            // 512 is only the first capacity; the buffer grows as upData writes trailer bytes.
            tmpData.setInitialSize(512);
            tmpData.initUp(null);
            // Stored as this layer's session data, where getOrCreateData finds it on the next
            // upData call.
            setLayerSessionData(session, (Object)tmpData);

            return tmpData;
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * The first upData call on a session creates its buffer; later calls continue the frame still
     * in progress.
     */
    ProtocolBuffer getOrCreateData(ProtocolSession session) {
        String functionName = "getOrCreateData";

        enterFunction(functionName, session);

        try {
            // get the pending buffer (obviously non complete) for this session
            ProtocolBuffer tmpData = (ProtocolBuffer)getLayerSessionData(session);
            if (null == tmpData) {
                tmpData = resetData(session);
            }

            return tmpData;
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Keepalive stops before the session closes, so no keepalive is sent on a closed session.
     */
    public void notifyEndOfConnection(ProtocolSession session) {
        String functionName = "notifyEndOfConnection";

        enterFunction(functionName, session);

        try {
            // stop keepalive
            stopKeepalive(session);

            getContext().closeSession(session);

            passUpEndOfConnection(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * The connection is passed up before keepalive starts; if that pass up fails, keepalive is
     * stopped again.
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
        String functionName = "notifyConnection";

        enterFunction(functionName, session);

        try {
            // Only logged; the call still goes on with a null connectionInfo.
            if (null == connectionInfo) {
                log(16, functionName, session, "connectionInfo is null");
            }
            passUpConnection(session, connectionInfo);

            // start keepalive
            startKeepalive(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);

            // stop keepalive
            stopKeepalive(session);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Keepalive stops and the session closes before the terminate request goes down.
     */
    public void terminateConnection(ProtocolSession session) throws ProtocolException {
        String functionName = "terminateConnection";

        enterFunction(functionName, session);

        try {
            // stop keepalive
            stopKeepalive(session);

            getContext().closeSession(session);

            passDownTerminateRequest(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * Keepalive starts only after the connection request has gone down without a
     * StackTopologyException.
     */
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) throws ProtocolException {
        String functionName = "requestConnection";

        enterFunction(functionName, session);

        try {
            passDownConnectionRequest(session, connectionInfo);

            // start keepalive
            startKeepalive(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * start keepalive thread
     * 
     * @param session
     *            ProtocolSession
     */
    private void startKeepalive(ProtocolSession session) {
        // Errors are logged and undone here rather than thrown to the connection methods.
        String functionName = "startKeepalive";

        try {
            if (true == mKeepaliveEnabled) {
                KeepaliveThread t = new KeepaliveThread(session);
                synchronized (mSession2ThreadMap) {
                    // Registered before start so that stop and stopKeepalive can find the thread
                    // at once.
                    mSession2ThreadMap.put(session, t);
                    mSessionSet.add(session);
                }
                // Must come before t.start(); otherwise run would find no date and end at once.
                notifyLastActivityDate(session);
                t.start();
                log(8, functionName, session, "keepalive thread started");
            }
        } catch (Throwable e) {
            // cannot throw because it's not properly mananged
            synchronized (mSession2ThreadMap) {
                // Undoes the registration so stop does not try to stop a thread that never ran.
                mSessionSet.remove(session);
                mSession2ThreadMap.remove(session);
            }

            logEvent(e);
            log(32, functionName, session, e);
        }
    }

    /**
     * stop keepalive thread
     * 
     * @param session
     *            ProtocolSession
     */
    private void stopKeepalive(ProtocolSession session) {
        // With keepalive disabled this does nothing, so the connection methods can call it in
        // every case.
        String functionName = "stopKeepalive";

        try {
            if (true == mKeepaliveEnabled) {
                KeepaliveThread t;

                synchronized (mSession2ThreadMap) {
                    mSessionSet.remove(session);
                    t = mSession2ThreadMap.remove(session);
                }
                if (null != t) {
                    // The thread ends through mStop or, if it already passed that check, through
                    // the date removed just below.
                    t.notifyStop();
                    synchronized (mSession2DateMap) {
                        mSession2DateMap.remove(session);
                    }
                    log(8, functionName, session, "keepalive thread stopped");
                } else {
                    // Happens when keepalive was never started for this session or was already
                    // stopped.
                    log(32, functionName, session, "session not found in the map");
                }
            }
        } catch (Throwable e) {
            // cannot throw because it's not properly mananged
            logEvent(e);
            log(32, functionName, session, e);
        }
    }

}
