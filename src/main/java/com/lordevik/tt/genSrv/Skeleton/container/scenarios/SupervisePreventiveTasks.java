package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.DefectStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenario to supervise preventive tasks. It is an emulated scenario of the action
 * performed on related menu entry in the supervision module.
 * 
 */
public class SupervisePreventiveTasks extends SupervisionStatusScenario {

  /**
   * The version identifier of the class.
   */
  private static final long serialVersionUID = -2304923859304649077L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "supervisePreventiveTasks";

  /**
   * Constructor of {@link SupervisePreventiveTasks}.
   */
  public SupervisePreventiveTasks() {
    // The key is passed up unchanged.
    super(DESCRIPTION_KEY);
  }

  /**
   * Only the DefectStatus category ID is handled, the same single category as SuperviseGreenLeds.
   */
  @Override
  protected List<Integer> getHandledStatusCategoriesIDs() {
    List<Integer> handledEventCategories =
        new ArrayList<Integer>();
    handledEventCategories.add(new DefectStatus().getCatId());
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
