/*
 * Opens the financial collect screen with every tree device checked and a collection status filter
 * preset. The inherited execute binds and displays the applet, then queues doSelection on the
 * Swing event thread. doSelection waits for the applet's custom init and calls doSelectionImpl
 * here. That method adjusts the tree, the columns and the filter, then shows the collects tab.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.Financial.CollectScreen;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import java.util.Collections;
import java.util.List;

/**
 * This scenario will select all kind of cars into collect screen collect table
 */
public class FinancialViewCollectsScenario extends FinancialModuleScenario {
	
	private static final long serialVersionUID = 1L;

	private static final String DESCRIPTION_KEY = "financialViewCollectsScenario";
	
	/**
	 * Constructor.
	 */
	public FinancialViewCollectsScenario() {
		super(DESCRIPTION_KEY);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#getDisplayScreen()
	 */
	public IFiltersManager getDisplayScreen() {
		// displayModuleApplet calls this only when an applet is bound, and that applet comes from
		// the FinancialModuleApplet lookup.
		return ((FinancialModuleApplet) getModuleApplet()).getCollectScreen();
	}

	/**
	 * Selects all devices in tree and open filter tab for display all types of collects.
	 */
	protected void doSelectionImpl() throws Exception {
		// The screen comes back as IFiltersManager and is cast to reach its tree, profile and
		// filter methods.
		CollectScreen collectScreen = (CollectScreen) getDisplayScreen();
		if (collectScreen != null) {
			MasterPane masterPane = collectScreen.getTreePanel();
			ExCheckNode rootNode = masterPane.getRootNode();
			// 2: every node of the tree is checked
			if (rootNode.getCurrentState() != 2) {
				// State 2 is passed to the root node directly, so it ends fully checked even if it
				// was partly checked.
				masterPane.getRootNode().updateState(2, false, true);
			}
			// Default columns are installed only when no profile named after this scenario's key
			// exists, so a saved one is not replaced here.
			if (! collectScreen.getDefinedProfilesNames().contains(getDescriptionKey())) {
				// These six getter names are the columns the new view profile is built from.
				String[] methNames = { "getDeviceId", "getCollectDate", "getIdNumber", "getPaymentType", "getAmount", "getStatus"};
				ColumnViewUserProfile cvUP = new ColumnViewUserProfile(methNames);
				collectScreen.setCvUP(cvUP);
			}
			
			// apply the preset to the filter tab
			CollectStatusUserProfile userProfile = new CollectStatusUserProfile();
			// The panel gets a default user profile, a bundle built from the financial applet
			// class, and the collection type.
			CollectStatusFilterPanel collectStatusFilterPanel =  new CollectStatusFilterPanel(new TranslatableBundle(FinancialModuleApplet.class), userProfile, StatusObject.CollectType.COLLECTION);

			// The raw List cast lets the singleton list of one panel pass as the argument. The
			// screen then takes this single panel as its modified filter set.
			collectScreen.notifyFilterModified((List) Collections.singletonList(collectStatusFilterPanel));
			
			((FinancialModuleApplet) getModuleApplet()).displayCollectsTab();
		} 
	}
}
