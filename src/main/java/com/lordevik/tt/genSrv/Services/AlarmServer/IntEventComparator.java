/*
 * Orders events by device timestamp, breaking ties by event class and then by event type id, so
 * events at the same instant sort in a fixed sequence.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultEvent;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class IntEventComparator implements Comparator<IIntEvent>{

	// Order of event classes for events with the same date. Lowest index appears first.
	private static final Class<?>[] EVENT_ORDER = {
		AlarmEvent.class,
		DefaultEvent.class,
		AlarmCancelEvent.class,
		DefaultCancelEvent.class
	};
	
	public boolean equals(Object obj) {
		return false;
	}

	public int compare(IIntEvent o1, IIntEvent o2) {
			int result = o1.getDateTD().compareTo(o2.getDateTD());
			if (result == 0){
				List<Class<?>> codeList = Arrays.asList(EVENT_ORDER);
				// indexOf matches the exact class, so an unlisted class, even a subclass of a
				// listed one, gets -1 and sorts first.
				Integer ind1 = codeList.indexOf(o1.getClass());
				Integer ind2 = codeList.indexOf(o2.getClass());
				// Same date: AlarmEvent at index 0 comes before AlarmCancelEvent at index 2.
				result = ind1.compareTo(ind2);
				
				if (0 == result){
					result = ((Integer)o1.getEventTypeId()).compareTo(o2.getEventTypeId());
				}
			}
			
			return result;
	}
}
