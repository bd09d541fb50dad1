package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

/**
 * Scenario to setup a PD park.
 * 
 */
public class SetupPDPark extends DefaultUniverseScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = -7310888902877005458L;

  /**
   * Description key of {@link SetupPDPark}.
   */
  private static final String DESCRIPTION_KEY = "setupPDPark";

  /**
   * Constructor of {@link SetupPDPark}.
   */
  public SetupPDPark() {
    // Registered under its key only. Execute and initModuleApplet are empty and the display screen
    // is null, so running it changes nothing.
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
