package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.HighEnforcementStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenario to supervise enforcement tasks. It is an emulated scenario of the action
 * performed on related menu entry in the supervision module.
 * 
 */
public class SuperviseEnforcementTasks extends SupervisionStatusScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = -2698509025162316181L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "superviseEnforcementTasks";

  /**
   * Constructor of {@link SuperviseEnforcementTasks}.
   */
  public SuperviseEnforcementTasks() {
    // The key is passed up unchanged.
    super(DESCRIPTION_KEY);
  }

  /**
   * The single handled ID is the category ID of HighEnforcementStatus, as used by the LED scenarios.
   */
  @Override
  protected List<Integer> getHandledStatusCategoriesIDs() {
    List<Integer> handledEventCategories =
        new ArrayList<Integer>();
    handledEventCategories.add(new HighEnforcementStatus().getCatId());
    return handledEventCategories;
  }

  /**
   * Uses the current status supervisor.
   */
  @Override
  protected String getSupervisorDisplayName() {
    return STATUS_CURRENT_SUPERVISOR;
  }
}
