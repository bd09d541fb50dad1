/*
 * Base for stack layers that need formatted trace output. Each log variant checks canDebug for its
 * level, then builds one line of the form [function] prefix text, optionally with one or two
 * session ids, and hands it to debug. The enter and exit helpers log TRACE lines, and the
 * Throwable variants render the whole cause chain as text. debugData dumps a buffer as hex,
 * reading the debugDataLines property on first use to set how many bytes are shown.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;

public abstract class CgsAbstractProtocolLayer
    extends AbstractProtocolLayer {
    private interface DebugString {
        public static final String ENTRY = "enter";
        public static final String EXIT = "exit";
    }

    /**
     * Each level is a distinct bit, so levels can be combined into masks. levelToString recognizes
     * only a single bit, so a combined value such as 0x0003 gets the default prefix ': '.
     */
    public interface DebugLevel {
        public static final int TRACE = 0x0001;
        public static final int DEBUG = 0x0002;
        public static final int INFO = 0x0004;
        public static final int BEHAVIOR = 0x0008;
        public static final int WARNING = 0x0010;
        public static final int ERROR = 0x0020;
        public static final int FAILURE = 0x0040;
        public static final int PERFORMANCE = 0x0080;
        public static final int STATISTICS = 0x0100;
    }

    private static final String DEBUG_DATA_LINES_KEY = "debugDataLines";
    /**
     * Hex dumps use BYTES_PER_LINE bytes per line and, by default, 10 lines, giving a limit of 160
     * bytes.
     */
    private static final int DEFAULT_DEBUG_DATA_LINES = 10;
    private static final int BYTES_PER_LINE = 16;

    /**
     * -1 marks the line count as not yet read. initializeDebugDataLinesProperty replaces it on the
     * first non-empty debugData call and sets mMaxNumberOfBytesToWrite, which stays 0 until then.
     */
    protected int mDebugDataLines = -1; // not yet computed
    protected int mMaxNumberOfBytesToWrite = 0;

    /**
     * Maps a single DebugLevel flag to the prefix placed before the message text; any other value,
     * including combined flags, yields ': '.
     */
    protected String levelToString(int level) {
        String result;

        switch (level) {
        case DebugLevel.TRACE:
            result = "Trace: ";
            break;
        case DebugLevel.DEBUG:
            result = "Debug: ";
            break;
        case DebugLevel.INFO:
            result = "Info: ";
            break;
        case DebugLevel.BEHAVIOR:
            result = "Behavior: ";
            break;
        case DebugLevel.WARNING:
            result = "Warning: ";
            break;
        case DebugLevel.ERROR:
            result = "ERROR: ";
            break;
        case DebugLevel.FAILURE:
            result = "FAILURE: ";
            break;
        case DebugLevel.PERFORMANCE:
            result = "Performance: ";
            break;
        case DebugLevel.STATISTICS:
            result = "Statistics: ";
            break;
        default:
            result = ": ";
            break;
        }

        return result;
    }

    /**
     * A null session is rendered as '-', so log lines can still name both sessions when one is
     * missing.
     */
    private String sessionToString(ProtocolSession session) {
        if (session != null) {
            return Integer.toString(session.getId());
        } else {
            return "-";
        }
    }

    /**
     * Renders the throwable and then each cause in turn, each as its toString line followed by one
     * tab-indented 'at' line per stack frame, and stops when getCause returns null.
     */
    private String getThrowableStackTrace(Throwable thr) {
        final StringBuilder tmp = new StringBuilder(512);
        Throwable tmpThr = thr;

        while (null != tmpThr) {
            tmp.append(tmpThr + "\n");

            final StackTraceElement[] trace = tmpThr.getStackTrace();

            for (int i = 0; i < trace.length; i++) {
                tmp.append("\tat ").append(trace[i]).append("\n");
            }

            tmpThr = tmpThr.getCause();
        }

        return tmp.toString();
    }

    /**
     * Indicates that a function has been entered
     * 
     * @param functionName
     *            Name of the function
     */
    public void enterFunction(String functionName) {
        // Produces a line such as '[send] Trace: enter'; the session variants insert '(Session
        // 42)' or '(Session lo:1 up:2)' after the function name.
        log(DebugLevel.TRACE, functionName, DebugString.ENTRY);
    }

    /**
     * Indicates that a function has been exited
     * 
     * @param functionName
     *            Name of the function
     */
    public void exitFunction(String functionName) {
        log(DebugLevel.TRACE, functionName, DebugString.EXIT);
    }

    /**
     * Indicates that a function has been entered
     * 
     * @param functionName
     *            Name of the function
     */
    public void enterFunction(String functionName,
                              ProtocolSession session) {
        log(DebugLevel.TRACE, functionName, session, DebugString.ENTRY);
    }

    /**
     * Indicates that a function has been exited
     * 
     * @param functionName
     *            Name of the function
     */
    public void exitFunction(String functionName,
                             ProtocolSession session) {
        log(DebugLevel.TRACE, functionName, session, DebugString.EXIT);
    }

    /**
     * Indicates that a function has been entered
     * 
     * @param functionName
     *            Name of the function
     */
    public void enterFunction(String functionName,
                              ProtocolSession session1,
                              ProtocolSession session2) {
        // session1 is printed as the lower (lo) session and session2 as the upper (up) one.
        log(DebugLevel.TRACE, functionName, session1, session2, DebugString.ENTRY);
    }

    /**
     * Indicates that a function has been exited
     * 
     * @param functionName
     *            Name of the function
     */
    public void exitFunction(String functionName,
                             ProtocolSession session1,
                             ProtocolSession session2) {
        log(DebugLevel.TRACE, functionName, session1, session2, DebugString.EXIT);
    }

    /**
     * Intended to provide logging capability to the sub-layer
     * 
     * @param level
     * @param functionName
     * @param str
     */
    public void log(int level,
                    String functionName,
                    String str) {
        // canDebug is checked before the StringBuilder is built, so calls below the active level
        // cost no formatting.
        if (canDebug(level)) {
            debug(level, new StringBuilder("[").append(functionName).append("] ")
                .append(levelToString(level)).append(str).toString());
        }
    }

    public void log(int level,
                    String functionName,
                    Throwable thr) {
        log(level, functionName, getThrowableStackTrace(thr));
    }

    /**
     * Logs the content of a data buffer as a hex dump
     * 
     * @param level
     * @param functionName
     * @param data
     */
    public void debugData(int level,
                          String functionName,
                          ProtocolBuffer data) {
        // An empty buffer logs 'data (0 byte)' without reading the property. Otherwise the header
        // states the full size, and toAsciiHexString gets 16 bytes per line and the byte limit,
        // initialized here on first use.
        if (canDebug(level)) {
            final int size = data.getSize();

            if (size > 0) {
                if (-1 == mDebugDataLines) {
                    initializeDebugDataLinesProperty();
                }

                log(level, functionName, new StringBuilder("data (").append(size).append(" bytes):\n")
                    .append(data.toAsciiHexString(BYTES_PER_LINE, mMaxNumberOfBytesToWrite)).toString());
            } else {
                log(level, functionName, "data (0 byte)");
            }
        }
    }

    /**
     * Reads debugDataLines within 0 to Integer.MAX_VALUE; any failure is reported through logEvent
     * and the default of 10 is used instead. The byte limit is 16 times the line count: 4 lines
     * give 64 bytes.
     */
    protected void initializeDebugDataLinesProperty() {
        try {
            mDebugDataLines = getPropertyReader().getAsInteger(DEBUG_DATA_LINES_KEY, 0, Integer.MAX_VALUE,
                                                               DEFAULT_DEBUG_DATA_LINES);
        } catch (Throwable thr) {
            logEvent(thr);
            mDebugDataLines = DEFAULT_DEBUG_DATA_LINES;
        }

        mMaxNumberOfBytesToWrite = BYTES_PER_LINE * mDebugDataLines;
    }

    /**
     * Intended to provide logging capability to the sub-layer
     * 
     * @param level
     * @param functionName
     * @param session
     * @param str
     */
    public void log(int level,
                    String functionName,
                    ProtocolSession session,
                    String str) {
        if (canDebug(level)) {
            debug(level, new StringBuilder("[").append(functionName).append("(Session ")
                .append(sessionToString(session)).append(")] ").append(levelToString(level)).append(str).toString());
        }
    }

    public void log(int level,
                    String functionName,
                    ProtocolSession session,
                    Throwable thr) {
        log(level, functionName, session, getThrowableStackTrace(thr));
    }

    /**
     * Logs the content of a data buffer as a hex dump
     * 
     * @param level
     * @param functionName
     * @param session
     * @param data
     */
    public void debugData(int level,
                          String functionName,
                          ProtocolSession session,
                          ProtocolBuffer data) {
        // Same as the session-less debugData, except that each line also carries the session id.
        if (canDebug(level)) {
            final int size = data.getSize();

            if (size > 0) {
                if (-1 == mDebugDataLines) {
                    initializeDebugDataLinesProperty();
                }

                log(level, functionName, session,
                    new StringBuilder("data (").append(size).append(" bytes):\n")
                        .append(data.toAsciiHexString(BYTES_PER_LINE, mMaxNumberOfBytesToWrite)).toString());
            } else {
                log(level, functionName, session, "data (0 byte)");
            }
        }
    }

    /**
     * Intended to provide logging capability to the sub-layer
     * 
     * @param level
     * @param functionName
     * @param session1
     * @param session2
     * @param str
     */
    public void log(int level,
                    String functionName,
                    ProtocolSession session1,
                    ProtocolSession session2,
                    String str) {
        // Two-session format: a null upper session gives a line such as '[relay(Session lo:3
        // up:-)] Warning: text'.
        if (canDebug(level)) {
            debug(level, new StringBuilder("[").append(functionName).append("(Session lo:")
                .append(sessionToString(session1)).append(" up:").append(sessionToString(session2)).append(")] ")
                .append(levelToString(level)).append(str).toString());
        }
    }

    public void log(int level,
                    String functionName,
                    ProtocolSession lowerSession,
                    ProtocolSession upperSession,
                    Throwable thr) {
        log(level, functionName, lowerSession, upperSession, getThrowableStackTrace(thr));
    }
}
