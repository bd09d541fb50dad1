/*
 * Implements all four IRightModuleCommand methods with empty bodies, so a subclass overrides only
 * the commands it handles and the others stay no-ops. Actions such as FilterAction,
 * PreferenceAction and ViewAction call their parent's command on each firing, so with this class
 * as parent they do nothing for commands left untouched. displayContainerView ignores both the
 * view and the selected flag.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet;

/******************************************************
 * Class RightModuleCommandAdapter
 * 
 ******************************************************/

public class RightModuleCommandAdapter 
implements IRightModuleCommand
{
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/
	
	public RightModuleCommandAdapter()
	{
		// Nothing to initialise: the class holds no fields, so every instance behaves the same.
		super();
	}

	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * display the filter panel
	 ********************************************************/
	
	public void displayFilterPanel()
	{
	}
	
	/********************************************************
	 * display the preference panel
	 ********************************************************/
	
	public void displayPreferencePanel()
	{
	}
	
	/********************************************************
	 * Show the view menu
	 ********************************************************/
	
	public void showViewMenu()
	{
	}

	/********************************************************
	 * Display the container view
	 ********************************************************/
	
	public void displayContainerView(IContainerView container, boolean selected)
	{
	}
}
