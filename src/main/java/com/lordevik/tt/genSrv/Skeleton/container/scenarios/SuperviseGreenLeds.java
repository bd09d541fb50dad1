package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.DefectStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenario to supervise green leds. It is an emulated scenario of the action performed on
 * related menu entry in the supervision module.
 * 
 */
public class SuperviseGreenLeds extends SupervisionStatusScenario {

  /**
   * The version identifier of the class.
   */
  private static final long serialVersionUID = -3011081435862794771L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "superviseGreenLeds";

  /**
   * Constructor of {@link SuperviseGreenLeds}.
   */
  public SuperviseGreenLeds() {
    // The key is passed up; it also names the column profile checked in doSelectionImpl.
    super(DESCRIPTION_KEY);
  }

  @Override
  protected List<Integer> getHandledStatusCategoriesIDs() {
    List<Integer> handledEventCategories =
        new ArrayList<Integer>();
    handledEventCategories.add(new DefectStatus().getCatId());
    return handledEventCategories;
  }

  @Override
  protected String getSupervisorDisplayName() {
    return STATUS_CURRENT_SUPERVISOR;
  }

  /**
   * The columns to show for the green leds status category.
   * 
   * @return the set of columns for the green leds status recording.
   */
  protected String[] getIndicColumns() {
    // Names of the getters shown as columns, in display order.
    return new String[] {
        "getDeviceId", "getStatusDesc",
        "getStartDateTD"};
  }

  /**
   * Selects the tab and displays the green leds. In addition, it sets the green leds column view
   * user profile when no profile is defined under the scenario key.
   */
  @Override
  protected void doSelectionImpl() throws Exception {
    // The parent selection runs first so the supervision screen exists before its profiles are
    // read.
    super.doSelectionImpl();
    SupervisionScreen<?> display =
        (SupervisionScreen<?>) getDisplayScreen();
    // A profile already saved under the scenario key is kept; the default columns are set only
    // when none exists.
    if (!display.getDefinedProfilesNames().contains(getDescriptionKey())) {
      display.setCvUP(getColumnViewUserProfile());
    }
  }

  /**
   * The column view user profile of the green leds columns.
   * 
   * @return get the {@link ColumnViewUserProfile}.
   */
  private ColumnViewUserProfile getColumnViewUserProfile() {
    // A new profile is built on each call from getIndicColumns, so subclasses that override that
    // method change the columns.
    return new ColumnViewUserProfile(getIndicColumns());
  }

}
