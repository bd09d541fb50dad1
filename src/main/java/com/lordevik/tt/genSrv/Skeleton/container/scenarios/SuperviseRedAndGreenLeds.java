package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.DefectStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.FailureStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenario to supervise red and green leds. It is an emulated scenario of the action performed on
 * related menu entry in the supervision module.
 * 
 */
public class SuperviseRedAndGreenLeds extends SupervisionStatusScenario {

  /**
   * The version identifier of the class.
   */
  private static final long serialVersionUID = -3011081435862794771L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "superviseRedAndGreenLeds";

  /**
   * Constructor of {@link SuperviseRedAndGreenLeds}.
   */
  public SuperviseRedAndGreenLeds() {
    // The key is passed up unchanged.
    super(DESCRIPTION_KEY);
  }

  /**
   * Both the DefectStatus and FailureStatus category IDs are listed, so this scenario covers the
   * categories of the green-only scenario and one more.
   */
  @Override
  protected List<Integer> getHandledStatusCategoriesIDs() {
    List<Integer> handledEventCategories =
        new ArrayList<Integer>();
    handledEventCategories.add(new DefectStatus().getCatId());
    handledEventCategories.add(new FailureStatus().getCatId());
    return handledEventCategories;
  }

  /**
   * Uses the current status supervisor, like the other status scenarios.
   */
  @Override
  protected String getSupervisorDisplayName() {
    return STATUS_CURRENT_SUPERVISOR;
  }
}
