package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

/**
 * Scenario to supervise park occupancy status in real time. It is an emulated scenario of the
 * action performed on 'Park occupancy' button in the supervision module.
 * 
 */
public class SuperviseParkOccupancy extends DefaultUniverseScenario {

  /**
   * The version identifier of the class.
   */
  private static final long serialVersionUID = -3773535362897127920L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "superviseParkOccupancy";

  /**
   * Constructor of {@link SuperviseParkOccupancy}.
   */
  public SuperviseParkOccupancy() {
    // The key is passed up unchanged. Execute and initModuleApplet are empty and the display
    // screen is null, so running this scenario shows nothing and sets up no applet.
    super(DESCRIPTION_KEY);
  }

  @Override
  public void execute() throws Exception {
  }

  @Override
  public void initModuleApplet() {
  }

  @Override
  public IFiltersManager getDisplayScreen() {
    return null;
  }
}
