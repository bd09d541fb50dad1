package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action class for unit tests
 * 
 *
 */
public class ForTestAction extends AbstractAction {
	
	/**
	 * Fixed serial id for this Serializable action.
	 */
	private static final long serialVersionUID = -6302159604043793827L;

	/**
	 * Constructor
	 */
	public ForTestAction() {
		// No name or icon is set; actionPerformed does nothing, so clicks have no side effect.
		super();
	}
	
	/**
	 * Action method performed 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {}
}
