package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;

import java.awt.Color;

/**
 * AlarmServer's alarm event test.
 */

public class AlarmEventTest extends AbstractEventTestAbstract<AlarmEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public AlarmEventTest(String name) throws Exception {
    // Alarms are expected to be RED, the same as alarm cancellation.
    super(name, Color.RED, "alarm");
    m_event = new AlarmEvent();
  }

}
