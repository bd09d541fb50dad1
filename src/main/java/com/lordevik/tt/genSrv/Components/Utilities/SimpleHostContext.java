/*
 * Holds per-host services for code that runs under a host context: a database connection, a JMX
 * MBean server and MBean, and debug and event logging. Debug output and log events go to the
 * dispatchers set on this object, and fall back to the static ones on ApplicationContext while
 * those are unset. Every logEvent overload that builds an event funnels into logEvent(LogEvent),
 * so the choice of dispatcher happens in one place.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.ILogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

/**
 * This context class provides a simple and basic default host context for
 * applications and services that need it.<br>
 *
 */
public class SimpleHostContext implements HostContext
{
    /**
     * Stays null until setDb is called.
     */
    private ObservableConnection m_oc = null;
    private ILogEventDispatcher m_eventDispatcher;
    private DebugDispatcher m_debugDispatcher;
    /**
     * Starts with a factory for this class so that events can be built before setEventHandler is
     * called; setEventHandler keeps this factory when it is given a null one.
     */
    private LogEventFactory m_eventFactory = new LogEventFactory(SimpleHostContext.class);
    private MBeanServer m_jmxServer;
    private GenSrvManageableObject m_mbean;

    public void debug(long level, String message)
    {
        if (m_debugDispatcher != null)
        {
            m_debugDispatcher.println(level, message);
        } else
        {
            ApplicationContext.debug(level, message);
        }
    }

    public DebugDispatcher getDebugDispatcher()
    {
        return m_debugDispatcher;
    }

    public void logEvent(int id, int type)
    {
        if (m_eventFactory != null)
        {
            logEvent(m_eventFactory.createEvent(id, type));
        }
    }

    public void logEvent(int id, int type, Object object)
    {
        if (m_eventFactory != null)
        {
            logEvent(m_eventFactory.createEvent(id, type, object));
        }
    }

    public void logEvent(int id, int type, Object object, Throwable throwable)
    {
        if (m_eventFactory != null)
        {
            logEvent(m_eventFactory.createEvent(id, type, object, throwable));
        }
    }

    /**
     * Exceptions that implement LoggableException log themselves straight to the chosen
     * dispatcher, whether local or ApplicationContext's. Any other throwable is wrapped in an
     * event and routed through logEvent(LogEvent). When neither dispatcher exists, nothing is
     * logged.
     */
    public void logEvent(int type, Throwable throwable)
    {
        ILogEventDispatcher dispatcher = m_eventDispatcher;
        if (dispatcher == null)
        {
            dispatcher = ApplicationContext.getEventDispatcher();
        }
        if (dispatcher != null)
        {
            if (throwable instanceof LoggableException)
            {
                ((LoggableException)throwable).log(dispatcher);
            } else if (m_eventFactory != null)
            {
                logEvent(m_eventFactory.createEvent(type, throwable));
            }
        }
    }

    public void logEvent(Throwable throwable)
    {
        logEvent(3, throwable);
    }

    public void logEvent(LogEvent event)
    {
        if (m_eventDispatcher != null)
        {
            m_eventDispatcher.log(event);
        } else
        {
            ApplicationContext.logEvent(event);
        }
    }

    public ObservableConnection getDb()
    {
        return m_oc;
    }

    public void setDb(ObservableConnection oc)
    {
        m_oc = oc;
    }

    /**
     * A null dispatcher clears the local one, which sends later events back to ApplicationContext.
     * A null factory leaves the current factory in place.
     */
    public void setEventHandler(LogEventFactory eventFactory, ILogEventDispatcher dispatcher)
    {
        if (eventFactory != null)
        {
            m_eventFactory = eventFactory;
        }
        m_eventDispatcher = dispatcher;
    }

    public void setDebugDispatcher(DebugDispatcher debugDispatcher)
    {
        m_debugDispatcher = debugDispatcher;
    }

    public LogEventFactory getEventFactory()
    {
        return m_eventFactory;
    }

    public MBeanServer getMBeanServer()
    {
        return m_jmxServer;
    }

    /**
     * MBeanServerFactory keeps a reference to a server created this way, so findMBeanServer can
     * find it later. Any server set before is replaced.
     */
    public void createMBeanServer(String domain)
    {
        m_jmxServer = MBeanServerFactory.createMBeanServer(domain);
    }

    public void setMBeanServer(MBeanServer jmxServer)
    {
        m_jmxServer = jmxServer;
    }

    public GenSrvManageableObject getMBean()
    {
        return m_mbean;
    }

    public void setMBean(GenSrvManageableObject mb)
    {
        m_mbean = mb;
    }
}
