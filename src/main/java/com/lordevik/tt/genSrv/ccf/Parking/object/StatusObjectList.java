/*
 * Holds at most one status object per status type, keyed by the type each object reports. Callers
 * add objects, look them up by type, or pull out only those whose type is an indicator.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class StatusObjectList
 */
public class StatusObjectList extends PkgObject {

	private static final long serialVersionUID = 1L;

	Map<StatusObjectType, StatusObject> m_statusObjectsMap;

	/**
	 * Constructeur
	 */
	public StatusObjectList() {
		super();
		m_statusObjectsMap = new HashMap<StatusObjectType, StatusObject>();
	}

	/**
	 * A second object for the same type is rejected with a checked Exception rather than
	 * overwriting, so the first one added stays in the map.
	 */
	public void add(StatusObject statusObj) throws Exception {
		if (m_statusObjectsMap.containsKey(statusObj.getStatusType()))
			throw new Exception(
					"A StatusObject of this StatusType already exists in the StatusObjectList");
		m_statusObjectsMap.put(statusObj.getStatusType(), statusObj);
	}

	public boolean containsKey(StatusObjectType key) {
		return m_statusObjectsMap.containsKey(key);
	}

	public StatusObject get(StatusObjectType key) {
		return m_statusObjectsMap.get(key);
	}

	/**
	 * Builds a new list on each call; its order follows HashMap iteration, not the order in which
	 * objects were added.
	 */
	public Collection<StatusObject> getStatusIndicatorObjectList() {
		List<StatusObject> result = new ArrayList<StatusObject>();

		StatusObjectType key;
		Iterator<StatusObjectType> iter = m_statusObjectsMap.keySet()
				.iterator();

		while (iter.hasNext()) {
			key = iter.next();
			if (key.isIndicator()) {
				result.add(m_statusObjectsMap.get(key));
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription() {
		StringBuffer str = new StringBuffer();

		str.append("StatusObjectList"); //$NON-NLS-1$

		return str.toString();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Each status is followed by " / " and the class label ends the string, so an empty list
		// prints just "StatusObjectList".
		StringBuffer str = new StringBuffer(""); //$NON-NLS-1$
		Iterator<StatusObject> iter = m_statusObjectsMap.values().iterator();
		while (iter.hasNext()) {
			StatusObject element = iter.next();
			str.append(element);
			str.append(" / "); //$NON-NLS-1$
		}

		str.append("StatusObjectList");
		return str.toString();
	}
}
