/*
 * Declares a scenario known only by its description key. execute and initModuleApplet do nothing,
 * so running the action ends in showModuleApplet, which acts only if a module applet was set from
 * outside.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

public class AnalyzeEvolutionORevenue extends DefaultUniverseScenario {

    private static final long serialVersionUID = 4507578379449725506L;
    private static final String DESCRIPTION_KEY = "analyzeEvolutionORevenue";

    public AnalyzeEvolutionORevenue() {
	super(DESCRIPTION_KEY);
    }

    /**
     * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#execute()
     */
    public void execute() throws Exception {
    }

    /**
     * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#initModuleApplet()
     */
    public void initModuleApplet() {
    }

    /**
     * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#getDisplayScreen()
     */
    public IFiltersManager getDisplayScreen() {
	// A null screen makes displayModuleApplet skip applying a default filter profile.
	return null;
    }
}
