/*
 * Sets up an alarm supervision scenario that covers four event classes: security, system, alarm
 * and default. The constructor passes the description key to the parent, which reads this list and
 * the supervisor name to set up its view.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SecurityEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SystemEvent;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeSecurityAlarms extends SupervisionAlarmsScenario {

	private static final long serialVersionUID = -2232758357835249303L;
	private static final String DESCRIPTION_KEY = "analyzeSecurityAlarms";

	public AnalyzeSecurityAlarms()
	{	super(DESCRIPTION_KEY);
	}

	/**
	 * Includes security, system, alarm and default events.
	 */
	protected List<Class<? extends AbstractEvent>> getHandledEventCategories() {
		List<Class<? extends AbstractEvent>> handledEventCategories;
		// A new list is built on every call, so changing one result never affects a later call.
		handledEventCategories = new ArrayList<Class<? extends AbstractEvent>>();
		// The list order is security, system, alarm, default, and each class is added once.
		handledEventCategories.add(SecurityEvent.class);
		handledEventCategories.add(SystemEvent.class);
		handledEventCategories.add(AlarmEvent.class);
		handledEventCategories.add(DefaultEvent.class);
		return handledEventCategories;
	}

	/**
	 * Returns display name of the alarm history supervisor.
	 */
	protected String getSupervisorDisplayName() {
		// Shares the alarm history supervisor with the collection and maintenance scenarios.
		return ALARM_HISTO_SUPERVISOR; 
	}
}
