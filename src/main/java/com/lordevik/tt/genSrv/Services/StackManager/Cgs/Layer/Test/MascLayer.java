package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.Test;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractByteStreamInjector;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.mobitex.IMascReceiver;
import com.lordevik.tt.mobitex.MascException;
import com.lordevik.tt.mobitex.MascModem;

import java.util.StringTokenizer;

/**
 * Protocol Connection Management layer for a single MASC serial port. Configuration parameters: - "modems" must
 * contain one integer value: the port number
 */
public class MascLayer
                extends CgsAbstractProtocolLayer
{

    /** the mobitex modem. */
    private MascModem mModem = null;

    /** get the port number from the property. */
    private int mSerialPort;

    /** unique session. */
    ProtocolSession mSession = null;

    /** back channel from modem to layer. */
    private MascInjector mInjector = null;

    /** initialisation parameter. */
    private static final String MODEMS_IDENTIFIERS = "modems";

    /** property name. */
    private static final String ID_NUMBER = "Number";

    /** create modem on initialisation (let's say it is a resource). */
    public void init()
                    throws Exception
    {
        final String functionName = "init";
        enterFunction(functionName);

        PropertyReader rdr = getPropertyReader();
        try
        {
            String modemsStr = rdr.getAsString(MODEMS_IDENTIFIERS);
            StringTokenizer strTokenizer = new StringTokenizer(modemsStr);
            // StringTokenizer splits on whitespace, so "3" passes while "3 4" and an empty value
            // fail.
            if (1 != strTokenizer.countTokens())
            {
                InvalidPropertyException except =
                                new InvalidPropertyException(rdr,
                                                             MODEMS_IDENTIFIERS,
                                                             ID_NUMBER,
                                                             "a single serial port requested");
                logEvent(except);
                throw except;
            }
            mSerialPort = Integer.parseInt(strTokenizer.nextToken());

            // create modem (reserve serial port resource)
            mInjector = new MascInjector();
            // The modem gets the injector as its receiver before start, but the injector has no
            // layer or session until start.
            mModem = new MascModem(mSerialPort, mInjector, new MascLoggerWrapper(this));
        }
        catch (NumberFormatException except)
        {
            InvalidPropertyException invPropExcept =
                            new InvalidPropertyException(rdr,
                                                         MODEMS_IDENTIFIERS,
                                                         ID_NUMBER,
                                                         "invalid serial port");
            logEvent(invPropExcept);
            throw invPropExcept;
        }
        catch (Exception except)
        {
            logEvent(except);
            throw except;
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    /**
     * Starts the modem, creates the session, notifies the connection and starts the injector.
     */
    public void start()
                    throws Exception
    {
        final String functionName = "start";
        enterFunction(functionName);

        try
        {
            // The modem is started before any session exists; onReceive drops data while mSession
            // is null.
            mModem.start(); // start the modem

            // create session and notify connection
            ProtocolSession session = createSession();
            session.setCreator(this);
            ProtocolConnectionInfo connectionInfo =
                            new ProtocolConnectionInfo(Integer.toString(mSerialPort));
            // Layer and session are set on the injector before notifyConnection and before its
            // thread starts, so the first read already has a session.
            mInjector.setLayer(this);
            mInjector.mCancelled = false;
            mInjector.setSession(session);
            notifyConnection(session, connectionInfo);
            mInjector.start(); // start up the injector thread
        }
        catch (Exception except)
        {
            // Failures are logged, not rethrown, so the stack goes on starting without this
            // layer's session.
            log(8, functionName, except.toString());
            logEvent(except);
        }

        finally
        {
            exitFunction(functionName);
        }
    }

    /**
     * Notify end of connection.
     */
    private void doNotifyEndOfConnection()
    {
        final String functionName = "doNotifyEndOfConnection";
        enterFunction(functionName);
        if (null != mSession)
        {
            // The injector is cancelled before the end of connection goes up, so no data follows
            // the end notification.
            mInjector.cancelSession();
            notifyEndOfConnection(mSession);
            mSession.closeIfCreator(this);
            mSession = null;
        }
        exitFunction(functionName);
    }

    /**
     * Ends the current connection and stops the modem.
     */
    public void stop()
    {
        final String functionName = "stop";
        enterFunction(functionName);

        try
        {
            doNotifyEndOfConnection(); // stop injector.
            // The modem is stopped after the session is ended so the upper layers see the end
            // while the port is still open.
            mModem.stop(); // PHY layer last!
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    /**
     * A connection has been established (or associated).
     * 
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#notifyConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo)
     */
    public void notifyConnection(ProtocolSession session,
                                 ProtocolConnectionInfo connectionInfo)
    {
        final String functionName = "notifyConnection";
        enterFunction(functionName, session);

        // Only one session at a time; a second connection is logged and not passed up.
        if (null != mSession)
        {
            log(32, functionName, session, "a session is already registerd");
            return;
        }

        // Set before passing up, so the session stays registered even if passUpConnection fails.
        mSession = session;
        try
        {
            passUpConnection(session, connectionInfo);
        }
        catch (StackTopologyException ex)
        {
            log(16, functionName, session, ex);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * A connection has been lost.
     * 
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#notifyEndOfConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession)
     */
    public void notifyEndOfConnection(ProtocolSession session)
    {
        final String functionName = "notifyEndOfConnection";
        enterFunction(functionName, session);

        // Reference comparison: only the registered session object is accepted.
        if (session != mSession)
        {
            log(32, functionName, session, "unknown session");
            return;
        }
        try
        {
            passUpEndOfConnection(session);
        }
        catch (StackTopologyException ex)
        {
            log(16, functionName, session, ex);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * Not supported for the moment.
     * 
     * @throws ProtocolException
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#terminateConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession)
     */
    public void terminateConnection(ProtocolSession session)
                    throws ProtocolException
    {
        final String functionName = "terminateConnection";
        enterFunction(functionName, session);

        try
        {
            throwProtocolException(session, "terminate session not supported");
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * Not supported for the moment.
     * 
     * @throws ProtocolException
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#requestConnection(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo)
     */
    public void requestConnection(ProtocolSession session,
                                  ProtocolConnectionInfo connectionInfo)
                    throws ProtocolException
    {
        final String functionName = "requestConnection";
        enterFunction(functionName, session);

        try
        {
            // Both unsupported operations report the same message text.
            throwProtocolException(session, "terminate session not supported");
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * Data received from upper layer. Send the data the MASC modem.
     * 
     * @throws ProtocolException
     * 
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#downData(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer)
     */
    public void downData(ProtocolSession session, ProtocolBuffer data)
                    throws ProtocolException
    {
        final String functionName = "downData";
        enterFunction(functionName, session);

        try
        {
            // Data from every session goes to the single modem; the session is only used to report
            // a MascException.
            mModem.send(data.getBytes());
        }
        catch (MascException except)
        {
            throwProtocolException(session, except.getMessage());
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * Data received from lower layer. pass up to upper layer.
     * 
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#upData(com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession,
     *      com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer)
     */
    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        final String functionName = "upData";
        enterFunction(functionName, session);

        try
        {
            log(8, functionName, session,
                            "pass up " + data.countRemaining() + " bytes");
            passUpData(session, data);
        }
        catch (StackTopologyException except)
        {
            log(16, functionName, session, except);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    /**
     * Implement IMascReceiver so that MascModem will push received data into MascInjector. The method onReceive() is
     * called by MascModem and must return as quickly as possible. The injector thread is started once all the
     * initialisations are done; so it is in running state or in waiting state. No deadlock should occur.
     */
    class MascInjector
                    extends AbstractByteStreamInjector
                    implements IMascReceiver
    {
        /** buffer to copy bytes between the sender thread and the injector thread. */
        private byte[] mBuffer = null;

        /** shared object for the two threads. */
        private final Object mNotify = new Object();

        /** set when the session is cancelled, to release a waiting readData. */
        private volatile boolean mCancelled = false;

        /**
         * Mascinjector default constructor.
         */
        public MascInjector()
        {
            // Reading buffer size; a modem message longer than this is dropped by readData.
            int MaxMASCMsgSize = 570;
            setBufferSize(MaxMASCMsgSize);
        } // MascInjector

        /**
         * read data from MASC modems (MascModem). Wait for data passed by the sender thread using onReceive() function.
         */
        protected int readData(byte buf[])
        {
            debug("entering MascInjector.readData");
            int result = 0;
            // A dropped oversized message yields 0, so the loop waits for the next one rather than
            // returning 0.
            while (0 == result)
            {
                // we loop until we actually read something (a message too large for buf is dropped)
                synchronized (mNotify)
                {
                    // wait until we can access the shared resource and data are available
                    while (null == mBuffer && !mCancelled)
                    {
                        try
                        {
                            mNotify.wait();
                        }
                        catch (InterruptedException except)
                        {
                            except.printStackTrace();
                            // ignore
                        }
                    }
                    if (null == mBuffer)
                    {
                        return -1; // cancelled: end of stream, the read loop ends
                    }
                    // check if buffer too small
                    if (mBuffer.length > buf.length)
                    {
                        debug("MascInjector.readData: reception buffer too small");
                        // The oversized message is discarded, not cut; mBuffer is still cleared
                        // below so the modem thread is released.
                        MascLayer.this.logEvent(new IllegalStateException("reception buffer too small"));
                    }
                    else
                    {
                        for (int i = 0; i < mBuffer.length; i++)
                        {
                            buf[i] = mBuffer[i];
                        }
                        result = mBuffer.length;
                    }
                    // sent data read, allow another read
                    mBuffer = null;
                    // Wakes a modem thread waiting in onReceive to hand over the next message.
                    mNotify.notifyAll();
                }
            }
            debug("exiting MascInjector.readData");
            return result;
        } // readData

        /**
         * Called by the MascModem's thread. Must return as quickly as possible.
         */
        public void onReceive(byte[] buffer)
        {
            debug("entering MascInjector.onReceive");

            // check data validity
            if (null == MascLayer.this.mSession || 0 == buffer.length)
            {
                return;
            }

            // wait for the receiver thread to read the exiting buffer
            synchronized (mNotify)
            {
                // Only one message is held at a time; the modem thread blocks here until readData
                // takes the previous one.
                while (null != mBuffer)
                {
                    debug("MascInjector.onReceive: mBuffer is not null");
                    try
                    {
                        mNotify.wait();
                    }
                    catch (InterruptedException except)
                    {
                        except.printStackTrace();
                        // ignore
                    }
                }
                // data is copied into an internal buffer
                mBuffer = buffer.clone();
                mNotify.notifyAll();
            }
            debug("exiting MascInjector.onReceive");
        } // onReceive

        /** make injector loop stop asap. */
        public void cancelSession()
        {
            setSession(null);
            stop(); // ends the base class's injector thread too
            synchronized (mNotify)
            {
                mCancelled = true;
                mNotify.notifyAll();
            }
        } // cancelSession

    } // class MascInjector

}
