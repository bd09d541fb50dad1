/*
 * Adds a 16-bit CRC trailer to frames going down, and checks and strips it on frames coming up,
 * using a Ccitt16CrcAgent that ProtocolBuffer runs over the buffer. Connection requests and
 * notifications pass through unchanged, with topology errors logged. mStopped, set by start and
 * stop, decides whether a failure while building an outgoing frame is reported to the caller or
 * silently ignored. init must run before any data call because it creates the agent.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents.Ccitt16CrcAgent;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

public class CrcLayer extends CgsAbstractProtocolLayer {

    /**
     * Created in init and null until then.
     */
    private ProtocolBuffer.Agent mErrorDetection = null;
    /**
     * True until start and again after stop; only downData reads it.
     */
    private boolean mStopped = true;

    /**
     * Initialization
     */
    @Override
    public void init() throws Exception {
        final String functionName = "init";
        enterFunction(functionName);

        try {
            super.init();
            mErrorDetection = new Ccitt16CrcAgent();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * End
     */
    @Override
    public void end() {
        final String functionName = "end";
        enterFunction(functionName);
        try {
            super.end();
        } finally {
            exitFunction(functionName);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayer#requestConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo)
     * @param session
     *          ProtocolSession
     * @param connectionInfo
     *          ProtocolConnectionInfo
     */
    @Override
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) throws ProtocolException {
        final String functionName = "requestConnection";
        enterFunction(functionName, session);
        try {
            passDownConnectionRequest(session, connectionInfo);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayer#terminateConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession)
     * @param session
     *          ProtocolSession
     */
    @Override
    public void terminateConnection(ProtocolSession session) throws ProtocolException {
        final String functionName = "terminateConnection";
        enterFunction(functionName, session);
        try {
            passDownTerminateRequest(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayer#notifyConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo)
     * @param session
     *          ProtocolSession
     * @param connectionInfo
     *          ProtocolConnectionInfo
     */
    @Override
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
        final String functionName = "notifyConnection";
        enterFunction(functionName, session);
        try {
            // A null connectionInfo is only logged; it is still passed up.
            if (connectionInfo == null) {
                log(16, functionName, session, "connectionInfo is null");
            }
            passUpConnection(session, connectionInfo);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayer#notifyEndOfConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession)
     * @param session
     *          ProtocolSession
     */
    @Override
    public void notifyEndOfConnection(ProtocolSession session) {
        final String functionName = "notifyEndOfConnection";
        enterFunction(functionName, session);
        try {
            passUpEndOfConnection(session);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayer#upData(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer)
     * @param session
     *          ProtocolSession
     * @param data
     *          ProtocolBuffer
     */
    @Override
    public void upData(ProtocolSession session, ProtocolBuffer data) {
        final String functionName = "upData";
        enterFunction(functionName, session);
        try {
            debugData(8, functionName, session, data);
            // The agent runs over the whole received frame with its trailer, and a result of 0 is
            // taken as a valid frame.
            int crc = ((Integer) data.invokeAgent(mErrorDetection)).intValue();
            data.setPos(data.getSize() - 2);
            data.setDataEnd();
            // The received CRC comes from the last two bytes, first byte high; it is used only in
            // the log messages below.
            short rcrc = (short) ((data.readUByte() << 8) + data.readUByte());
            if (0 == crc) {
                data.passUp();
                // A frame holding only its CRC leaves nothing to pass up and is logged as empty.
                if (data.countRemaining() > 0) {
                    log(8, functionName, session, "passUp data (CRC 0x" + Integer.toHexString(rcrc) + " OK)");
                    passUpData(session, data);
                } else {
                    log(4, functionName, session, "no data");
                }
            } else {
                // this shifts up the data again
                data.passUp();
                // On a bad frame the agent is run again after passUp, and its result is logged as
                // the expected CRC beside the received one; the frame is then dropped without
                // being passed up.
                int ncrc = ((Integer) data.invokeAgent(mErrorDetection)).intValue();
                log(8, functionName, session, "bad CRC (got: 0x" + Integer.toHexString(rcrc) + ", expected: 0x" + Integer.toHexString(ncrc)
                        + "), frame dropped:\n" + data.toAsciiHexString(16, 256 * 16));
            }
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } catch (Exception e) {
            logEvent(e);
            log(32, functionName, session, "error detection exception, frame dropped");

        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayer#downData(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer)
     * @param session
     *          ProtocolSession
     * @param data
     *          ProtocolBuffer
     */
    @Override
    public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException {
        final String functionName = "downData";
        enterFunction(functionName, session);
        try {
            debugData(8, functionName, session, data);
            // Rewinds to position 0 before the agent runs, whatever position the caller left.
            data.setPos(0);

            int crc = ((Integer) data.invokeAgent(mErrorDetection)).intValue();
            boolean isEndian = data.isBigEndian();
            // The trailer is always written little-endian whatever byte order the buffer had, and
            // the caller's order is restored right after.
            data.setBigEndian(false);
            data.writeTrailerUInt16(crc);
            data.setBigEndian(isEndian);

            log(8, functionName, session, "passDown data, CRC=" + Integer.toHexString(crc));
            // this shifts down the data again
            data.passDown();

            passDownData(session, data);
        } catch (StackTopologyException e) {
            logEvent(e);
            log(32, functionName, session, e);
        } catch (Exception e) {
            // if we are not stopped, an exception is not a valid case
            if (false == mStopped) {
                logEvent(e);
                log(32, functionName, session, "error detection exception, unable to build the frame");
                throwProtocolException(session, "Unable to build the frame");
            }
        } finally {
            exitFunction(functionName, session);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() throws Exception {
        super.start();
        // Cleared only after super.start returns, so a failed start leaves frame-building errors
        // silent.
        mStopped = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        // Set before super.stop so frames failing during the stop are dropped without a
        // ProtocolException.
        mStopped = true;
        super.stop();
    }
}
