package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;

/**
 * Provides a context to a service allowing it to access the local services of its host.<br>
 * This class is also instrumental to provide the debug functionalities to a service.
 */
public class ServiceContext {
    /**
     * Host that receives the database, log and event calls; never checked for null, so a null host
     * makes those calls throw.
     */
    private ServiceHost       m_host;

    /**
     * Returned as given by getArgs, so a caller changing an element changes what every later
     * reader sees.
     */
    private String[]          m_args;

    private PropertyReader    m_svcRdr;

    /**
     * Stays null when built with a ready-made dispatcher; reloadConfig then reloads only the
     * service properties and leaves debug as it is.
     */
    private PropertyReader    m_mgrRdr;

    private DebugDispatcher   m_debugDispatcher;

    /**
     * Read by getLocalDebugMask and setLocalDebugMask without a null check, so those two throw
     * when no sink was loaded.
     */
    private DebugSink         m_localDebugSink;

    /**
     * One session ID per thread, so concurrent requests on different threads each see their own
     * value.
     */
    private ThreadLocal<String> m_sessionIdThreadLocal = new ThreadLocal<String>();

    /**
     * Constructor taking an already configured debug environment.
     * 
     * @param host
     *            ServiceHost associated with this ServiceContext
     * @param args
     *            Command-line parameters
     * @param propertyReader
     *            to use for service configuration
     * @param debugDispatcher
     *            Reference to the DebugDispatcher
     * @param debugSink
     *            Reference to the local DebugSink
     */
    public ServiceContext(ServiceHost host, String[] args, PropertyReader propertyReader,
                          DebugDispatcher debugDispatcher, DebugSink debugSink) {
        m_host = host;
        m_args = args;
        m_svcRdr = propertyReader;
        m_debugDispatcher = debugDispatcher;
        m_localDebugSink = debugSink;
    }

