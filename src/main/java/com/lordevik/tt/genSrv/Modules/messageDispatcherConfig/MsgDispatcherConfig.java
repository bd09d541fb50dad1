/*
 * Groups the message-dispatcher configuration editors as tabs of a TabContainer, with the tabs on
 * top over an ivory background. indexOfModule fixes where JobEditor, AddressEditor and
 * FilterEditor appear, and main starts the container as a standalone application.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address.AddressEditor;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.TabContainer;

import java.awt.Font;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class MsgDispatcherConfig extends TabContainer
{
	final static Font g_fontBold = new Font("dialog", Font.BOLD, 12); 

	/**
	 * Classes are compared for equality, so a subclass of these editors falls through to the
	 * superclass; JobEditor is tab 0, AddressEditor 1, FilterEditor 2.
	 */
	protected int indexOfModule(Class clazz) {
		if (clazz.equals(JobEditor.class)) {
			return 0;
		} else if (clazz.equals(AddressEditor.class)) {
			return 1;
		} else if (clazz.equals(FilterEditor.class)) {
			return 2;
		} else {
			return super.indexOfModule(clazz);
		}
	}


	/**
	 * @see com.lordevik.tt.genSrv.Skeleton.TabContainer#init()
	 */
	public void init() throws Exception {
		super.init();
		getTabPanContainer().setBackground(ColorUtils.IVORY);
		getTabPanContainer().getTabbedPane().setTabPlacement(JTabbedPane.TOP);
	}

	public static void main(String[] args) 
	{
		MsgDispatcherConfig msgDispatcherConfig = new MsgDispatcherConfig();
		try {
			msgDispatcherConfig.initStandalone(args);
			Main.g_mainFrame.setSize(800, 600);
			Main.g_mainFrame.pack();
			// Reapplies the current look and feel to every component of the main frame after it
			// has been sized.
			SwingUtilities.updateComponentTreeUI(Main.g_mainFrame);
		}catch (Exception ex) {
			// Any startup failure is handed to ApplicationContext instead of escaping main.
			ApplicationContext.handleException(ex);
		}
	}
	
	public int getMaximunAccessRight() {
		return 0;
	}
	
	/**
	 * Initializes Service manager connection
	 */
	protected void initStandalone2() throws Exception
	{
		// Initialises the service manager connection from this container's property reader.
		ServiceManagerConnection.init(this.getPropertyReader());
	}

}
