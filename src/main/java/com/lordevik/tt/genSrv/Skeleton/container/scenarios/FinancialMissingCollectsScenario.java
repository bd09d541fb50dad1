package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.Financial.CollectScreen;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

/**
 * Open Collect screen of the Financial Module and look for non collected cars.
 *
 */
public class FinancialMissingCollectsScenario extends FinancialModuleScenario {
	
	private static final long serialVersionUID = 1L;
	private static final String DESCRIPTION_KEY = "financialMissingCollectsScenario";
	/**
	 * Constructor.
	 */
	public FinancialMissingCollectsScenario() {
		super(DESCRIPTION_KEY);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#getDisplayScreen()
	 */
	public IFiltersManager getDisplayScreen() {
		// Called only once an applet is set; with no applet the cast passes but the call throws.
		return ((FinancialModuleApplet) getModuleApplet()).getCollectScreen();
	}

	/**
	 * Selects all devices in tree and open the collects tab.
	 */
	protected void doSelectionImpl() throws Exception {
		CollectScreen collectScreen = (CollectScreen) getDisplayScreen();
		if (collectScreen != null) {
			// Tree state 2 means every node is checked; only the first tree pane is changed.
			TreePane treePane = collectScreen.getTreePanel().getFirstTreePane();
			ExCheckNode rootNode = treePane.getRootNode();
			// 2: every node of the tree is checked
			if (rootNode.getCurrentState() != 2) {
				// The state is toggled only when not fully checked, so an already full selection
				// is not cleared.
				treePane.getRootNode().changeState();
			}
			// Fired even when the state is unchanged, so listeners reload the collects for the
			// current selection.
			treePane.fireStateChange();
		} 
		((FinancialModuleApplet) getModuleApplet()).displayCollectsTab();
	}

}
