/*
 * Scenario that opens the verification tab of the RemoteConfigurator applet and then works on the
 * applet's verify screen. It puts the root node of that screen's first tree pane into state 2 and
 * fires a state change on the pane. The base class calls this step on the Swing event thread after
 * the applet's custom initialization is done.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.VerifyScreen;

public class RemoteConfiguratorViewVerifyScenario extends RemoteConfiguratorlModuleScenario {

  static private final long serialVersionUID = 1L;
  static private final String DESCRIPTION_KEY = "remoteConfiguratorViewVerifyScenario";

  /**
   * Constructor of {@link RemoteConfiguratorViewVerifyScenario}.
   */
  public RemoteConfiguratorViewVerifyScenario() {
    super(DESCRIPTION_KEY);
  }

  @Override
  public IFiltersManager getDisplayScreen() {
    return ((RemoteConfigurator) getModuleApplet()).getVerifyScreen();
  }

  @Override
  protected void doSelectionImpl() throws Exception {
    ((RemoteConfigurator) getModuleApplet()).displayVerificationTab();
    // The tab is displayed before the screen is read, so a null screen still leaves the
    // verification tab shown.
    VerifyScreen verifyScreen = (VerifyScreen) getDisplayScreen();
    if (verifyScreen != null) {
      TreePane treePane = verifyScreen.getTreePanel().getFirstTreePane();
      ExCheckNode rootNode = treePane.getRootNode();
      // Only a root in a state other than 2 is toggled, and only once; the state change is fired
      // in both cases.
      if (rootNode.getCurrentState() != 2) {
        treePane.getRootNode().changeState();
      }
      // Force the filter application.
      treePane.fireStateChange();
    }
  }
}
