/*
 * Declares a scenario known only by its description key. execute and initModuleApplet are empty
 * and no filter screen is returned, so running it does nothing unless an applet was set from
 * outside.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

public class AnalyzeServiceLevel extends DefaultUniverseScenario {

	private static final long serialVersionUID = 1488613611572966369L;
	private static final String DESCRIPTION_KEY = "analyzeServiceLevel";

	public AnalyzeServiceLevel()
	{	super(DESCRIPTION_KEY);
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
