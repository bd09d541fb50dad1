package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SystemCancelEvent;

import java.awt.Color;

/**
 * AlarmServer's system cancellation event test.
 */

public class SystemCancelEventTest extends AbstractEventTestAbstract<SystemCancelEvent> {
  
  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public SystemCancelEventTest(String name) throws Exception {
    // System cancellation shares PINK with the system event.
    super(name, Color.PINK, "system cancellation");
    m_event = new SystemCancelEvent();
  }

}
