/*
 * Passes data, connection and disconnection events through this stack layer unchanged in both
 * directions, and records each one as a compact binary record. init reads the routes and labels,
 * plus a log level and a one-byte code for each event type, and builds the BinaryLogger by
 * reflection. start attaches the handlers and launches InnerThread, and stop halts that thread and
 * closes the handlers. Each event method calls binaryLog, which queues a record in mRecordList
 * when the logger accepts that event's level. InnerThread drains that list in batches, so handler
 * output runs off the caller's thread. init must run before start and before every event method,
 * since they all use what it sets.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryHandler;
import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryLogRecord;
import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryLogger;
import com.lordevik.tt.Cgs.Utilities.PropertiesUtilities;
import com.lordevik.tt.Cgs.Utilities.PropertyReaderUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Level;

public class BinaryLoggingLayer
    extends AbstractProtocolLayer {
    /**
     * Available keys for configuration
     */
    private interface Keys {
        /**
         * Property names read by init and start: each level key holds a level that Level.parse
         * understands, and each code key holds an integer that becomes the record's code byte.
         */
        public static final String ROUTE = "route";
        public static final String DOWNWARD_ROUTE = "downwardRoute";
        public static final String LABEL = "label";
        public static final String DOWNWARD_LABEL = "downwardLabel";
        public static final String BINARY_LOGGER_KEY = "binaryLogger";
        public static final String BINARY_HANDLER_KEY = "binaryHandler";
        public static final String NOTIFY_CONNECTION_CODE_KEY = "notifyConnectionCode";
        public static final String NOTIFY_DISCONNECTION_CODE_KEY = "notifyDisconnectionCode";
        public static final String REQUEST_CONNECTION_CODE_KEY = "requestConnectionCode";
        public static final String REQUEST_DISCONNECTION_CODE_KEY = "requestDisconnectionCode";
        public static final String UPDATA_CODE_KEY = "upDataCode";
        public static final String DOWNDATA_CODE_KEY = "downDataCode";
        public static final String NOTIFY_CONNECTION_LEVEL_KEY = "notifyConnectionLevel";
        public static final String NOTIFY_DISCONNECTION_LEVEL_KEY = "notifyDisconnectionLevel";
        public static final String REQUEST_CONNECTION_LEVEL_KEY = "requestConnectionLevel";
        public static final String REQUEST_DISCONNECTION_LEVEL_KEY = "requestDisconnectionLevel";
        public static final String UPDATA_LEVEL_KEY = "upDataLevel";
        public static final String DOWNDATA_LEVEL_KEY = "downDataLevel";
    }

    /**
     * Available default values
     */
    private interface DefaultValues {
        public static final String DEFAULT_BINARY_LOGGER_LEVEL = "INFO";

        /**
         * One default code per event type, all distinct, so records of different kinds can be told
         * apart when no codes are configured; configuring two types with the same code makes their
         * records indistinguishable.
         */
        public static final int DEFAULT_NOTIFY_CONNECTION_CODE = 0x00;
        public static final int DEFAULT_NOTIFY_DISCONNECTION_CODE = 0x01;
        public static final int DEFAULT_REQUEST_CONNECTION_CODE = 0x02;
        public static final int DEFAULT_REQUEST_DISCONNECTION_CODE = 0x03;
        public static final int DEFAULT_UPDATA_CODE = 0x04;
        public static final int DEFAULT_DOWNDATA_CODE = 0x05;

        /**
         * Connection and disconnection events default to FINE and data events to INFO.
         */
        public static final String DEFAULT_NOTIFY_CONNECTION_LEVEL = "FINE";
        public static final String DEFAULT_NOTIFY_DISCONNECTION_LEVEL = "FINE";
        public static final String DEFAULT_REQUEST_CONNECTION_LEVEL = "FINE";
        public static final String DEFAULT_REQUEST_DISCONNECTION_LEVEL = "FINE";
        public static final String DEFAULT_UPDATA_LEVEL = "INFO";
        public static final String DEFAULT_DOWNDATA_LEVEL = "INFO";
    }

    /**
     * Labels put into the connection info (upward and downward)
     */
    protected CgsLabelType mLabel = null;
    /**
     * Both are null when their label property is absent; notifyConnection writes mLabel into
     * upward connection info, and requestConnection writes mDownwardLabel into downward connection
     * requests.
     */
    protected CgsLabelType mDownwardLabel = null;

    /**
     * Binary logger receiving the records
     */
    BinaryLogger mLogger = null;

    /**
     * Thread writing the queued records
     */
    private InnerThread m_innerThread;

    /**
     * Hook names from the route and downwardRoute properties; null means notifyConnection or
     * requestConnection skips connecting the session to a hook.
     */
    private String m_hook = null;
    private String m_downwardHook = null;

    /**
     * Per-event thresholds handed to binaryLog, which queues an event only if mLogger.isLoggable
     * accepts its level. They are parsed with Level.parse, which takes a level name such as FINE
     * or an integer string and throws IllegalArgumentException otherwise, aborting init.
     */
    private Level m_notifyConnectionLevel;
    private Level m_notifyDisconnectionLevel;
    private Level m_requestConnectionLevel;
    private Level m_requestDisconnectionLevel;
    private Level m_upDataLevel;
    private Level m_downDataLevel;

    /**
     * Per-event code bytes written at offset 4 of each record. They are read as 0 to 0xFF and
     * narrowed to byte, so values above 127 are stored as negative bytes with the same bits: for
     * example, 200 becomes -56, which is still 0xC8 in the record.
     */
    private byte m_notifyConnectionCode;
    private byte m_notifyDisconnectionCode;
    private byte m_requestConnectionCode;
    private byte m_requestDisconnectionCode;
    private byte m_upDataCode;
    private byte m_downDataCode;

    /**
     * Queue shared by the event threads, which add to it in binaryLog, and InnerThread, which
     * drains it. The list is also the monitor that both sides lock, wait and notify on, so every
     * access holds its lock.
     */
    LinkedList<BinaryLogRecord> mRecordList = new LinkedList<BinaryLogRecord>();

    @Override
    public void init() throws Exception {
        // Route and label properties are optional; getLabel throws InvalidPropertyException if a
        // label is set to a name that CgsLabelType.retrieve rejects.
        final PropertyReader propertyReader = getPropertyReader();
        m_hook = propertyReader.getAsString(Keys.ROUTE, null);
        m_downwardHook = propertyReader.getAsString(Keys.DOWNWARD_ROUTE, null);
        mLabel = getLabel(Keys.LABEL);
        mDownwardLabel = getLabel(Keys.DOWNWARD_LABEL);

        // construct default binary Logger
        final Class<?> loggerClass = propertyReader.getAsClass(Keys.BINARY_LOGGER_KEY);
        // The class named by the binaryLogger property needs a public constructor taking
        // Properties, otherwise getConstructor throws NoSuchMethodException out of init. The
        // constructor receives the sub-properties that getSubProperties extracts for the
        // binaryLogger key.
        final Constructor<?> constructor = loggerClass.getConstructor(Properties.class);
        final Properties properties = PropertiesUtilities.getSubProperties(PropertyReaderUtilities.getProperties(propertyReader),
                                                                          Keys.BINARY_LOGGER_KEY);
        mLogger = (BinaryLogger) constructor.newInstance(properties);

        /**
         * Levels
         */
        m_notifyConnectionLevel = Level.parse(propertyReader.getAsString(Keys.NOTIFY_CONNECTION_LEVEL_KEY,
                                                                         DefaultValues.DEFAULT_NOTIFY_CONNECTION_LEVEL));
        m_notifyDisconnectionLevel = Level.parse(propertyReader.getAsString(Keys.NOTIFY_DISCONNECTION_LEVEL_KEY,
                                                                            DefaultValues.DEFAULT_NOTIFY_DISCONNECTION_LEVEL));
        m_requestConnectionLevel = Level.parse(propertyReader.getAsString(Keys.REQUEST_CONNECTION_LEVEL_KEY,
                                                                          DefaultValues.DEFAULT_REQUEST_CONNECTION_LEVEL));
        m_requestDisconnectionLevel = Level.parse(propertyReader.getAsString(Keys.REQUEST_DISCONNECTION_LEVEL_KEY,
                                                                             DefaultValues.DEFAULT_REQUEST_DISCONNECTION_LEVEL));
        m_upDataLevel = Level.parse(propertyReader.getAsString(Keys.UPDATA_LEVEL_KEY,
                                                               DefaultValues.DEFAULT_UPDATA_LEVEL));
        m_downDataLevel = Level.parse(propertyReader.getAsString(Keys.DOWNDATA_LEVEL_KEY,
                                                                 DefaultValues.DEFAULT_DOWNDATA_LEVEL));

        /**
         * Codes
         */
        m_notifyConnectionCode = (byte) propertyReader.getAsInteger(Keys.NOTIFY_CONNECTION_CODE_KEY, 0, 0xFF,
                                                                    DefaultValues.DEFAULT_NOTIFY_CONNECTION_CODE);
        m_notifyDisconnectionCode = (byte) propertyReader.getAsInteger(Keys.NOTIFY_DISCONNECTION_CODE_KEY, 0, 0xFF,
                                                                       DefaultValues.DEFAULT_NOTIFY_DISCONNECTION_CODE);
        m_requestConnectionCode = (byte) propertyReader.getAsInteger(Keys.REQUEST_CONNECTION_CODE_KEY, 0, 0xFF,
                                                                     DefaultValues.DEFAULT_REQUEST_CONNECTION_CODE);
        m_requestDisconnectionCode = (byte) propertyReader.getAsInteger(Keys.REQUEST_DISCONNECTION_CODE_KEY, 0, 0xFF,
                                                                        DefaultValues.DEFAULT_REQUEST_DISCONNECTION_CODE);
        m_upDataCode = (byte) propertyReader.getAsInteger(Keys.UPDATA_CODE_KEY, 0, 0xFF,
                                                          DefaultValues.DEFAULT_UPDATA_CODE);
        m_downDataCode = (byte) propertyReader.getAsInteger(Keys.DOWNDATA_CODE_KEY, 0, 0xFF,
                                                            DefaultValues.DEFAULT_DOWNDATA_CODE);
    }

    @Override
    public void start() throws Exception {
        super.start();

        // When the logger is at OFF, no handlers are built and no binaryHandler group is required,
        // but the writer thread below is still started. The clear drops any records left over from
        // an earlier run.
        if (mLogger.getLevel() != Level.OFF) {
            synchronized (mRecordList) {
                mRecordList.clear();
            }

            // create binary handlers
            final PropertyReader propertyReader = getPropertyReader();
            final PropertyReader.PropertyGroup[] groups = propertyReader.getAsGroups(Keys.BINARY_HANDLER_KEY);

            // At least one binaryHandler group is required whenever logging is enabled; having
            // none raises a PropertyException and start fails.
            if (0 == groups.length) {
                throw new PropertyException(propertyReader, Keys.BINARY_HANDLER_KEY, "",
                                            "Inconsistent parameters");
            }

            for (int i = 0; i < groups.length; i++) {
                // create handler
                final Class<?> handlerClass = groups[i].getMasterValueAsClass();
                final Constructor<?> constructor = handlerClass.getConstructor(Properties.class);
                final Properties properties = PropertyReaderUtilities.getProperties(groups[i].getPropertyReader());
                final BinaryHandler handler = (BinaryHandler) constructor.newInstance(properties);

                mLogger.addHandler(handler);
            }
        }

        // The thread is named after the layer context and made a daemon, so it does not keep the
        // JVM alive if stop is never called.
        m_innerThread = new InnerThread(getContext().getName());
        m_innerThread.setDaemon(true);
        m_innerThread.start();
    }

    @Override
    public void stop() {
        // The writer thread is halted, with a bounded wait, before the handlers are detached and
        // closed. Each step is guarded by a null check, so stop also works after a failed init or
        // start.
        if (null != m_innerThread) {
            m_innerThread.halt();
        }

        if (null != mLogger) {
            // stop loggers
            final BinaryHandler handler[] = mLogger.getHandlers();

            mLogger.removeAllHandlers();

            for (int i = 0; i < handler.length; i++) {
                handler[i].close();
            }
        }

        super.stop();
    }

    /**
     * Downward data is recorded with the downData level and code before it is passed down. A
     * StackTopologyException is logged and reported to the caller as a ProtocolException through
     * throwProtocolException.
     */
    public void downData(ProtocolSession session,
                         ProtocolBuffer data)
        throws ProtocolException {
        try {
            binaryLog(m_downDataLevel, session, m_downDataCode, data);
            passDownData(session, data);
        } catch (StackTopologyException e) {
            logEvent(e);
            throwProtocolException(session, e);
        }
    }

    /**
     * Handle the data received
     * 
     * @param session
     *            Unique session identifier
     * @param data
     *            Data received from the stack
     */
    public void upData(ProtocolSession session,
                       ProtocolBuffer data) {
        // Unlike the downward methods, upward failures are only logged and traced with debug,
        // because upData declares no checked exception and cannot report them to its caller.
        try {
            binaryLog(m_upDataLevel, session, m_upDataCode, data);
            passUpData(session, data);
        } catch (StackTopologyException e) {
            logEvent(e);
            debug("[upData]WARNING_COLOR: " + e.toString());
        }
    }

    /**
     * Handle the end of a connection
     * 
     * @param session
     *            Unique session identifier
     */
    public void notifyEndOfConnection(ProtocolSession session) {
        try {
            // Connection events are recorded with the header-only binaryLog, so their record holds
            // just the session id and code.
            binaryLog(m_notifyDisconnectionLevel, session, m_notifyDisconnectionCode);
            passUpEndOfConnection(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            debug("[notifyEndOfConnection]WARNING_COLOR: " + e.toString());
        }
    }

    /**
     * Handle connection
     * 
     * @param session
     *            Unique session identifier
     * @param connectionInfo
     *            The connection information
     */
    public void notifyConnection(ProtocolSession session,
                                 ProtocolConnectionInfo connectionInfo) {
        try {
            // The label is written into connectionInfo and the session is attached to the hook
            // before passUpConnection, so the layer above receives the labelled info.
            binaryLog(m_notifyConnectionLevel, session, m_notifyConnectionCode);
            if (null != mLabel) {
                CgsUtilities.putLabelTypeToConnectionInfo(mLabel, connectionInfo);
            }

            if (null != m_hook) {
                connectTopToHook(session, m_hook);
            }

            passUpConnection(session, connectionInfo);
        } catch (StackTopologyException e) {
            logEvent(e);
            debug("[notifyConnection]WARNING_COLOR: " + e.toString());
        }
    }

    /**
     * Disconnect the client
     * 
     * @param session
     *            Unique session identifier
     */
    public void terminateConnection(ProtocolSession session)
        throws ProtocolException {
        try {
            binaryLog(m_requestDisconnectionLevel, session, m_requestDisconnectionCode);
            passDownTerminateRequest(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            throwProtocolException(session, e);
        }
    }

    /**
     * Start a session
     * 
     * @param session
     *            Unique session identifier
     * @param connectionInfo
     *            Additional info about the session
     */
    public void requestConnection(ProtocolSession session,
                                  ProtocolConnectionInfo connectionInfo)
        throws ProtocolException {
        try {
            // Mirror of notifyConnection for the downward path: the downward label and
            // downwardRoute hook are applied before passDownConnectionRequest, and failures become
            // a ProtocolException.
            binaryLog(m_requestConnectionLevel, session, m_requestConnectionCode);
            if (null != mDownwardLabel) {
                CgsUtilities.putLabelTypeToConnectionInfo(mDownwardLabel, connectionInfo);
            }

            if (null != m_downwardHook) {
                connectBottomToHook(session, m_downwardHook);
            }

            passDownConnectionRequest(session, connectionInfo);
        } catch (StackTopologyException e) {
            logEvent(e);
            throwProtocolException(session, e);
        }
    }

    /**
     * Writes the queued records in its own thread so that logging does not block the protocol stack
     */
    private class InnerThread
        extends Thread {
        /**
         * Volatile, and also set under mRecordList's lock in halt, so the run loop sees the flag
         * both at its checks and after being woken from wait.
         */
        private volatile boolean m_stop = false;

        public InnerThread(String name) {
            setName(name + "-InnerThread");
        }

        @Override
        public void run() {
            setPriority(getPriority() - 1);

            // copy is reused on every pass. The batch is moved out of mRecordList under the lock,
            // then converted and logged outside it, so producers in binaryLog block only for the
            // move, not while handlers write.
            final LinkedList<BinaryLogRecord> copy = new LinkedList<BinaryLogRecord>();

            while (true) {
                synchronized (mRecordList) {
                    // Stop is checked before draining; once halt sets it, any records still queued
                    // stay in mRecordList and are not passed to the logger.
                    if (m_stop) {
                        break;
                    }

                    if (mRecordList.isEmpty()) {
                        try {
                            // wait releases the lock until binaryLog or halt calls notifyAll. If
                            // the list is still empty after waking, through a spurious wake-up or
                            // an interrupt, nothing is drained and an empty array reaches
                            // mLogger.log.
                            mRecordList.wait();
                        } catch (InterruptedException except) {
                            // nothing to do
                        }

                        if (m_stop) {
                            break;
                        }
                    }

                    copy.addAll(mRecordList);
                    mRecordList.clear();
                }

                // The batch reaches the logger as an array in queue order: records queued A, B, C
                // arrive as [A, B, C].
                final BinaryLogRecord[] array = new BinaryLogRecord[copy.size()];
                int index = 0;

                for (BinaryLogRecord record : copy) {
                    array[index] = record;
                    index++;
                }

                copy.clear();

                mLogger.log(array);
            }
        }

        /**
         * Sets the flag and notifies under the lock so a thread blocked in wait wakes at once,
         * then waits at most 20 seconds for it to finish; an interrupt ends that wait early and is
         * swallowed.
         */
        public void halt() {
            synchronized (mRecordList) {
                m_stop = true;
                mRecordList.notifyAll();
            }

            try {
                join(20000);
            } catch (InterruptedException except1) {
                // nothing to do
            }
        }
    }

    /**
     * Log binary data
     * 
     * @param level
     *            Level
     * @param session
     *            Protocol session
     * @param data
     *            to log
     */
    private void binaryLog(Level level,
                           ProtocolSession session,
                           byte code,
                           ProtocolBuffer data) {
        // The level check comes first, so nothing is allocated for filtered events. A record is 4
        // bytes of session id, most significant first, then one code byte, then the payload: id
        // 0x00000102, code 0x04 and payload AB CD give 00 00 01 02 04 AB CD, 7 bytes in all.
        if (mLogger.isLoggable(level)) {
            int dataSize = 0;

            if (null != data) {
                dataSize = data.getSize();
            }

            final ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + dataSize);
            final int id = session.getId();

            buffer.put((byte) (id >> 24));
            buffer.put((byte) (id >> 16));
            buffer.put((byte) (id >> 8));
            buffer.put((byte) id);
            buffer.put(code);

            if (dataSize > 0) {
                data.copyTo(buffer.array(), 4 + 1);
            }

            // After the five puts the position is 5. copyTo wrote the payload straight into the
            // backing array without moving the position, so rewind resets it to 0 and readers see
            // the whole record.
            buffer.rewind();

            // log binary data
            synchronized (mRecordList) {
                // notifyAll under the same lock wakes InnerThread if it is waiting on an empty
                // list.
                mRecordList.addLast(new BinaryLogRecord(level, buffer));
                mRecordList.notifyAll();
            }
        }
    }

    /**
     * Log binary data
     * 
     * @param level
     *            Level
     * @param session
     *            Protocol session
     */
    private void binaryLog(Level level,
                           ProtocolSession session,
                           byte code) {
        // Header-only variant for connection events, with the same 5-byte layout and no payload:
        // session id 7 and code 0x02 give 00 00 00 07 02.
        if (mLogger.isLoggable(level)) {
            final ByteBuffer buffer = ByteBuffer.allocate(4 + 1);
            final int id = session.getId();

            buffer.put((byte) (id >> 24));
            buffer.put((byte) (id >> 16));
            buffer.put((byte) (id >> 8));
            buffer.put((byte) id);
            buffer.put(code);

            buffer.rewind();

            // log binary data
            synchronized (mRecordList) {
                mRecordList.addLast(new BinaryLogRecord(level, buffer));
                mRecordList.notifyAll();
            }
        }
    }

    private CgsLabelType getLabel(String property)
        throws InvalidPropertyException {
        // Returns null when the property is unset. A set value must be a name that
        // CgsLabelType.retrieve accepts; its IllegalArgumentException is turned into an
        // InvalidPropertyException that names the property and the value.
        CgsLabelType result = null;
        final String label = getPropertyReader().getAsString(property, null);

        if (null != label) {
            try {
                result = CgsLabelType.retrieve(label);
            } catch (IllegalArgumentException except) {
                throw new InvalidPropertyException(getPropertyReader(), property, "String", label);
            }
        }

        return result;
    }
}
