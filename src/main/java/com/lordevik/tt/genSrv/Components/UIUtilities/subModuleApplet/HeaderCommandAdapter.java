/*
 * Implements IHeaderCommand with an empty displayHeaderPopupMenu, so an instance can be the parent
 * of a header action such as MenuAction and firing that action changes nothing unless a subclass
 * overrides the method.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet;

/******************************************************
 * Class HeaderCommandAdapter
 * 
 ******************************************************/

public class HeaderCommandAdapter 
implements IHeaderCommand
{
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/
	
	public HeaderCommandAdapter()
	{
		// Only calls Object's constructor; the class has no fields, so every instance behaves the
		// same.
		super();
	}

	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * display the header popup menu
	 ********************************************************/
	
	public void displayHeaderPopupMenu()
	{
	}

}