    /**
     * Constructor.
     * 
     * @param host
     *            ServiceHost associated with this ServiceContext
     * @param args
     *            Command-line parameters
     * @param mgrRdr
     *            to use for Debug configuration
     * @param svcRdr
     *            to use for service configuration
     * 
     * @throws PropertyException
     *             if there is a problem with the debug configuration properties
     * @throws ModuleLoadException
     *             if the Debug Module can not load the required DebugSink
     */
    public ServiceContext(ServiceHost host, String[] args, PropertyReader mgrRdr, PropertyReader svcRdr) throws PropertyException, ModuleLoadException {
        m_host = host;
        m_args = args;
        m_svcRdr = svcRdr;
        initDebug(mgrRdr, svcRdr);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // Package Level Methods
    // ///////////////////////////////////////////////////////////////////////////////////

    private void initDebug(PropertyReader mgrRdr, PropertyReader svcRdr) throws PropertyException, ModuleLoadException {
        // Kept so reloadConfig can rebuild debug output from the same manager reader later.
        m_mgrRdr = mgrRdr;
        if (m_debugDispatcher != null) {
            // This is a reloading of the configuration: close the sinks
            // currently attached to the dispatcher
            m_debugDispatcher.closeAll();
        } else {
            // First initialisation: create the DebugDispatcher
            m_debugDispatcher = new DebugDispatcher();
        }
        // If loading throws anything other than MissingPropertyException, the old sinks are
        // already closed and the dispatcher stays with no sink.
        try {
            // The new sink replaces the previous one as the local sink even when a reload keeps
            // the same dispatcher.
            m_localDebugSink = DebugSinkLoader.load(svcRdr, mgrRdr);
            m_debugDispatcher.addSink(m_localDebugSink);
        } catch (MissingPropertyException mpe) {
            // No debug configuration: debug output is disabled
            m_debugDispatcher = null;
        }
    }

    /**
     * The service properties are reloaded before debug setup, so DebugSinkLoader reads the new
     * values.
     */
    void reloadConfig() throws IOException, PropertyException, ModuleLoadException {
        m_svcRdr.reload();
        // Only the constructor that takes two readers sets m_mgrRdr, so contexts given a
        // ready-made dispatcher skip this.
        if (m_mgrRdr != null) {
            initDebug(m_mgrRdr, m_svcRdr);
        }
    }

    /**
     * After this call debug() does nothing, but the local sink is still held, so the mask
     * accessors keep working.
     */
    void destroy() {
        if (m_debugDispatcher != null) {
            m_debugDispatcher.closeAll();
        }
        m_debugDispatcher = null;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // Public Interface
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * @return the ServiceHost implementation linked to this ServiceContext
     */
    public ServiceHost getHost() {
        return m_host;
    }

    /**
     * Get a database Connection from the host.
     * 
     * @return the database connection provided by the host
     */
    public ObservableConnection getDb() {
        return m_host.getDb();
    }

    /**
     * @return Reference to the DebugDispatcher, or <code>null</code> if debug is disabled
     */
    public DebugDispatcher getDebugDispatcher() {
        return m_debugDispatcher;
    }

    /**
     * @return the command-line arguments that were passed when this context was created
     */
    public String[] getArgs() {
        return m_args;
    }

    /**
     * @return the PropertyReader that holds the service configuration
     */
    public PropertyReader getPropertyReader() {
        return m_svcRdr;
    }

    /**
     * {@link DebugDispatcher#println(long, String) Sends a string for debug display} on all the
     * accessible debug sinks that match <tt>lLevel</tt>
     * 
     * @param lLevel
     *            classification of the debug string
     * @param s
     *            string to output
     */
    public void debug(long lLevel, String s) {
        // Null when debug is off or after destroy; the message is then silently dropped.
        if (m_debugDispatcher != null) {
            m_debugDispatcher.println(lLevel, s);
        }
    }

    /**
     * @return the binary mask bit-array of the DebugLevels enabled on the service's local display
     */
    public long getLocalDebugMask() {
        return m_localDebugSink.getMask();
    }

    /**
     * Modifies the DebugLevels enabled on the service's local display
     * 
     * @param lMask
     *            binary mask bit-array of the DebugLevels to declare as enabled
     */
    public void setLocalDebugMask(long lMask) {
        m_localDebugSink.setMask(lMask);
    }

    /**
     * Posts an {@link LogEvent} for logging via the host.
     * 
     * @param evt
     *            LogEvent to log
     */
    public void logEvent(LogEvent evt) {
        m_host.logEvent(evt);
    }

    /**
     * Posts a {@link LoggableException} for logging via the host.
     * 
     * @param ex
     *            the LoggableException to log
     */
    public void logEvent(LoggableException ex) {
        m_host.logEvent(ex);
    }

    /**
     * Posts a Throwable for diagnostic.
     * 
     * @param ex
     *            the Throwable to diagnostic
     */
    public void logEvent(Throwable ex) {
        m_host.logEvent(ex);
    }

    /**
     * Posts a Trace record for logging through the {@link ServiceManagerConnection}. If the
     * request is aborted, the resulting exception is logged instead.
     * 
     * @param trace
     *            Trace record to log
     */
    public void log(Trace trace) {
        // A failed trace is never passed back to the caller; it goes through the host's event log
        // instead.
        try {
            ServiceManagerConnection.log(trace);
        } catch (AbortedRequestException are) {
            logEvent(are);
        }
    }

    /**
     * Retrieve the session ID for the currently-processed request.
     * 
     * @return the session ID for the currently-processed request
     */
    public String getCurrentSession() {
        return m_sessionIdThreadLocal.get();
    }

    /**
     * Store the session ID for the currently-processed request.
     * 
     * @param sessionId
     *            the session ID for the currently-processed request
     */
    public void storeCurrentSession(final String sessionId) {
        m_sessionIdThreadLocal.set(sessionId);
    }

    /**
     * Delete the session ID for the currently-processed request.
     */
    public void deleteCurrentSession() {
        // remove rather than set(null) clears this thread's entry, so a pooled thread cannot carry
        // a session into a later request.
        m_sessionIdThreadLocal.remove();
    }

}
