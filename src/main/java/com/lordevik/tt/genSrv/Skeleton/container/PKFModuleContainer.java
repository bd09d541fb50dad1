package com.lordevik.tt.genSrv.Skeleton.container;

import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfTabbedPaneModuleContainer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Module container used by Main outside expert mode: the PKF tabbed pane container, with the name
 * of the current action shown above the modules, and the scenario context of {@link IPKFContainer}.
 */
public class PKFModuleContainer extends PkfTabbedPaneModuleContainer implements IPKFContainer {

	private final JPanel m_panel = new JPanel(new BorderLayout());

	/**
	 * A single space keeps the label one line high before any action name is set.
	 */
	private final JLabel m_lblAction = new JLabel(" ");

	private String m_currentScenarioID;

	public PKFModuleContainer() {
		m_lblAction.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		m_panel.add(m_lblAction, BorderLayout.NORTH);
		// The call goes to super explicitly because getComponent is overridden below to return
		// m_panel. Calling the override would add the panel into itself.
		m_panel.add(super.getComponent(), BorderLayout.CENTER);
	}

	public Component getComponent() {
		return m_panel;
	}

	/**
	 * The skeleton's bundle: the one Main translates its own texts with.
	 */
	public TranslatableBundle getBundle() {
		// A new bundle is built on each call, so callers do not share one instance.
		return new TranslatableBundle(new JPackage(Main.class));
	}

	public ModuleApplet getModuleApplet(Class<?> moduleAppletClass) {
		for (ModuleApplet ma : getModules()) {
			// isInstance also matches subclasses. The first match in getModules order wins.
			if (moduleAppletClass.isInstance(ma)) {
				return ma;
			}
		}
		return null;
	}

	public void setCurrentActionName(String name) {
		m_lblAction.setText(name);
	}

	public String getCurrentScenarioID() {
		return m_currentScenarioID;
	}

	public void setCurrentScenarioID(String descriptionKey) {
		m_currentScenarioID = descriptionKey;
	}
}
