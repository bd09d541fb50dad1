package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SystemEvent;

import java.awt.Color;

/**
 * AlarmServer's system event test.
 */

public class SystemEventTest extends AbstractEventTestAbstract<SystemEvent> {
  
  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public SystemEventTest(String name) throws Exception {
    // The capital "S" in the description is checked exactly.
    super(name, Color.PINK, "System event");
    m_event = new SystemEvent();
  }
  
  
  //////////  Tests specific to system events.  /////////

  /**
   * Test isSystemCreation.
   */
  public void testIsSystemCreation() {
    // Only system events are tested for this flag; it must be true for a freshly constructed
    // event.
    assertTrue(m_event.isSystemCreation());
  }

}
