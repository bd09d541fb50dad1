/*
 * Opens the message dispatcher configuration applet when the action runs. execute first looks up
 * and binds the applet through the container, then displayModuleApplet records the action name and
 * scenario id, or shows the no-rights dialog if the lookup gave no applet.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.MsgDispatcherConfig;

public class EventReportConfigurationScenario  extends DefaultUniverseScenario {

	private static final long serialVersionUID = -6330774607721839481L;

	public EventReportConfigurationScenario() {
		// The key is passed as a literal; getDescription resolves it through the bundle once
		// setContext has supplied one.
		super("eventReportConfiguration");
		// string key for this scenario config is in bundles.    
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
		// The lookup runs only while no applet is bound, and a null result leaves it unbound, so
		// the next run tries again.
		if (getModuleApplet() == null) {
			setModuleApplet(getModuleAppletWithClass(MsgDispatcherConfig.class));
		}
	}

}
