/*
 * Alarm supervision scenario for controller activity that handles three event categories:
 * AlarmCancelEvent, DefaultCancelEvent and SystemCancelEvent. Like the other alarm scenarios, it
 * reports ALARM_CURRENT_SUPERVISOR as its supervisor display name. Both answers are supplied by
 * overriding protected methods of SupervisionAlarmsScenario.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SystemCancelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller supervision.
 * 
 */
public class SuperviseControllerActivity extends SupervisionAlarmsScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = 1L;

  private static final String DESCRIPTION_KEY = "superviseControllerActivity";

  /**
   * Constructor of {@link SuperviseControllerActivity}.
   */
  public SuperviseControllerActivity() {
    super(DESCRIPTION_KEY);
  }

  @Override
  protected List<Class<? extends AbstractEvent>> getHandledEventCategories() {
    // A new list is built on each call and filled in a fixed order, so the result always holds the
    // same three classes. A caller may modify it without affecting later calls.
    List<Class<? extends AbstractEvent>> handledEventCategories =
        new ArrayList<Class<? extends AbstractEvent>>();
    handledEventCategories.add(AlarmCancelEvent.class);
    handledEventCategories.add(DefaultCancelEvent.class);
    handledEventCategories.add(SystemCancelEvent.class);
    return handledEventCategories;
  }

  @Override
  protected String getSupervisorDisplayName() {
    return ALARM_CURRENT_SUPERVISOR;
  }
}
