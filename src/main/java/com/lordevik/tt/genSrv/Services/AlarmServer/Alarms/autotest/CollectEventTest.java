package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.CollectEvent;

import java.awt.Color;

/**
 * AlarmServer's Collect event test.
 */

public class CollectEventTest extends AbstractEventTestAbstract<CollectEvent> {

  //////////  Constructor.  /////////
  
  /**
   * Constructor.
   * @param name Test name.
   * @throws Exception if the tested event cannot be constructed.
   */
  public CollectEventTest(String name) throws Exception {
    // The expected description is lower case "collect", compared exactly by
    // testGetTypeDescription.
    super(name, Color.CYAN, "collect");
    m_event = new CollectEvent();
  }

}
