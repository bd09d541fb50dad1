/*
 * Checks how the manager's initPollingTimer step treats a timer that is already set. setUp puts a
 * callback registration request, built around a mocked IRemoteEventCallback, into the manager's
 * m_req field and a cglib mock of java.util.Timer into m_pollingTimer. Each test then invokes
 * initPollingTimer by name with a period of 0 and calls disconnect. MockObjectTestCase verifies
 * the jMock expectations after each test, so the number of cancel calls on the timer mock is what
 * is actually checked.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.autotest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackRegistrationRequest;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventCallback;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;

import java.util.Timer;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class DirectEventListManagerTest extends MockObjectTestCase
{
  private Mock                           m_pollingTimerMock;
  private CallbackRegistrationRequest    m_request;
  private DirectEventListenerManager     m_manager;

  public DirectEventListManagerTest()
  {
    final Mock remoteEventCallbackMock = mock(IRemoteEventCallback.class);
    m_pollingTimerMock = mock(Timer.class);
    m_request = new CallbackRegistrationRequest(
        (IRemoteEventCallback)remoteEventCallbackMock.proxy());
  }

  protected void setUp() throws Exception
  {
    super.setUp();
    m_manager = new DirectEventListenerManager();
    AccessUtility.setField(m_manager, m_request, new String[] { "m_req" });
    AccessUtility.setField(m_manager, m_pollingTimerMock.proxy(),
                           new String[] { "m_pollingTimer" });
  }

  @Override
  protected void tearDown() throws Exception
  {
    m_manager = null;
    super.tearDown();
  }

  public void testInitPollingTimerPollingTimerNull() throws Exception
  {
    // With m_pollingTimer cleared there is no previous timer to stop, so the mock's cancel must
    // never be seen.
    AccessUtility.setField(m_manager, null, new String[] { "m_pollingTimer" });
    m_pollingTimerMock.expects(never()).method("cancel");
    AccessUtility.call(m_manager, "initPollingTimer",
                       new Object[] { Integer.valueOf(0) });
    m_manager.disconnect();
  }

  public void testInitPollingTimer() throws Exception
  {
    // The count of exactly one cancel covers both initPollingTimer and disconnect together.
    m_pollingTimerMock.expects(exactly(1)).method("cancel");
    AccessUtility.call(m_manager, "initPollingTimer",
                       new Object[] { Integer.valueOf(0) });
    m_manager.disconnect();
  }
}
