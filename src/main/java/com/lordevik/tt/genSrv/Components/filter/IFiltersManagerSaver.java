package com.lordevik.tt.genSrv.Components.filter;

import java.awt.Component;
import java.awt.Frame;

/**
 * This interface is used to pass information to filter manager on the call of filter manager for saving/loding etc.
 */
public interface IFiltersManagerSaver
{
	/**
	 * It will get the name of the currently selected profile in the filter manager
	 */
	public String getLastModifiedProfileName();

	/**
	 * It will let know the result of save profile for profile names taken from  getLastModifiedProfileName() 
	 */
	public void notifyProfileSavingResult(String filtersTitle, String msg, boolean successFlag);

	/**
	 * It will let know that the profile has changed.
	 */
	public void notifyProfileHasChanged();

	/**
	 * It will let know that the filter has changed.
	 */
	public void notifyFilterHasChanged();

	/**
	 * It would be the area on which filter manager panel gets displayed.
	 */
	public Component getCommonFilterPanel();

	/**
	 * It would get called on press of set profile menu item on filter manager
	 */
	public void showProfileDialog(Frame frame);

	/**
	 * It would get called on press of show profile button on filter manager.
	 * It will also provide information of position of filter profile button
	 */
	public void showProfileMenu(Component component, int xBound, int yBound);

	/**
	 * It would get called on press of set default profile button on filter manager.
	 */
	public void applyDefaultProfile();
}
