/*
 * Sets up an alarm supervision scenario limited to collect and enforcement events. The constructor
 * passes the description key to the parent, which reads the category list and the supervisor name
 * through the two overrides.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.CollectEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.EnforcementEvent;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeCollectionActivity extends SupervisionAlarmsScenario {

	private static final long serialVersionUID = 8133480911458902093L;
	private static final String DESCRIPTION_KEY = "analyzeCollectionActivity";
	
	public AnalyzeCollectionActivity()
	{	super(DESCRIPTION_KEY);
	}

	/**
	 * Includes collect alarm then enforcement.
	 */
	protected List<Class<? extends AbstractEvent>> getHandledEventCategories() {
		List<Class<? extends AbstractEvent>> handledEventCategories;
		// A new list is built on every call, so changing one result never affects a later call.
		handledEventCategories = new ArrayList<Class<? extends AbstractEvent>>();
		// Categories are given as event classes, not ids; collect is added before enforcement.
		handledEventCategories.add(CollectEvent.class);
		handledEventCategories.add(EnforcementEvent.class);
		return handledEventCategories;
	}

	/**
	 * Returns display name of the alarm history supervisor.
	 */
	protected String getSupervisorDisplayName() {
		return ALARM_HISTO_SUPERVISOR; 
	}
}
