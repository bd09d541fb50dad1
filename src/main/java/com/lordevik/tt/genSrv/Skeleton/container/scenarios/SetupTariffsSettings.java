package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

/**
 * Scenario to setup tariffs settings.
 * 
 */
public class SetupTariffsSettings extends DefaultUniverseScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = 6597998773451341013L;

  /**
   * Description key of {@link SetupTariffsSettings}.
   */
  private static final String DESCRIPTION_KEY = "setupTariffsSettings";

  /**
   * Constructor of {@link SetupTariffsSettings}.
   */
  public SetupTariffsSettings() {
    // The key is the only state. Execution and applet initialisation are empty and no display
    // screen is given, so selecting this scenario has no visible effect.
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
