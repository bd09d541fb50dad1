/*
 * Opens the message dispatcher follow-up applet when the action runs. execute looks up and binds
 * the applet through the container, then displayModuleApplet sets the action name and scenario id,
 * or shows the no-rights dialog if no applet was found.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup.MessageDispatcherFollowup;

public class EventReportFollowUpScenario extends DefaultUniverseScenario {

	private static final long serialVersionUID = -4520064062624292691L;

	/**
	 * The key is passed as a literal; getDescription resolves it through the bundle once
	 * setContext has supplied one.
	 */
	public EventReportFollowUpScenario()
	{	super("eventReportFollowUpScenario");
	// string key for this scenario is in bundles.  
	}


	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#getDisplayScreen()
	 */
	public IFiltersManager getDisplayScreen() {
		// A null screen means no default filter profile is applied on display.
		return null;
	}

	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#execute()
	 */
	public void execute() throws Exception {
		// Binding must come before display, because displayModuleApplet treats a null applet as
		// missing rights.
		initModuleApplet();
		displayModuleApplet();
	}

	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.container.scenarios.AbstractUniverseScenario#initModuleApplet()
	 */
	public void initModuleApplet() {
		// The lookup runs only while no applet is bound; setModuleApplet then waits for the
		// applet's custom init before returning.
		if (getModuleApplet() == null) {
			setModuleApplet(getModuleAppletWithClass(MessageDispatcherFollowup.class));
		}
	}

}
