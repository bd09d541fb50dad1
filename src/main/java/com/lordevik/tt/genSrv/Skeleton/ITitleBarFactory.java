package com.lordevik.tt.genSrv.Skeleton;

import javax.swing.JComponent;

/**
 * This interface to provide companent to be displayed above each ModuleApplet.
 * 
 *  
 */
public interface ITitleBarFactory {
	
	/**
	 * Provide a component to display at top of each ModuleApplet
	 * @param ma the ModuleApplet to whom the UI must be created
	 * @return JComponent
	 */
	public JComponent buildTitleBar(ModuleApplet ma);
	/**
	 * Provide a component to display while a ModuleApplet is loading
	 * @param ma the ModuleApplet to whom the UI must be created
	 * @return JComponent
	 */
	public JComponent buildWaitingPanel(ModuleApplet ma);

}
