package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.autotest;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;

import junit.framework.TestCase;

/**
 * Test de la classe IndicObject.
 */
public class IndicObjectTest extends TestCase {

  // Elements the tests need
  private static IndicState INDIC_STATE_NORMAL = IndicState.NORMAL;

  private static IndicState INDIC_STATE_ERROR = IndicState.ERROR;

  private static Integer INTEG_VALUE = Integer.valueOf(9);

  private IndicObject<Integer> m_indic = null;

  /**
   * Preparer le test.
   *
   * @throws java.lang.Exception Thrown in case of exception
   * @see    junit.framework.TestCase#setUp()
   */
  protected void setUp()
    throws Exception {
    super.setUp();

    m_indic = new IndicObject<Integer>(INTEG_VALUE, INDIC_STATE_NORMAL);
  }

  /**
   * Nettoyer le test.
   *
   * @throws java.lang.Exception Thrown in case of exception
   * @see    junit.framework.TestCase#tearDown()
   */
  protected void tearDown()
    throws Exception {
    super.tearDown();
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.IndicObject()'
   */
  public void testIndicObject() {

    // The no-argument constructor leaves both the state and the value null.
    IndicObject<Integer> indic = new IndicObject<Integer>();

    assertNull(indic.getState());
    assertNull(indic.getValue());
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.IndicObject(T, IndicState)'
   */
  public void testIndicObjectTIndicState() {

    assertEquals(m_indic.getState(), INDIC_STATE_NORMAL);
    assertEquals(m_indic.getValue(), INTEG_VALUE);
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.setState(IndicState)'
   */
  public void testSetState() {
    m_indic.setState(INDIC_STATE_ERROR);
    assertEquals(m_indic.getState(), INDIC_STATE_ERROR);
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.setValue(T)'
   */
  public void testSetValue() {
    m_indic.setValue(Integer.valueOf(77));
    assertEquals(m_indic.getValue(), Integer.valueOf(77));
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.getState()'
   */
  public void testGetState() {
    assertEquals(m_indic.getState(), INDIC_STATE_NORMAL);
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.getValue()'
   */
  public void testGetValue() {
    assertEquals(m_indic.getValue(), INTEG_VALUE);
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.compareTo(IndicObject<T>)'
   */
  public void testCompareTo() {

    IndicObject<Integer> indic = new IndicObject<Integer>(Integer.valueOf(10), INDIC_STATE_NORMAL);

    // Values are different
    assertEquals(m_indic.compareTo(indic), -1);
    assertEquals(indic.compareTo(m_indic), 1);

    // Let's make them equal
    indic.setValue(INTEG_VALUE);
    assertEquals(m_indic.compareTo(indic), 0);

    // Let's test with null values
    indic.setValue(null);
    // A null value sorts before any non-null value, whichever object the call is made on.
    assertEquals(indic.compareTo(m_indic), -1);
    assertEquals(m_indic.compareTo(indic), 1);
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.toString()'
   */
  public void testToString() {
    assertEquals(m_indic.toString(), INTEG_VALUE.toString());

    m_indic.setValue(null);
    // toString passes on a null value as null and does not return the text "null".
    assertNull(m_indic.toString());
  }

  /**
   * Test method for 'com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject.clone()'
   */
  public void testClone() {

    // clone returns IndicObject<Integer> directly, with no cast needed.
    IndicObject<Integer> indic = m_indic.clone();

    assertEquals(indic.getState(), m_indic.getState());
    // Only equality of state and value is checked, not whether the value is a separate object.
    assertEquals(indic.getValue(), m_indic.getValue());
  }
}
