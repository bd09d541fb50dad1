/*
 * Keeps alarm objects keyed by their timestamp so they can be read back in ascending time order.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class AlarmObjectList extends PkgObject {
	
	private static final long serialVersionUID = -3592267831843816248L;
	
	/**
	 * Alarms that share a timestamp share one list and keep their insertion order. A TreeMap with
	 * natural ordering throws NullPointerException on a null key, so add needs a set date.
	 */
	SortedMap<Timestamp, List<IAlarmObject>> m_alarmObjectsList = new TreeMap<Timestamp, List<IAlarmObject>>();

	public void add(AlarmObject alarmObj) {
		Timestamp key = alarmObj.getDateTD();
		List<IAlarmObject> val;
		if (m_alarmObjectsList.containsKey(key)) {
			val = m_alarmObjectsList.get(key);
		} else {
			val = new ArrayList<IAlarmObject>();
		}
		val.add(alarmObj);
		m_alarmObjectsList.put(key, val);
	}

	/**
	 * Builds a new collection on each call: earlier timestamps come first, and insertion order
	 * holds within one timestamp. For example, alarms added at t2, t1, t2 come back as t1, then
	 * both t2 alarms in the order they were added.
	 */
	public Collection<IAlarmObject> getAlarmObjectList () {
		Collection<IAlarmObject> res = new ArrayList<IAlarmObject>();
		Iterator<List<IAlarmObject>> iter = m_alarmObjectsList.values().iterator();
		while (iter.hasNext()) {
			List<IAlarmObject> element = iter.next();
			res.addAll(element);
		}
		return res;
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("AlarmObjectList");
		return str.toString();
	}
	
	public String toString () {
		StringBuffer str = new StringBuffer("");
		Iterator<IAlarmObject> iter = getAlarmObjectList().iterator();
		while (iter.hasNext()) {
			// The cast holds because add accepts only AlarmObject.
			AlarmObject element = (AlarmObject) iter.next();
			str.append(element);
			str.append(" / ");
		}
		return str.toString();
	}
	
}
