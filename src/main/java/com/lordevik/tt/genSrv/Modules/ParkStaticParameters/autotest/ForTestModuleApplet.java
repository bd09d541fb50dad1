package com.lordevik.tt.genSrv.Modules.ParkStaticParameters.autotest;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

/**
 * Module applet used by the tests.
 * 
 */
public class ForTestModuleApplet extends ModuleApplet {

	/**
	 * serial version uid.
	 */
	private static final long serialVersionUID = -2611792106203505009L;

}
