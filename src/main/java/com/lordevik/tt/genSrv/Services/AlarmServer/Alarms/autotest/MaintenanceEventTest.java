package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.MaintenanceEvent;

import java.awt.Color;

/**
 * AlarmServer's maintenance event test.
 */

public class MaintenanceEventTest extends AbstractEventTestAbstract<MaintenanceEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public MaintenanceEventTest(String name) throws Exception {
    // Maintenance events are expected to be YELLOW with a lower-case description.
    super(name, Color.YELLOW, "maintenance");
    m_event = new MaintenanceEvent();
  }

}
