package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;

import java.awt.Color;

/**
 * AlarmServer's other event test.
 */

public class OtherEventTest extends AbstractEventTestAbstract<OtherEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public OtherEventTest(String name) throws Exception {
    // Other events are expected to be WHITE.
    super(name, Color.WHITE, "other event");
    m_event = new OtherEvent();
  }

}
