/*
 * Alarm supervision scenario that limits the events it handles to the CollectEvent category. It
 * names ALARM_CURRENT_SUPERVISOR as its supervisor display name. Both answers are given through
 * protected overrides of SupervisionAlarmsScenario.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.CollectEvent;

import java.util.ArrayList;
import java.util.List;

public class SuperviseCollectionProcess extends SupervisionAlarmsScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = -7354417152106134847L;

  private static final String DESCRIPTION_KEY = "superviseCollectionProcess";

  /**
   * Constructor of {@link SuperviseCollectionProcess}.
   */
  public SuperviseCollectionProcess() {
    super(DESCRIPTION_KEY);
  }

  @Override
  protected List<Class<? extends AbstractEvent>> getHandledEventCategories() {
    // A new single-element list is built on every call, so changing the returned list never
    // affects later calls.
    ArrayList<Class<? extends AbstractEvent>> handledEventCategories =
        new ArrayList<Class<? extends AbstractEvent>>();
    handledEventCategories.add(CollectEvent.class);
    return handledEventCategories;
  }

  @Override
  protected String getSupervisorDisplayName() {
    return ALARM_CURRENT_SUPERVISOR;
  }
}
