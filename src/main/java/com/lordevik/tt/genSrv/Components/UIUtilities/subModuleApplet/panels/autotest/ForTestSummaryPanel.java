/*
 * SummaryPanel for unit tests, built with null for all three constructor arguments, so tests get
 * one without supplying any of them.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.SummaryPanel;

/**
 * SummaryPanel class for unit test
 * 
 *
 */
public class ForTestSummaryPanel extends SummaryPanel {
	
	private static final long serialVersionUID = -2649365909308845282L;

	/**
	 * Constructor
	 */
	public ForTestSummaryPanel() {
		super(null, null, null);
	}
}
