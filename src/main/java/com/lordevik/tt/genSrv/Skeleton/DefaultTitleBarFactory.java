/*
 * Supplies the two components shown for each module applet tab: a DefaultTitleBar built from the
 * module, and a waiting panel holding an indeterminate progress bar captioned with the module's
 * "pleaseWait" message.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayoutEx;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This class implements the default title for a tab. This is used by ModuleApplet.
 * 
 */
public class DefaultTitleBarFactory implements ITitleBarFactory {

	public JComponent buildTitleBar(ModuleApplet module) {
		return new DefaultTitleBar(module);
	}

	public JComponent buildWaitingPanel(ModuleApplet module) {
		JPanel jp = new JPanel(new StackLayoutEx());
		jp.setBackground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
		JProgressBar jpb = new JProgressBar();
		// The bar is transparent and borderless so the panel's background shows around it.
		jpb.setOpaque(false);
		jpb.setBorderPainted(false);
		jpb.setIndeterminate(true);
		jpb.setStringPainted(true);
		jpb.setString(module.getMessage("pleaseWait"));		
		jp.add(jpb, "center wide"); 
		return jp;
	}
}
