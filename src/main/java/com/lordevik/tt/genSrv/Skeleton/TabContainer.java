package com.lordevik.tt.genSrv.Skeleton;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Derivate some base functionality from ModuleApplet with the intention to
 * handle some tab stuff when implementing a view with tabsheets.
 */
public abstract class TabContainer extends ModuleApplet {

	private TabbedPaneModuleContainer m_tabPaneModuleContainer = new TabbedPaneModuleContainer();

	protected TabbedPaneModuleContainer getTabPanContainer() {
		return m_tabPaneModuleContainer;
	}

	/**
	 * Places the sub modules in the tab container, orders them by
	 * indexOfModule(Class) and starts them in that order.
	 */
	public void start() {
		super.start();
		List<ModuleApplet> l = new LinkedList<ModuleApplet>();
		// Every sub module must be a ModuleApplet, because the cast below fails otherwise.
		Collection modules = getSubModules();
		Iterator i = modules.iterator();
		while (i.hasNext()) {
			ModuleApplet m = (ModuleApplet) i.next();
			m.setModuleContainer(m_tabPaneModuleContainer);
			// Clamping to the current size lets each module go in at its requested slot, or at the
			// end if fewer modules are placed so far. The final order therefore depends on the
			// order in which they arrive, e.g. indices 2, 0 give [first, second] then [second,
			// first].
			l.add(Math.min(indexOfModule(m.getClass()), l.size()), m);
		}
		for (ModuleApplet ma : l) {
			// Modules start only after all of them are ordered, so their start order matches the
			// tab order.
			ma.start();
		}
	}

	/**
	 * Layout initialization
	 */
	public void init() throws Exception {
		super.init();
		// Use a BorderLayout
		setLayout(new BorderLayout());
		// Place the tab container in the center
		add("Center", m_tabPaneModuleContainer.getComponent());
	}

	/**
	 * Calls exit for all sub modules
	 */
	public void exit() {
		// Unlike start(), this runs in collection order and does not call super.exit().
		final Collection modules = getSubModules();
		final Iterator i = modules.iterator();
		while (i.hasNext()) {
			final ModuleApplet m = (ModuleApplet) i.next();
			m.exit();
		}
	}

	/**
	 * Returns the tab position of a sub module; derived classes override this
	 * to specify the order of the subviews
	 */
	protected int indexOfModule(Class moduleClass) {
		// MAX_VALUE is clamped to the list size in start(), so each module is appended.
		return Integer.MAX_VALUE; // appends the module, keeping the order of the sub modules
	}


}
