/*
 * Adds context menus to a GroupIconSelector, a group icon selector built on the PRK_SELECTOR data
 * with the parent module's debug dispatcher, database connection and message bundle. A node's menu
 * is chosen from the first letter of its String user object. Separate site and route menus are
 * handed in through setters.
 */
package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.GroupSelector.GroupIconSelector;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.sql.SQLException;

import javax.swing.JPopupMenu;

/**
 *	Extension of a group selector to deal a little bit more with the needs of the parkManager
 */

class SiteSelector extends GroupIconSelector
{
	
	protected JPopupMenu m_sitePopUp   =  null;
	protected JPopupMenu m_routePopUp  =  null;

	public SiteSelector(ModuleApplet parent) throws SQLException
	{
		// Passes the parent's debug dispatcher, connection and message bundle, plus the
		// PRK_SELECTOR name and the value 4, to the group selector.
		super(parent.getDebugDispatcher(),
		      parent.getDbConnection(),
		      "PRK_SELECTOR",
		      4,
		      parent.getMessageBundle()	  );
		// Prints the three parent resources to standard output each time a selector is built.
		System.out.println("!!getDebugDispatcher()->"+parent.getDebugDispatcher());
		System.out.println("!!getDbConnection()->"+parent.getDbConnection());
		System.out.println("!!getMessageBundle()->"+parent.getMessageBundle());
	}

	protected void setSitePopup(JPopupMenu popup)
	{
		m_sitePopUp = popup;
	}

	protected void setRoutePopup(JPopupMenu popup)
	{
		m_routePopUp = popup;
	}

	/**
	 * A user object starting with "S" gets the site menu and one starting with "G" gets the route
	 * menu. Any other value, or one that is not a String, gets null. Both menus are null until
	 * their setters have been called.
	 */
	protected JPopupMenu getGroupPopUp(String strName, Object userObject )
	{
		if (userObject instanceof String)
			{
			String str = (String)userObject;
			
			if ( str.startsWith( "S") )
				return m_sitePopUp;
			
			else if ( str.startsWith( "G") )
				return m_routePopUp;
			}
			
		return null;

	}
}
