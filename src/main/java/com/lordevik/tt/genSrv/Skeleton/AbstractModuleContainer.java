package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * TabbedPaneContainer for ModuleApplet.
 */
public abstract class AbstractModuleContainer implements IModuleContainer {

	/** Index of the current displayed ModuleApplet */
	private int m_iCurrentSelectedMA = 0;

	/** Link between an index (key) and a ModuleApplet */
	private Map<Integer, ModuleApplet> m_mapIndexToMA = new HashMap<Integer, ModuleApplet>();

	/** Link between a module's class a ModuleApplet index */
	private Map<Class<?>, Integer> m_mapClassModuleToIndex = new HashMap<Class<?>, Integer>();

	/** List of all modules */
	private List<ModuleApplet> m_lMa = new LinkedList<ModuleApplet>();

	protected int getCurrentSelectedIndex() {
		return m_iCurrentSelectedMA;
	}

	public void addModuleApplet(ModuleApplet ma, Component c) {
		implAddModuleApplet(ma, c);
		int iTabIndex = ma.getId();
		m_mapIndexToMA.put(Integer.valueOf(iTabIndex), ma);
		m_mapClassModuleToIndex.put(ma.getClass(), Integer.valueOf(iTabIndex));
		// The first module registered becomes the selected one, and it is notified before being
		// added to the list.
		if (m_mapIndexToMA.size() == 1) {
			m_iCurrentSelectedMA = iTabIndex;
			ma.setSelected(true);
		}
		m_lMa.add(ma);
	}

	protected abstract void implAddModuleApplet(ModuleApplet ma, Component c);

	public void removeModuleApplet(int index) {
		if (index < 0) {
			return;
		}
		ApplicationContext.debug(1L, "REMOVING module " + index);
		// 1. remove the applet from the tabs
		implRemoveModuleApplet(index);

		// 2. tell the modules the tab is being closed
		Main.g_modules.exit(index);

		// 3. remove references
		ModuleApplet ma = m_mapIndexToMA.remove(Integer.valueOf(index));
		// Assumes index was registered. An unknown index returns null from the map and throws
		// here, after the tab and modules have already been told to close.
		m_mapClassModuleToIndex.remove(ma.getClass());
		m_lMa.remove(ma);
	}

	protected abstract void implRemoveModuleApplet(int index);

	public ModuleApplet getSelectedMA() {
		return m_mapIndexToMA.get(Integer.valueOf(m_iCurrentSelectedMA));
	}

	public List<ModuleApplet> getModules() {
		// A copy is returned, so callers can iterate while modules are added or removed.
		return new LinkedList<ModuleApplet>(m_lMa);
	}

	public ModuleApplet selectModuleApplet(Class moduleClass) {
		Integer idx = m_mapClassModuleToIndex.get(moduleClass);
		if (idx == null) {
			return null;
		}
		return selectModuleApplet(idx.intValue());
	}

	public ModuleApplet selectModuleApplet(int index) {
		ModuleApplet moduleGot = selectModuleAppletFromMap(index);
		if (moduleGot != null) {
			return moduleGot;
		}
		// module is not in map, lets try and add it
		Main.g_modules.init(index);
		return selectModuleAppletFromMap(index);
	}

	/**
	 * Selects the module registered at the given index.
	 * 
	 * @param index index of the module
	 * @return the selected module, or null if none is registered at this index
	 */
	private ModuleApplet selectModuleAppletFromMap(int index) {

		if (index < 0) {
			return null;
		}

		if (m_mapIndexToMA.containsKey(index)) {
			implSelectModuleApplet(index);
			return fireSelectedModule(index);
		}

		return null;
	}

	protected abstract boolean implSelectModuleApplet(int index);

	/**
	 * Calls {@link ModuleApplet#setSelected(boolean) setSelected(false)} on the old
	 * module, and {@link ModuleApplet#setSelected(boolean) setSelected(true)} on the
	 * new module, so that modules are notified of being selected.
	 */
	protected ModuleApplet fireSelectedModule(int newIndex) {
		// The previous selection is deselected before the index moves, so at most one module is
		// ever marked selected.
		ModuleApplet ma = m_mapIndexToMA.get(Integer.valueOf(m_iCurrentSelectedMA));
		if (ma != null) {
			ma.setSelected(false);
		}
		m_iCurrentSelectedMA = newIndex;
		ma = m_mapIndexToMA.get(Integer.valueOf(m_iCurrentSelectedMA));
		if (ma != null) {
			ma.setSelected(true);
		}
		return ma;
	}

	public void removeAll() {
		// Only the bookkeeping is cleared. The tabs and the current index are left as they were.
		m_mapClassModuleToIndex.clear();
		m_mapIndexToMA.clear();

		m_lMa.clear();
	}

	public void initDone() {
		// nothing by default
	}

	/**
	 * @see IModuleContainer#getCurrentScenarioID()
	 */
	public String getCurrentScenarioID() {
		return null;
	}

	/**
	 * @see IModuleContainer#setCurrentScenarioID(String)
	 */
	public void setCurrentScenarioID(String descriptionKey) {
		/* do nothing */ }

}
