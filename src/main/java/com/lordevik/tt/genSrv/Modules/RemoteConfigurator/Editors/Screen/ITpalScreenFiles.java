package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/**
 * Interface for get/set the files values of the ScreenXXX configs
 */
public interface ITpalScreenFiles {

	/**
	 * Empty string used as the value for a file slot that holds no file.
	 */
	public static final String EMPTY_FILE = "";
}
