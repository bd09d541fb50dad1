package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;

import java.awt.Color;

import junit.framework.TestCase;

/**
 * AlarmServer's AbstractEvent test.
 */

public abstract class AbstractEventTestAbstract<T> extends TestCase {

  //////////  Member data:  abstract class parameters.  /////////

  /** Color of the tested event. Red for alarms, blue for enforcement... */
  private Color m_color;
  /** Description of the tested event. Alarm, enforcement... */
  private String m_typeDescription;

  //////////  Member data:  test member variables.  /////////

  /** Tested event. */
  protected T m_event;

 
  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @param color The color of the tested event.
   * @param typeDescription The type description of the tetsed event.
   * @throws Exception if there is an error during the creation of the event object.
   */
  public AbstractEventTestAbstract(String name, Color color, String typeDescription)
         throws Exception {
    // Subclasses must assign m_event after this call; the common tests run against whatever
    // m_event holds when the test executes.
    super(name);
    m_color = color;
    m_typeDescription = typeDescription;
  }
  
  
  //////////  Tests commons to all events.  /////////
  
  /**
   * Test getDefaultColor.
   * @throws Exception if the test fails.
   */
  public void testGetDefaultColor() throws Exception {
    // Compares against the expected color fixed by the subclass constructor, so a subclass passing
    // the wrong color fails only this test.
    assertEquals(m_color, getDefaultColor());
  }

  /**
   * Test getTypeDescription.
   * @throws Exception if the test fails. 
   */
  public void testGetTypeDescription() throws Exception {
    assertEquals(m_typeDescription, getTypeDescription());
  }

  
  //////////  Methods to invoke the protected and private methods.  /////////
  
  /**
   * Invoke protected/private getDefaultColor method of the tested event.
   * @return The color of the tested event.
   * @throws Exception if the method cannot be invoked.
   */
  protected Color getDefaultColor() throws Exception {
    // Reflection is used because getDefaultColor is not reachable from this package; renaming the
    // method breaks this lookup at run time, not at compile time.
    return (Color) AccessUtility.call(m_event, "getDefaultColor");
  }
  
  /**
   * Invoke protected/private getTypeDescription method of the tested event.
   * @return The type description of the tested event.
   * @throws Exception if the method cannot be invoked.
   */
  protected String getTypeDescription() throws Exception {
    // Same reflective call as getDefaultColor; the method name string must match the event class
    // exactly.
    return (String) AccessUtility.call(m_event, "getTypeDescription");
  }
 
}
