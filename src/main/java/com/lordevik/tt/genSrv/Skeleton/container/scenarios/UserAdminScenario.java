/*
 * Opens the user administration module: execute initialises and displays it, with no selection
 * step. The Admin3T applet is looked up only when none is set yet.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;

/**
 * Scenario for user administration.
 */
public class UserAdminScenario  extends DefaultUniverseScenario
{
	private static final long serialVersionUID = 5281247414824029622L;
	private static final String DESCRIPTION_KEY = "userAdminScenario";
	
	public UserAdminScenario()
	{
	    super(DESCRIPTION_KEY);
	}
	
	@Override
    public IFiltersManager getDisplayScreen()
	{
		// No filter screen is offered for this scenario.
		return null;
	}

	@Override
	public void execute() throws Exception
	{
		initModuleApplet();
		displayModuleApplet();
	}

	/**
	 * Init getModuleApplet().
	 */
	@Override
	public void initModuleApplet()
	{
		if (getModuleApplet() == null)
		{
			setModuleApplet(getModuleAppletWithClass(Admin3T.class));
		}
	}
	
}
