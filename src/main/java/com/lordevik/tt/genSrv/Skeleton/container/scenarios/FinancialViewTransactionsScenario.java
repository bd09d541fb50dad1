/*
 * Financial scenario whose selection step asks the FinancialModuleApplet for a transactions
 * screen, puts the root node of that screen's first tree pane into state 2, fires a state change
 * on the pane, and then displays the transactions tab. If no screen comes back, the tree step is
 * skipped but the tab is still displayed.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.TransactionsScreen;

public class FinancialViewTransactionsScenario extends FinancialModuleScenario {

  static private final long serialVersionUID = 1L;
  static private final String DESCRIPTION_KEY = "financialViewTransactionsScenario";

  /**
   * Constructor of {@link FinancialViewTransactionsScenario}.
   */
  public FinancialViewTransactionsScenario() {
    super(DESCRIPTION_KEY);
  }

  @Override
  public IFiltersManager getDisplayScreen() {
    return ((FinancialModuleApplet) getModuleApplet()).createTransactionsScreen();
  }

  @Override
  protected void doSelectionImpl() throws Exception {
    // Fetched once and reused, because each getDisplayScreen call asks the applet to create a new
    // screen.
    TransactionsScreen transactionsScreen = (TransactionsScreen) getDisplayScreen();
    if (transactionsScreen != null) {
      TreePane treePane = transactionsScreen.getTreePanel().getFirstTreePane();
      ExCheckNode rootNode = treePane.getRootNode();
      // A root already in state 2 is left unchanged; any other state gets exactly one changeState
      // call.
      if (rootNode.getCurrentState() != 2) {
        treePane.getRootNode().changeState();
      }
      // Force the filter application.
      treePane.fireStateChange();
    }
    ((FinancialModuleApplet) getModuleApplet()).displayTransactionsTab();
  }
}
