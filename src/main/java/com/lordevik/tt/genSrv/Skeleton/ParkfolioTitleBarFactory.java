/*
 * A title-bar factory whose waiting panel is sized to the module container's current size and
 * holds a started progress animation showing the module's localised please-wait message, with
 * everything else inherited from `DefaultTitleBarFactory`.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.DeviceProgressPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ParkfolioTitleBarFactory extends DefaultTitleBarFactory {

	@Override
	public JComponent buildWaitingPanel(ModuleApplet module) {
		JPanel waitpanel = new JPanel(new BorderLayout());
		waitpanel.setSize(MainFrame.getModuleContainer().getComponent().getSize());
		DeviceProgressPanel progress = new DeviceProgressPanel(waitpanel, 3, module.getMessage("pleaseWait"));
		waitpanel.add(progress, BorderLayout.CENTER);
		progress.start();
		return waitpanel;
	}
}
