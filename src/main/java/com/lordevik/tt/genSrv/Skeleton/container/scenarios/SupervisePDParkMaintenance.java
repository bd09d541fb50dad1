package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

/**
 * Scenario to supervise park maintenance. It is an emulated scenario of the action performed on
 * related menu entry in the supervision module.
 * 
 */
public class SupervisePDParkMaintenance extends DefaultUniverseScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = -992652954213762113L;
  /**
   * The scenario key.
   */
  private static final String DESCRIPTION_KEY = "supervisePDParkMaintenance";

  /**
   * Constructor of {@link SupervisePDParkMaintenance}.
   */
  public SupervisePDParkMaintenance() {
    // The key is passed up unchanged. The overrides below do nothing: execution is empty, no
    // applet is set up and the display screen is null, so the scenario has no effect.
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
