/*
 * Declares a scenario known only by its description key. Its execute and init steps are empty and
 * it returns no filter screen, so running it does nothing unless an applet was set from outside.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;

public class AnalyzeParkOccupancy extends DefaultUniverseScenario {

	private static final long serialVersionUID = -289940829255332504L;
	private static final String DESCRIPTION_KEY = "analyzeParkOccupancy";

	public AnalyzeParkOccupancy()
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
