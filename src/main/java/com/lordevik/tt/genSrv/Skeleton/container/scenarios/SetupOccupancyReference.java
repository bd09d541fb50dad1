package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

/**
 * Scenario registered by key only; executing it, initialising it and asking for its screen do
 * nothing.
 */
public class SetupOccupancyReference extends DefaultUniverseScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = -1926058251309316312L;
  /** Description key of {@link SetupOccupancyReference}. */
  private static final String DESCRIPTION_KEY = "setupOccupancyReference";

  /**
   * Constructor of {@link SetupOccupancyReference}.
   */
  public SetupOccupancyReference() {
    super(DESCRIPTION_KEY);
  }

  /**
   * Execution has no effect, and there is no applet or filter screen.
   */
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
