/*
 * An alarm listener for the polling tests: acked and added alarms each print a timestamped line to
 * standard output, while purged and updated alarms are ignored.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.autotest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventListener;

import java.util.Collection;
import java.util.Date;

class DummyAlarmEventListener extends AbstractDispatchableEventListener
                              implements AlarmEventListener
{

  public void alarmAcked(Collection eventlist)
  {
    System.out.println(new Date(System.currentTimeMillis()) + " : -----> *** Alarm ACKED *** ");
  }

  public void alarmAdded(Collection eventlist)
  {
    System.out.println(new Date(System.currentTimeMillis()) + " : -----> *** Alarm ADDED *** ");
  }



  public void alarmPurged(Collection eventlist)
  {}

  public void alarmUpdate(Collection eventlist)
  {}

}
