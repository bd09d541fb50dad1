package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SecurityEvent;

import java.awt.Color;

/**
 * AlarmServer's security event test.
 */

public class SecurityEventTest extends AbstractEventTestAbstract<SecurityEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public SecurityEventTest(String name) throws Exception {
    // This description starts with a capital letter, and the comparison is case sensitive.
    super(name, Color.ORANGE, "Security event");
    m_event = new SecurityEvent();
  }

}
