package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;

/**
 * 
 * This class is the base screen for the ModuleApplet. It holds the menu container related to the screen.
 * 
 */
public abstract class ModuleAppletSubScreen extends JSplitPaneI18N implements IMAScreen {

	private static final long serialVersionUID = 731233217780156124L;

	/** indicates whether GUI has been initialized */
	private boolean m_bguiInitialized = false;

	/** Main frame menu */
	protected MenuContainer m_menu = null;

	/**
	 * Indicates whether GUI has been initialized.
	 * 
	 * @return if GUI has been initialized
	 */
	public boolean isGuiInitialized() {
		return m_bguiInitialized;
	}

	/**
	 * Mark the GUI as initialized.
	 * 
	 */
	public void setGuiInitialized() {
		// Implementations of initGUI must call this at their end, otherwise isGuiInitialized stays
		// false.
		m_bguiInitialized = true;
	}

	/**
	 * menu related to this screen.
	 * 
	 */
	public MenuContainer getMenu() {
		// Null unless a subclass assigns m_menu.
		return m_menu;
	}

	/**
	 * Release resources. Release connections if it is needed.
	 * 
	 */
	public abstract void exit();

}
