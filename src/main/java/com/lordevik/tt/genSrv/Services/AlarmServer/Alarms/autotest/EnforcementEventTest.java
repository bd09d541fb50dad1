package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.EnforcementEvent;

import java.awt.Color;

/**
 * AlarmServer's enforcement event test.
 */

public class EnforcementEventTest extends AbstractEventTestAbstract<EnforcementEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public EnforcementEventTest(String name) throws Exception {
    // Enforcement events are the only ones expected to be BLUE.
    super(name, Color.BLUE, "enforcement");
    m_event = new EnforcementEvent();
  }

}
