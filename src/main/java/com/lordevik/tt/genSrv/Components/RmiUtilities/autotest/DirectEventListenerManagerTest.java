/*
 * Verifies when the manager starts and restarts its polling timer. setUp builds an anonymous
 * DirectEventListenerManager whose startNewPollingTimer and cancelPollingTimer overrides first
 * assert that the test has permitted the call, then delegate to the real method and record the
 * period, thread name or cancel flag. A call the test did not permit therefore fails at once. A
 * PropertyReader with polling.activated set to true is installed before a RemoteEventDispatcher is
 * created on a JunitHostContext. Each test sets the permission and expectation fields, drives the
 * manager, compares the recorded values, and calls resetFlags to return to the defaults between
 * phases.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.autotest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventCallback;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingContext;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JunitHostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEventListener;

import java.util.Collection;
import java.util.Properties;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class DirectEventListenerManagerTest extends MockObjectTestCase
{
  private DirectEventListenerManager      m_manager;
  private final Mock                      remoteEventCallbackMock = mock(IRemoteEventCallback.class);
  private RemoteEventDispatcher           m_dispatcher;

  /**
   * Permissions and expected values read by the overridden timer methods, set by a test before
   * each phase.
   */
  private boolean                         shouldStartNewPollingTimer = false;
  private int                             startNewPollingTimerPeriodExpected = 0;
  private String                          startNewPollingTimerThreadNameExpected = "";
  private boolean                         shouldCancelPollingTimer = false;

  /**
   * Sentinels meaning startNewPollingTimer has not run; the no-polling test asserts exactly -1000
   * and "never".
   */
  private int                             startNewPollingTimerLastCallPeriod = -1000;
  private String                          startNewPollingTimerLastCallThreadName = "never";
  private boolean                         cancelPollingTimerHasBeenCalled = false;

  @Override
  protected void setUp() throws Exception
  {
    super.setUp();
    m_manager = new DirectEventListenerManager()
    {
      // Hands the manager the mock proxy as its callback.
      public IRemoteEventCallback getCallback()
      {
        return (IRemoteEventCallback)remoteEventCallbackMock.proxy();
      }

      @Override
      public String getName()
      {
        // A fixed name lets the test rebuild the expected polling thread name from getName.
        return "CB TEST NAME";
      }

      @Override
      protected void startNewPollingTimer(int period, String threadName)
      {
        // The permission and period are checked before delegating, and the values are recorded
        // only after the real start returns, so a start that throws leaves the sentinels in place.
        Assert.assertTrue(shouldStartNewPollingTimer);
        Assert.assertEquals(startNewPollingTimerPeriodExpected, period);
        super.startNewPollingTimer(period, threadName);
        startNewPollingTimerLastCallPeriod = period;
        startNewPollingTimerLastCallThreadName = threadName;
      }

      @Override
      protected void cancelPollingTimer()
      {
        // The cancel flag is set only after the real cancel returns.
        Assert.assertTrue(shouldCancelPollingTimer);
        super.cancelPollingTimer();
        cancelPollingTimerHasBeenCalled = true;
      }
    };

    final Properties props = new Properties();
    props.put("polling.activated", "true");
    final PropertyReader propertyReader = new PropertyReader(props);
    ApplicationContext.setDefaultPropertyReader(propertyReader);
    m_dispatcher = new RemoteEventDispatcher(new JunitHostContext(), 1L);
  }

  @Override
  protected void tearDown() throws Exception
  {
    m_manager = null;
    resetFlags();
    super.tearDown();
  }

  /**
   * Also called partway through a test to begin a new phase from the defaults.
   */
  private void resetFlags()
  {
    shouldStartNewPollingTimer = false;
    startNewPollingTimerPeriodExpected = 0;
    startNewPollingTimerThreadNameExpected = "";
    shouldCancelPollingTimer = false;

    startNewPollingTimerLastCallPeriod = -1000;
    startNewPollingTimerLastCallThreadName = "never";
    cancelPollingTimerHasBeenCalled = false;
  }

  /**
   * With polling activated and a dispatcher set, the first listener must start a timer at the
   * regular period without cancelling anything. The thread name is expected to be "Polling (" +
   * callback id + ")" + name + "0".
   */
  public void testInitPolling_whenAddingListener() throws Exception
  {
    m_manager.setPollingActivated(true);
    m_manager.setRemoteEventDispatcher(m_dispatcher.getProxy());

    shouldCancelPollingTimer = false;
    shouldStartNewPollingTimer = true;
    startNewPollingTimerPeriodExpected = PollingContext.getPollingContext().getRegularPeriod();

    m_manager.addListener(new DummyStatusEventListener());

    assertFalse(cancelPollingTimerHasBeenCalled);
    assertEquals(startNewPollingTimerPeriodExpected , startNewPollingTimerLastCallPeriod);
    System.out.println(startNewPollingTimerLastCallThreadName);
    startNewPollingTimerThreadNameExpected =
        "Polling (" + m_manager.getCallbackId() + ")" +
        m_manager.getName() + "0";
    assertEquals(startNewPollingTimerThreadNameExpected, startNewPollingTimerLastCallThreadName);

    resetFlags();
    shouldCancelPollingTimer = true;
    shouldStartNewPollingTimer = true;
    startNewPollingTimerPeriodExpected = PollingContext.getPollingContext().getRegularPeriod();

    // Setting the dispatcher again must cancel the running timer and start a new one whose name
    // ends in "1", so the suffix counts the timers started: 0 for the first, 1 for the second.
    m_manager.setRemoteEventDispatcher(m_dispatcher.getProxy());

    assertTrue(cancelPollingTimerHasBeenCalled);
    assertEquals(startNewPollingTimerPeriodExpected, startNewPollingTimerLastCallPeriod);
    startNewPollingTimerThreadNameExpected =
      "Polling (" + m_manager.getCallbackId() + ")" +
      m_manager.getName() +"1";
    assertEquals(startNewPollingTimerThreadNameExpected, startNewPollingTimerLastCallThreadName);
    assertEquals(startNewPollingTimerThreadNameExpected, startNewPollingTimerLastCallThreadName);
  }

  /**
   * setPollingActivated is never called here, so neither adding a listener nor replacing the
   * dispatcher may start or cancel a timer, even though the property reader has polling.activated
   * set to true. With both permission flags false, any such call would also trip the assertions in
   * the overrides.
   */
  public void testInitPolling_askForNoPolling() throws Exception
  {
    m_manager.setRemoteEventDispatcher(m_dispatcher.getProxy());

    resetFlags();
    m_manager.addListener(new DummyStatusEventListener());

    assertFalse(cancelPollingTimerHasBeenCalled);
    assertEquals(-1000, startNewPollingTimerLastCallPeriod);
    assertEquals("never", startNewPollingTimerLastCallThreadName);

    resetFlags();
    m_manager.setRemoteEventDispatcher(m_dispatcher.getProxy());

    assertFalse(cancelPollingTimerHasBeenCalled);
    assertEquals(-1000, startNewPollingTimerLastCallPeriod);
    assertEquals("never", startNewPollingTimerLastCallThreadName);
  }

  /**
   * A status listener with empty handlers that only gives addListener a concrete listener type.
   */
  private class DummyStatusEventListener extends AbstractDispatchableEventListener
                                         implements StatusEventListener
  {

    public void statusAcked(Collection statusList)
    {

    }

    public void statusAdded(Collection statusList)
    {
    }

    public void statusPurged(Collection statusList)
    {

    }

  }
}
