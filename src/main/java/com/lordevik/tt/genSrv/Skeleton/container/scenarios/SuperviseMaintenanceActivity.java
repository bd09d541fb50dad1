/*
 * Alarm supervision scenario for maintenance that handles two event categories, MaintenanceEvent
 * and OtherEvent. It reports ALARM_CURRENT_SUPERVISOR as its supervisor display name. Both values
 * come from protected overrides of SupervisionAlarmsScenario.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.MaintenanceEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The maintenance supervision.
 * 
 */
public class SuperviseMaintenanceActivity extends SupervisionAlarmsScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = 2882736273477452920L;

  private static final String DESCRIPTION_KEY = "superviseMaintenanceActivity";

  /**
   * Constructor of {@link SuperviseMaintenanceActivity}.
   */
  public SuperviseMaintenanceActivity() {
    super(DESCRIPTION_KEY);
  }

  @Override
  protected List<Class<? extends AbstractEvent>> getHandledEventCategories() {
    // A new two-element list is created on every call, so callers can change what they receive
    // without affecting later calls.
    ArrayList<Class<? extends AbstractEvent>> handledEventCategories =
        new ArrayList<Class<? extends AbstractEvent>>();
    handledEventCategories.add(MaintenanceEvent.class);
    handledEventCategories.add(OtherEvent.class);
    return handledEventCategories;
  }

  @Override
  protected String getSupervisorDisplayName() {
    return ALARM_CURRENT_SUPERVISOR;
  }
}
