package com.lordevik.tt.genSrv.Skeleton;

/**
 * Define what can be done with the UI of a Module
 * 
 * 
 */
public interface IMAScreen {

	/**
	 * Initialize the GUI, this must be overrided in extended class with an explicit call to setGuiInitialized at the
	 * end.
	 */
	void initGUI();

	/**
	 * return true if the UI has been initialized
	 * 
	 */
	boolean isGuiInitialized();
}
