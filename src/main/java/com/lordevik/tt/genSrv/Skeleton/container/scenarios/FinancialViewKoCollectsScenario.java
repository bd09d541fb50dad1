package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectStatusFDP;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.Financial.CollectScreen;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import java.util.Collections;
import java.util.List;

/**
 * Open Collect screen of the Financial Module and look for rejected cars on their own column.
 * Also, select all cars so as to display the number of entry and rejected cars
 */
public class FinancialViewKoCollectsScenario extends FinancialModuleScenario {
	private static final long serialVersionUID = 1L;

	private static final String DESCRIPTION_KEY = "financialViewKoCollectsScenario";

	/**
	 * Constructor.
	 */
	public FinancialViewKoCollectsScenario() {
		super(DESCRIPTION_KEY);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#getDisplayScreen()
	 */
	public IFiltersManager getDisplayScreen() {
		// Needs an applet already set; doSelection only runs when one exists.
		return ((FinancialModuleApplet) getModuleApplet()).getCollectScreen();
	}

	/**
	 * Presets the collect status filter, selects all devices in tree and opens the collects tab.
	 */
	protected void doSelectionImpl() throws Exception {
		CollectScreen collectScreen = (CollectScreen) getDisplayScreen();
		if (collectScreen != null) {
			// apply the preset to the fdp
			getFdp().addFdp(new CollectStatusFDP (false, true, false, false));

			// apply the preset to the filter tab
			CollectStatusUserProfile userProfile = new CollectStatusUserProfile(true, false, true, false, false);
			CollectStatusFilterPanel collectStatusFilterPanel =  new CollectStatusFilterPanel(new TranslatableBundle(FinancialModuleApplet.class), userProfile, StatusObject.CollectType.COLLECTION);

			// Notified before the tree state change, so the reload fired below already uses the
			// new filter.
			collectScreen.notifyFilterModified((List) Collections.singletonList(collectStatusFilterPanel));

			TreePane treePane = collectScreen.getTreePanel().getFirstTreePane();
			ExCheckNode rootNode = treePane.getRootNode();
			// 2: every node of the tree is checked
			if (rootNode.getCurrentState() != 2) {
				// Toggled only when not fully checked (state 2), so a full selection is kept.
				treePane.getRootNode().changeState();
			}
			// Always fired so the collects reload with both the filter and the selection.
			treePane.fireStateChange();
		} 
		((FinancialModuleApplet) getModuleApplet()).displayCollectsTab();
	}

}
