/*
 * Scenario that switches the RemoteConfigurator applet to its download tab. The base class runs
 * this step on the Swing event thread, once the applet is displayed and its custom initialization
 * is done. It has no filter screen, so getDisplayScreen returns null.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;

public class RemoteConfiguratorViewDownloadScenario extends RemoteConfiguratorlModuleScenario {

  static private final long serialVersionUID = 1L;
  static private final String DESCRIPTION_KEY = "remoteConfiguratorViewDownloadsScenario";

  /**
   * Constructor of {@link RemoteConfiguratorViewDownloadScenario}.
   */
  public RemoteConfiguratorViewDownloadScenario() {
    super(DESCRIPTION_KEY);
  }

  @Override
  public IFiltersManager getDisplayScreen() {
    return null;
  }

  @Override
  protected void doSelectionImpl() throws Exception {
    ((RemoteConfigurator) getModuleApplet()).displayDownloadTab();
  }
}
