package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;

import java.util.LinkedList;
import java.util.List;

/**
 * This class encapsulate the ModuleApplet instances for the application. This class factor the class name, the id,
 * the access rights and the sub modules. It provide instance of the module lazily.
 * 
 * 
 */
public class Module {

	/** The complete class name of this module */
	private String m_strClassName;

	/** The id of this module */
	private int m_id;

	/** The instance of the ModuleApplet */
	private IModule m_impl;

	/** The access rights */
	private int m_iAccess = 0;

	/** List of the associated SubModule */
	private List<SubModule> m_subModules = new LinkedList<SubModule>();

	/** Is the ModuleApplet visible ? */
	private boolean m_isVisible = true;

	/**
	 * The id stays 0 unless setId is called before the first call to getImpl.
	 */
	@Deprecated
	public Module(String strClassName) throws ModuleLoadException {
		this.m_strClassName = strClassName;
	}

	public Module(IModuleDescriptor modDesc) {
		this.m_strClassName = modDesc.getClassName();
		this.m_id = modDesc.getId();
	}

	/**
	 * @param id
	 *           the new id to set
	 */
	@Deprecated
	public void setId(int id) {
		m_id = id;
	}

	/**
	 * Get module id.
	 * 
	 * @return module id.
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Does this module provide a GUI.
	 * 
	 * @return true if this modue has a GUI
	 */
	public boolean hasDisplayZone() {
		// Asking for the applet creates the module instance if it does not exist yet.
		ModuleApplet ma = getModuleApplet();
		return ma != null && ma.hasDisplayZone();
	}

	/**
	 * A generic ModuleApplet.
	 */
	public IModule getModule() {
		return getImpl();
	}

	/**
	 * Get module applet.
	 * 
	 * @return module applet or null if this module does not provide a GUI
	 */
	public ModuleApplet getModuleApplet() {
		// A module instance that is not a ModuleApplet has no GUI, so callers get null.
		if (getImpl() instanceof ModuleApplet) {
			return (ModuleApplet) getImpl();
		}
		return null;
	}

	/**
	 * Get the complete class name of this module.
	 * 
	 * @return class name
	 */
	public String getClassName() {
		return m_strClassName;
	}

	/**
	 * Define the kind of access.
	 * 
	 * @param iLevel
	 *           is RW, RO or No Access.
	 */
	void setAccessRight(int iLevel) {
		m_iAccess = iLevel;
		// getImpl instantiates the module on first use, so setting rights forces it to load.
		getImpl().setAccessRight(iLevel);
	}

	/**
	 * Add a subModule with it's access rights.
	 * 
	 * @param subModule
	 *           submodules description
	 */
	void addSubModule(SubModule subModule) {
		getImpl().addSubModule(subModule);
		// The sub module is kept so it can be passed again to an instance recreated after exit().
		m_subModules.add(subModule);
	}

	/**
	 * Perform settings or internal states initialisation prior using it.
	 */
	void init() {
		try {
			// The cast throws for modules without a GUI, and that error goes to the exception
			// handler.
			ModuleApplet ma = (ModuleApplet) getImpl();
			Main.debug("Calling init for " + m_strClassName);
			ma.start();
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
	}

	/**
	 * Release connections and allocated resources. Save settings from memory to do not loose informations.
	 */
	void exit() {
		if (m_impl != null) {
			ModuleApplet ma = getModuleApplet();
			if (ma != null) {
				ma.exit();
				// Clearing the instance makes the next getImpl create a fresh one, which then
				// receives the stored id, sub modules and access rights again.
				m_impl = null;
			}
		}
	}

	public boolean askForExit() {
		if (m_impl != null) {
			ModuleApplet ma = getModuleApplet();
			if (ma != null) {
				return ma.askForExit();
			}
		}
		// With no loaded instance or no GUI there is nothing to refuse exit, so exit is allowed.
		return true;
	}

	/**
	 * Is the modeule has some content to display ?
	 * 
	 * @return true default. If the user has no access right, then nothing is dispplyaed, so the module is not visible.
	 */
	public boolean isModuleVisible() {
		return m_isVisible;
	}

	/**
	 * Set if we have something to display.
	 * 
	 * @param visible
	 *           false if the initialisation has faild somehow and we do not want to show the UI.
	 */
	public void setModuleVisible(boolean visible) {
		m_isVisible = visible;
	}

	/**
	 * Before change LaF, relfect changing it in the GUI.
	 * 
	 */
	protected void fireBeforeChangeLAF() {
		ModuleApplet ma = (ModuleApplet) getImpl();
		ma.fireBeforeChangeLAF();
	}

	/**
	 * After change LaF, relfect changing of the width and height.
	 * 
	 */
	protected void fireAfterChangeLAF() {
		ModuleApplet ma = (ModuleApplet) getImpl();
		ma.fireAfterChangeLAF();
	}

	/**
	 * Lazily creates the module by reflection through its no-argument constructor, then reapplies
	 * the stored id, sub modules and rights in that order. On failure the exception is handled and
	 * null is returned, so the next call tries again.
	 */
	private IModule getImpl() {
		if (m_impl == null) {
			try {
				m_impl = (IModule) Class.forName(m_strClassName).newInstance();
				m_impl.setId(m_id);
				for (SubModule sm : m_subModules) {
					m_impl.addSubModule(sm);
				}
				m_impl.setAccessRight(m_iAccess);
			} catch (Exception e) {
				ApplicationContext.handleException(e);
			}
		}
		return m_impl;
	}

}
