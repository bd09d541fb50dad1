package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;

/**
 * Class used as model of list region of this module
 */
public class FdpItem {
	// ***********************************************
	// ATTRIBUTES
	// ***********************************************
	/**
	 * associated class
	 */
	private Class m_className;

	/**
	 * description of resource
	 */
	private String m_strDesc;

	// ***********************************************
	// CONSTRUCTOR
	// ***********************************************
	/**
	 * Constructor
	 *
	 * @param factory
	 *            a Fdp factory
	 */
	public FdpItem(final IFdpFactory factory) {
		m_className = factory.getObjectEditionClass();

		// can intanciat ?
		IFdp fdp = null;

		try {
			// This test instance checks at construction that the class can be instantiated, so
			// buildFdp should not fail later.
			fdp = (IFdp) m_className.newInstance();

			m_strDesc = factory.getGUIContext().getTypeDescription();

		} catch (final Exception e) {
			// Any failure, including one in the GUI context lookup, becomes
			// IllegalArgumentException; fdp is always null here when the instantiation itself
			// failed.
			throw new IllegalArgumentException("class of Fdp (" + fdp
					+ ") invalid, can not instanciate " + m_className
					+ ", exception thrown =" + e);
		}
	}

	// ***********************************************
	// PUBLIC INTERFACE
	// ***********************************************
	/**
	 * Class name for this Fdp
	 *
	 * @return the runtime class associated to this Item
	 */
	public Class geClassFdp() {
		return m_className;
	}

	/**
	 * Build FDP associated
	 *
	 * @return a new Fdp, or null if it can not be instantiated
	 */
	public IFdp buildFdp() {
		try {
			// A new instance is built on each call; callers must handle null when it fails.
			return (IFdp) m_className.newInstance();
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Gets a textual representation the Object
	 *
	 * @return a textual representation the Object
	 */
	public String toString() {
		// This is null if the factory returned no description.
		return m_strDesc;
	}
}
