/*
 * JMX management bean that fronts a ServiceManager. It reports the local host, OS and start
 * history, and hands config file, service lookup and shutdown calls to the wrapped manager.
 * Registering it also registers a JVM bean and a data flow bean as its children. The inherited
 * start and stop hooks drive the manager and record each warm start.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;
import com.lordevik.tt.genSrv.management.dataFlowAnalyser.DataFlowAnalyserMgt;
import com.lordevik.tt.genSrv.management.jvm.JvmMgt;
import com.lordevik.tt.genSrv.management.scripting.ScriptRunner;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Locale;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class ServiceManagerMgt extends GenSrvStateManageableObject implements ServiceManagerMBean
{
    private JvmMgt        m_jvm;
    private DataFlowAnalyserMgt m_dataFlow;
    private ScriptRunner  m_scriptRunner;
    private long          m_coldStart;
    private long          m_warmStart;
    private int           m_startCount;
    private ServiceManager m_sm;

    /**
     * Cold and warm start begin at the same instant, and the count starts at 1 for the initial
     * cold start, so getStartCount is always warm starts plus one.
     */
    ServiceManagerMgt(String strName, ServiceManager sm) throws NotCompliantMBeanException
    {
        super("ServiceManager", strName, ServiceManager.class, ServiceManagerMBean.class);
        m_sm             = sm;
        m_jvm            = new JvmMgt();
        m_dataFlow       = new DataFlowAnalyserMgt();
        m_coldStart      = System.currentTimeMillis();
        m_warmStart      = m_coldStart;
        m_startCount     = 1;
    }

    public ObjectName getJvm() { return m_jvm.getJmxName(); }
    public String     getNode()
    {
        // InetAddress.toString gives the "hostname/address" form. The checked UnknownHostException
        // is wrapped because the interface getter declares none.
        try { return InetAddress.getLocalHost().toString(); }
        catch (UnknownHostException ex) { throw new RuntimeException("cannot find localhost! " + ex); }
    }
    
    public String     getOsName()
    {
        return System.getProperty("os.name");
    }
    
    public String     getOsVersion()
    {
        return System.getProperty("os.version");
    }

    /**
     * Each call builds a new Date from the stored millis, so a caller that mutates the result
     * leaves the fields unchanged.
     */
    public Date getColdStartDate () { return new Date(m_coldStart);  }
    public Date getWarmStartDate () { return new Date(m_warmStart);  }
    public int  getStartCount    () { return m_startCount;           }

    public void         setConfigFile(final String file)   { m_sm.setConfigFile(file);  }
    public String       getConfigFile()             { return m_sm.getConfigFile();        }
    public String       getCurrentConfigFile()      { return m_sm.getCurrentConfigFile(); }
    public ObjectName[] getServices()               { return m_sm.getServiceMBeanNames(); }
    public ObjectName   getServiceByName(final String name)
    {
	    // The lookup uses the JVM default locale because getService resolves names per locale. An
	    // unknown name gives null rather than an exception.
	    ServiceRef ref = m_sm.getService(name, Locale.getDefault());
        if (ref != null)
			return ref.getMBeanName();
		return null;
    }

    public ObjectName getScriptRunner()
    {
		// Stays null until setScriptRunner has been called with a runner.
		if (m_scriptRunner != null)
			return m_scriptRunner.getJmxName();
        return null;
    }
    
    void setScriptRunner(final ScriptRunner runner) { m_scriptRunner = runner; }
    
    /**
     * The parent is registered before the JVM and data flow children are attached, and
     * unregisterMBean undoes these steps in reverse order.
     */
    public void registerMBean(MBeanServer server) throws JMException
    {
        super.registerMBean(server);
        addChild(m_jvm);
        m_jvm.registerMBean(server);
        addChild(m_dataFlow);
        m_dataFlow.registerMBean(server);
    }

    public boolean unregisterMBean()
    {
        m_dataFlow.unregisterMBean();
        removeChild(m_dataFlow);
        m_jvm.unregisterMBean();
        removeChild(m_jvm);
        // Only the parent's unregistration result is returned; the children's results are ignored.
        return super.unregisterMBean();
    }

    protected void implStop( ) throws Exception
    {
        // The manager is stopped before the inherited stop logic runs, so if m_sm.stop throws,
        // super.implStop is skipped.
        m_sm.stop();
        super.implStop();
    }
    
    protected void  implStart() throws Exception
    {
        // The count and warm start time change only after m_sm.start returns, so a failed start
        // leaves them as they were. For example, after two stop/start cycles the count is 3.
        m_sm.start();
        m_startCount++;
        m_warmStart      = System.currentTimeMillis();
        super.implStart();
    }
    
    /**
     * The password-less overload forwards a null password.
     */
    public void shutdown(boolean recursive) { shutdown(null, recursive); }
    public void shutdown(String strPasswd, boolean recursive)
    {
        m_sm.shutdown(strPasswd, recursive);
    }
}
