package com.lordevik.tt.genSrv.Components.filter;

/**
 * A frame that shows, saves and applies filter profiles by name.
 */
public interface IFiltersFrame {	

	/**
	 * Show this frame with the given profile selected.
	 */
	public void showMe(String sSelectedProfile);
	
	/**
	 * Save the profile with given name.
	 * 
	 * @param profileName  	the name used to get the profile from user properties.
	 * @param sNewProfileName the new profile name.
	 * @param bSaveInFile whether the profile is saved in a file.
	 */
	public void saveProfile(String profileName, String sNewProfileName, boolean bSaveInFile);
	
	/**
	 * Apply the settings from given profile name.
	 * @param profileName the profile name used to access settings in user props.
	 */	
	public void applyProfile(String profileName);	
	
     
}
