package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet;

/******************************************************
 * Class IRightModuleCommand
 * 
 ******************************************************/

public interface IRightModuleCommand 
{
	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * display the filter panel
	 ********************************************************/
	
	void displayFilterPanel();
	
	/********************************************************
	 * display the preference panel
	 ********************************************************/
	
	void displayPreferencePanel();
	
	/********************************************************
	 * Show the view menu
	 ********************************************************/
	
	void showViewMenu();
	
	/********************************************************
	 * show contained views
	 ********************************************************/
	
	void displayContainerView(IContainerView view, boolean selected);
	
}
