package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;

/**
 * A class that represents sub modules that are run by other module applets
 */
public class SubModule {

	/**
	 * Id of the parent module, which with the class name decides equality and the hash code.
	 */
	private int m_iParent;
	/**
	 * Access bit mask; it only grows through addAccess and is handed to the instance when it is
	 * created.
	 */
	private int m_iAccess;
	private String m_strClassName;
	private IModule m_impl;
	private Module m_parent;

	public SubModule(String strClassName, int iParent, int iAccess) {
		m_iParent = iParent;
		m_iAccess = iAccess;
		m_strClassName = strClassName;
	}

	public String toString() {
		return m_strClassName;
	}

	/**
	 * Sets the parent module
	 * 
	 * @param parent the parent module
	 */
	void setParent(Module parent) {
		m_parent = parent;
	}

	/**
	 * Adds to the current access rights a new access right.
	 * 
	 * @param iAccess right to add
	 */
	void addAccess(int iAccess) {
		// Rights are merged with OR, so a bit once set cannot be cleared here; for example 1 | 4
		// gives 5.
		m_iAccess |= iAccess;
	}

	int getParentId() {
		return m_iParent;
	}

	/**
	 * Creates the instance of the module.
	 * 
	 * @throws ModuleLoadException if the call fails
	 * @return the module instance
	 */
	IModule createInstance() throws ModuleLoadException {
		// Any failure, whether class lookup, construction, cast or setAccessRight, is wrapped in a
		// ModuleLoadException naming the class.
		try {
			// find the module class
			Class c = Class.forName(m_strClassName);
			// create the implementation of this module
			m_impl = (IModule) c.newInstance();
			m_impl.setAccessRight(m_iAccess);
		} catch (Exception e) {
			throw new ModuleLoadException(m_strClassName, e);
		}
		// set the parent of the implementation
		m_impl.setParent(m_parent.getModuleApplet());
		return m_impl;
	}

	/**
	 * Checks if the object is equal to this module. this objects are "equal" if the
	 * classname and the parent id are equal
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SubModule)) {
			return false;
		}
		SubModule other = (SubModule) obj;
		return other.m_strClassName.equals(m_strClassName) && other.m_iParent == m_iParent;
	}

	public int hashCode() {
		// A parent id of 0 makes every hash 0; that is still consistent with equals, but all such
		// modules fall into the same bucket.
		return m_strClassName.hashCode() * m_iParent;
	}
}
