package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultCancelEvent;

import java.awt.Color;

/**
 * AlarmServer's default cancel event test.
 */

public class DefaultCancelEventTest extends AbstractEventTestAbstract<DefaultCancelEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public DefaultCancelEventTest(String name) throws Exception {
    // Default cancel shares GREEN with the default event; only the description differs.
    super(name, Color.GREEN, "default cancel");
    m_event = new DefaultCancelEvent();
  }

}
