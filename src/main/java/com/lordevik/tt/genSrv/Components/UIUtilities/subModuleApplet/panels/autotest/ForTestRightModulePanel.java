/*
 * RightModulePanel for unit tests, built over a new ForTestPkfModuleApplet, whose filter and
 * preference panel requests only write a debug message through getHost at Log.DEBUG level.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;

/**
 * RightModulePanel class for unit test
 * 
 *
 */
public class ForTestRightModulePanel extends RightModulePanel {
	
	private static final long serialVersionUID = -4840895057495267429L;

	/**
	 * Constructor
	 */
	public ForTestRightModulePanel() {
		super(new ForTestPkfModuleApplet());
	}

	@Override
	public void displayFilterPanel() {
		getHost().debug("Display Filter Panel", Log.DEBUG, this);
	}
	
	@Override
	public void displayPreferencePanel() {
		getHost().debug("Display Preference Panel", Log.DEBUG, this);
	}
}
