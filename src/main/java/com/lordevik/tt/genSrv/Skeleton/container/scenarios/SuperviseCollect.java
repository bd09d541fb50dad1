/*
 * Placeholder scenario under the key superviseCollect: execute, initModuleApplet and
 * getDisplayScreen do nothing. Running it therefore loads and shows no module applet, and no
 * filter screen is exposed.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

/**
 * The collection supervision.
 * 
 */
public class SuperviseCollect extends DefaultUniverseScenario {

  /** The version identifier of the class. */
  private static final long serialVersionUID = -2485040467465721610L;

  private static final String DESCRIPTION_KEY = "superviseCollect";

  /**
   * Constructor of {@link SuperviseCollect}.
   */
  public SuperviseCollect() {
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
