package com.lordevik.tt.genSrv.management.mx4j;

import com.lordevik.tt.genSrv.management.scripting.AbstractScriptRunner;

import java.io.File;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;

import mx4j.tools.jython.JythonRunner;

/**
 * Python script runner using mx4j's JythonRunner class.
 */
public class Mx4jPythonScriptRunner extends AbstractScriptRunner {
  /** Mx4j's Jython runner if it is available */
  private JythonRunner m_jython = null;
  
  /**
   * Constructor.
   * @param name the instance name of the mbean
   * @throws NotCompliantMBeanException if the mbean is not compliant
   */
  public Mx4jPythonScriptRunner(String name) throws NotCompliantMBeanException {
    super(name, Mx4jPythonScriptRunner.class);
    
    // this may or may not be accessible
    try {
      // call to check if the global interpreter is there, ignore rtn
      JythonRunner.getPythonInterpreter();
      // The probe runs first, so a missing interpreter fails before m_jython is set. Any
      // Throwable, including class loading errors, is swallowed and leaves m_jython null, which
      // isAvailable reports as false.
      m_jython = new JythonRunner();
    } catch (Throwable e) {
    }
  }
  
  /**
   * @see com.lordevik.tt.genSrv.management.scripting.AbstractScriptRunner#isAvailable()
   */
  public boolean isAvailable() {
    return m_jython != null;
  }
  
  /**
   * Run the given script.
   * @see com.lordevik.tt.genSrv.management.scripting.AbstractScriptRunner#implRun(File)
   */
  protected Object implRun(File file) {
    if (m_jython != null) {
      try {
        m_jython.setScriptURL( file.toURL() );
        m_jython.runScript();
      } catch (Exception ex) {
        // Script failures come back as the exception text instead of being thrown.
        return ex.toString();
      }
    }
    
    // This is also returned when m_jython is null, so "OK" alone does not show that a script ran.
    return "OK";
  }
  
  public void registerMBean(MBeanServer server) throws JMException {
    super.registerMBean(server);
    // hand the mbean server and our name to the jython runner, ignoring any failure
    try {
      m_jython.preRegister(server, getJmxName());
    } catch (Exception e) {
      ;
    }
  }
}
