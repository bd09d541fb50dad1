package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.AlarmServer.ASPluginManager;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin;

import java.rmi.RemoteException;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

/**
 * Test the ASPluginManager class.
 */

public class ASPluginManagerTest extends MockObjectTestCase {
  
  //////////  Member data: test member variables  /////////

  /** The ASPluginManager to test. */
  private ASPluginManager m_asPluginManager;
  
  /** Mock for IAlarmServerPlugin interface. This is the element we will really test in
   * this class. */
  private Mock m_pluginMock;

  
  //////////  Test itself  /////////

  /**
   * Setup method.
   * @throws Exception if there is a problem while creating the ASPluginManager object.
   */
  protected void setUp() throws Exception {
    // The mock expectations must be set before the manager is built and the plugin is registered,
    // so init is expected once.
    super.setUp();
    initMocks();
    // The stub server returns null from getPropertyReader, so the manager must cope without
    // properties.
    m_asPluginManager = new ASPluginManager(new MyAlarmServerForTest());
  }

  /**
   * TearDown method.
   * @throws Exception if there is a problem closing the mock.
   */
  protected void tearDown() throws Exception {
    // end() is called here even in testEndMethod, so the plugin's single expected end call
    // requires a second end() on the manager not to call the plugin again.
    super.tearDown();
    m_asPluginManager.end();
    m_asPluginManager = null;

    // verify() checks that init and end were each called exactly once during the test.
    m_pluginMock.verify();
    m_pluginMock.reset();
    m_pluginMock = null;
  }
  
  /**
   * Test the unregisterAll method.
   */
  public void testUnregisterAllPlugin() {
    // Trick for mockobjects: we need to cast the mock into a proxy in order to have the
    // right type.
    IAlarmServerPlugin plugin = (IAlarmServerPlugin) m_pluginMock.proxy();

    // Register the plugin.
    m_asPluginManager.register(plugin);

    // Unregister it.
    m_asPluginManager.unregisterAll();
  }
  
  /**
   * Test the end method.
   */
  public void testEndMethod() {
    // Trick for mockobjects: we need to cast the mock into a proxy in order to have the
    // right type.
    IAlarmServerPlugin plugin = (IAlarmServerPlugin) m_pluginMock.proxy();

    // Register the plugin.
    m_asPluginManager.register(plugin);

    // End the manager.
    m_asPluginManager.end();
  }
  
  
  //////////  Internal methods  /////////
  
  /**
   * Initialisation of the Mock for IAlarmServerPlugin interface.
   */
  private void initMocks() {
    // Creation of mocks.
    m_pluginMock = mock(IAlarmServerPlugin.class);
    // Definition of mock expectations.
    m_pluginMock.expects(once()).method("init");
    // Both tests rely on end reaching the plugin once, through unregisterAll or end.
    m_pluginMock.expects(once()).method("end");
  }

  
  //////////  Internal class /////////
  
  /**
   * Internal class to configure the ASPluginManager for test purpose.
   */
  private class MyAlarmServerForTest extends AlarmServer {
    
    //////////  Constructor.  /////////
    
    /**
     * Constructor.
     */
    public MyAlarmServerForTest() throws RemoteException {
      // Calls the real AlarmServer constructor, which may throw RemoteException.
      super();
    }
    
    
    //////////  Methods overloaded from AlarmServer /////////
    
    /**
     * Redefinition of the debug method to print out the content of the message on the
     * console.
     * @param lLevel Debugging level (will be ignored).
     * @param message The message to display.
     */
    public void debug(long lLevel, String message) { System.out.println(message); }
    
    /**
     * Overloading of getPropertyReader.
     * @return null.
     */
    public PropertyReader getPropertyReader() { return null; }

  }
  
}
