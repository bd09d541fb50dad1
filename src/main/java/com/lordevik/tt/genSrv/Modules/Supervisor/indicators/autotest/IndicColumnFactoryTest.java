/*
 * Checks that IndicColumnFactory derives the fiduciary amount of an IndicatorsSet from its cashbox
 * and banknote amounts. The set is built with a jMock display host and given the two amounts. It
 * is then passed to the factory with setIngredient, and the value of the resulting indicator is
 * compared with their sum.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.autotest;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IIndicResultDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicColumnFactory;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test of class IndicColumnFactory.
 */
public class IndicColumnFactoryTest extends MockObjectTestCase {

  private Integer m_devId;

  /**
   * Set up context.
   *
   * @throws java.lang.Exception
   *           Thrown in case of exception
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp()
    throws Exception {
    super.setUp();
    m_devId = Integer.valueOf(1);
  }

  /**
   * Clean up context.
   *
   * @throws java.lang.Exception Thrown in case of exception
   * @see    junit.framework.TestCase#tearDown()
   */
  protected void tearDown()
    throws Exception {
    super.tearDown();
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicColumnFactory.getFiduciaryAmount()'.
   */
  public void testGetFiduciaryAmount() {

    // MockObjectTestCase checks the mock's expectations after the test, so building and reading
    // this set must call both host methods at least once or the test fails.
    IndicatorsSet indicSet = new IndicatorsSet(m_devId, (IIndicResultDisplayHost) getIndicResultDisplayHostMock(m_devId)
                                                                                      .proxy());
    IndicColumnFactory factory = new IndicColumnFactory();

    IndicObject<Integer> cashIndic = new IndicObject<Integer>(Integer.valueOf(99), IndicState.NORMAL);
    // The banknotes carry the ERROR state yet are still counted: 99 + 123 gives the expected 222.
    IndicObject<Integer> notesIndic = new IndicObject<Integer>(Integer.valueOf(123), IndicState.ERROR);
    indicSet.setCashboxAmount(cashIndic);
    indicSet.setBanknotesAmount(notesIndic);

    factory.setIngredient(indicSet);
    Object fiducValue = factory.getFiduciaryAmount().getValue();
    assertEquals(fiducValue, Integer.valueOf(222));
  }

  /**
   * Mock of the display host, returning no thresholds and no currency symbol.
   */
  private Mock getIndicResultDisplayHostMock(Integer devId) {
    Mock indicResultDisplayHostMock = mock(IIndicResultDisplayHost.class);
    // Null answers mean the device has no thresholds and no currency symbol.
    indicResultDisplayHostMock.expects(atLeastOnce()).method("getAllIndicThresholdValues").will(returnValue(null));
    indicResultDisplayHostMock.expects(atLeastOnce()).method("getCurrencySymboleOfDevice").will(returnValue(null));
    return indicResultDisplayHostMock;
  }
}
