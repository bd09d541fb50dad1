package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultEvent;

import java.awt.Color;

/**
 * AlarmServer's default event test.
 */

public class DefaultEventTest extends AbstractEventTestAbstract<DefaultEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public DefaultEventTest(String name) throws Exception {
    // The description string must match exactly, including the word "event".
    super(name, Color.GREEN, "default event");
    m_event = new DefaultEvent();
  }

}
