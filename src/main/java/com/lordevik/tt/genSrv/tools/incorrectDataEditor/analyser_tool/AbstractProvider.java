package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider of objects declared in the ini file.<br>
 * Each group under the handler type key names the class of an object (e.g.
 * <code>analyser.1=com.x.FrameAnalyser</code>). On first use, each object is created by
 * <code>getInstance</code>, initialized by <code>initObject</code> with the properties of its
 * group, and registered under the keys returned by <code>getKeys</code>.
 */
public abstract class AbstractProvider {

	private PropertyReader m_pr;

	private String m_handlerType;

	private HostContext m_host;

	private Map m_objects;

	/**
	 * @param pties property reader holding the groups of the handler type
	 * @param handlerType key of the groups (e.g. "analyser")
	 * @param host host of the created objects
	 */
	public AbstractProvider(PropertyReader pties, String handlerType, HostContext host) {
		m_pr = pties;
		m_handlerType = handlerType;
		m_host = host;
	}

	/**
	 * Gets the object registered under a key.
	 * @param key the key (usually the full class name of the handled objects)
	 * @return the object, or null if none is registered under this key
	 */
	public Object getObject(Object key) {
		// The groups are read on the first lookup, not in the constructor, so getInstance
		// overrides can use subclass fields assigned after super() returns.
		if (m_objects == null) {
			m_objects = new HashMap();
			load();
		}
		return m_objects.get(key);
	}

	private void load() {
		// For each group the order is: create, then initObject, then getKeys, so a handler may
		// derive its keys from its group's properties.
		PropertyReader.PropertyGroup[] grps = m_pr.getAsGroups(m_handlerType);
		for (int i = 0; i < grps.length; i++) {
			String className = grps[i].getMasterValue();
			try {
				Object obj = getInstance(Class.forName(className));
				// Null means creation failed and was already reported; the group is skipped.
				if (obj != null) {
					initObject(obj, grps[i].getPropertyReader());
					Object[] keys = getKeys(obj);
					for (int j = 0; j < keys.length; j++) {
						// Null keys are skipped; for a duplicate key, the later group replaces the
						// earlier one.
						if (keys[j] != null)
							m_objects.put(keys[j], obj);
					}
				}
			} catch (ClassNotFoundException e) {
				// A missing class is reported and skipped, and the other groups still load. Only
				// this exception is caught; others from initObject or getKeys propagate.
				ApplicationContext.handleException(e, m_handlerType + " named " + className + " not found", 1);
			}
		}
	}

	public PropertyReader getPropertyReader() {
		return m_pr;
	}

	public String getHandlerType() {
		return m_handlerType;
	}

	public HostContext getHost() {
		return m_host;
	}

	/**
	 * @param obj an object created by this provider
	 * @return the keys the object is registered under
	 */
	protected abstract Object[] getKeys(Object obj);

	/**
	 * @param objClass class named in the ini file
	 * @return a new instance of the class, or null if it could not be created
	 */
	protected abstract Object getInstance(Class objClass);

	/**
	 * @param obj the created object
	 * @param pties the properties of its group
	 */
	protected abstract void initObject(Object obj, PropertyReader pties);
}
