package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.TaskPanel2;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.List;

import javax.swing.AbstractAction;

/**
 * TaskPanel2 class for unit test
 * 
 */
public class ForTestTaskPanel2 extends TaskPanel2{

	private static final long serialVersionUID = 288415670703166375L;

	/**
	 * Constructor
	 */
	public ForTestTaskPanel2() {
		// Uses a test applet and a bundle keyed on this class, so translations resolve against
		// this test class's resources.
		super(new ForTestPkfModuleApplet(), new TranslatableBundle(ForTestTaskPanel2.class));
	}

	/**
	 * Constructor with a parent
	 * 
	 * @param parent parent applet
	 */
	public ForTestTaskPanel2(PkfModuleApplet parent) {
		super(parent, new TranslatableBundle(ForTestTaskPanel2.class));
	}

	/**
	 * Constructor
	 * 
	 * @param parent parent applet
	 * @param actions Actions off the TaskPanel
	 */
	public ForTestTaskPanel2(PkfModuleApplet parent, List<AbstractAction> actions) {
		// Passes the supplied actions straight to TaskPanel2 to populate the task list.
		super(parent, new TranslatableBundle(ForTestTaskPanel2.class), actions);
	}

}
