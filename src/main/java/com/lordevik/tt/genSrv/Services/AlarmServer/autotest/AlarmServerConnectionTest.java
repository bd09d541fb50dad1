/*
 * Checks that the connection passes plugin registration and unregistration to its link: setUp
 * injects a jMock server proxy into the private link field, and each test expects one matching
 * call.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class AlarmServerConnectionTest extends MockObjectTestCase {
  
  private AlarmServerConnection m_alarmServerConnection;
  private Mock m_alarmPluginMock;
  private Mock m_alarmServerMock;

  protected void setUp() throws Exception {
    super.setUp();
    // linkService and checkConnection do nothing here, so the connection never reaches a real
    // service.
    m_alarmServerConnection = new AlarmServerConnection() {
      protected void linkService(String strInstanceId) { }
      protected void checkConnection() { }
    };
    m_alarmPluginMock = mock(IAlarmServerPlugin.class);
    m_alarmServerMock = mock(IAlarmServer.class);
    // Without this reflective swap, plugin calls would not reach the mock.
    AccessUtility.setField(m_alarmServerConnection, m_alarmServerMock.proxy(),
                           new String[] { "m_link" });
  }

  protected void tearDown() throws Exception {
    m_alarmServerConnection = null;
    m_alarmPluginMock = null;
    m_alarmServerMock = null;
    super.tearDown();
  }
  
  public void testRegisterPlugin() throws Exception {
    // Passes only if registerPlugin is called once with this same plugin proxy.
    m_alarmServerMock.expects(once()).method("registerPlugin").with(eq(m_alarmPluginMock.proxy()));
    m_alarmServerConnection.registerPlugin((IAlarmServerPlugin) m_alarmPluginMock.proxy());
  }
  
  public void testUnregisterPlugin() throws Exception {
    m_alarmServerMock.expects(once()).method("unregisterPlugin").with(eq(m_alarmPluginMock.proxy()));
    m_alarmServerConnection.unregisterPlugin((IAlarmServerPlugin) m_alarmPluginMock.proxy());
  }
  
}
