package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmCancelEvent;

import java.awt.Color;

/**
 * AlarmServer's alarm cancellation event test.
 */

public class AlarmCancelEventTest extends AbstractEventTestAbstract<AlarmCancelEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public AlarmCancelEventTest(String name) throws Exception {
    // Cancellation shares the alarm color, so both tests expect RED.
    super(name, Color.RED, "alarm cancellation");
    // Assigned after super() because the base constructor does not create the event.
    m_event = new AlarmCancelEvent();
  }

}
