package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.container.IPKFContainer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Day on the job we face some kind of scenario in which the operator configure a
 * device doing this and that then take a look at something. <br>
 * This is what is formalized in this class. this class is just a template for
 * what has to be done to implement this. <br>
 * Our task to implement is to set the other filters necessary as to fit what the
 * operator is likely to want to see. <br>
 * @see DefaultUniverseScenario
 */
public abstract class AbstractUniverseScenario extends AbstractAction {

	private static final long serialVersionUID = 8009159594857011247L;

	/**
	 * this gives the description of the scenario.
	 * @return String a description of the scenario on _screen_!!!
	 */
	abstract public String getDescription();

	/**
	 * this gives the description key of the scenario.
	 * @return a key to the scenario description translated in a localized message
	 */
	abstract public String getDescriptionKey();

	private TranslatableBundle m_bundle;

	/**
	 * this are useful for basing the management of this by the container.
	 */
	private IPKFContainer m_container;

	private ModuleApplet m_applet;

	/**
	 * @return Returns the bundle.
	 */
	protected TranslatableBundle getBundle() {
		return m_bundle;
	}

	/**
	 * the main container and main points of access/interaction of a scenario
	 * is the ModuleApplet. This is normally what customizes a scenario to a
	 * special application.
	 * @return Returns the moduleApplet.
	 */
	public ModuleApplet getModuleApplet() {
		return m_applet;
	}

	/**
	 * See comment for getModuleApplet.
	 * @param applet The moduleApplet to set.
	 * @see #getModuleApplet()
	 */
	public void setModuleApplet(ModuleApplet applet) {
		// Setting the applet blocks until its custom initialisation is done, so later calls on the
		// applet see a ready module. Passing null clears the applet and skips the wait.
		m_applet = applet;
		if (m_applet != null) {
			m_applet.waitForCustomInitDone();
		}
	}

	/**
	 * @return the screen whose filters are managed by this scenario, or null.
	 */
	abstract public IFiltersManager getDisplayScreen();

	/**
	 * Sets the container and takes its bundle.
	 * @param container
	 */
	public void setContext(IPKFContainer container) {
		// The container must not be null: its bundle is read before it is stored, so a null
		// container throws here and leaves both fields unchanged.
		m_bundle = container.getBundle();
		m_container = container;
	}

	/**
	 * @return Returns the container.
	 */
	public IPKFContainer getContext() {
		return m_container;
	}

	/**
	 * Facade getModuleApplet.
	 * @param moduleAppletClass
	 * @return the applet
	 * @see com.lordevik.tt.genSrv.Skeleton.container.IPKFContainer#getModuleApplet(Class)
	 */
	public ModuleApplet getModuleAppletWithClass(Class<?> moduleAppletClass) {
		// Needs setContext to have been called first, otherwise the container is still null.
		return m_container.getModuleApplet(moduleAppletClass);
	}

	/**
	 * Pop-up a dialog box with a "no permission".
	 */
	public void showDlgNoRights() {
		JOptionPane.showMessageDialog(
				Main.g_mainFrame,
				m_bundle.getMessage("noSuchPrivilegesToShowThisModuleApplet"),
				m_bundle.getMessage("noSuchPrivilegesToShowThisModuleApplet.title"),
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/** 
	 * Sets the action name and the scenario id on the container and applies the default profile.
	 */
	public void displayModuleApplet()
	{	if (getModuleApplet() == null) {
			// if there are no rights, message but do not modify what is on the screen.
			showDlgNoRights();
			// A null applet stands for missing rights, so the current screen, action name and
			// scenario id stay as they were.
			return;
		} else {
			// and if there is some rights, "out with the old".
			// we can set details when there is some rights.
			m_container.setCurrentActionName(getDescription());
			// The scenario id uses the original key rather than the display text, so a subclass
			// that overrides this key changes the id but not the shown name.
			m_container.setCurrentScenarioID(getOriginalDescriptionKey());

			// forcing the initialization of the display panel.
			IFiltersManager displayPanel = getDisplayScreen();
			if (displayPanel != null) {
				// Scenarios without a filter screen return null here and keep whatever filters are
				// already shown.
				displayPanel.getFiltersManager().applyDefaultProfile();
			}
		}
	}
	
	/**
	 * Selects the module applet in the container, if there is one.
	 */
	public void showModuleApplet()
	{
		if (getModuleApplet() != null) {
			// With no applet this does nothing; the no-rights dialog has already been shown by
			// displayModuleApplet.
			m_container.selectModuleApplet(getModuleApplet().getId());
		}
	}

	/**
	 * @return the original description key. In some case it may be modified to provide 
	 * the true description, in such case this method returns the real description 
	 */
	protected String getOriginalDescriptionKey() {
		return getDescriptionKey();
	}
	
	/**
	 * This is the the top of the cycle. After doing this we take a look at the result.
	 * @see javax.swing.AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Any failure in execute skips the selection of the applet and is routed to the
		// overridable handler, so the action never throws out to Swing.
		try {
			execute();
			
			showModuleApplet();
		} catch (Exception ex) {
			handleException(ex);
		}
	}

	protected void handleException(Exception ex) {
		ApplicationContext.handleException(ex);
	}

	/**
	 * Implementations are expected to obtain the applet and then display it; actionPerformed
	 * selects it afterwards.
	 */
	abstract public void execute() throws Exception;

	abstract public void initModuleApplet();
}
