/*
 * Sets up an alarm supervision scenario for maintenance events and the other-events category. The
 * constructor passes the description key to the parent, which reads the category list and the
 * supervisor name through these overrides.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.MaintenanceEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeMaintenanceActivity extends SupervisionAlarmsScenario {

	private static final long serialVersionUID = 1875015252125140088L;

	private static final String DESCRIPTION_KEY = "analyzeMaintenanceActivity";


	public AnalyzeMaintenanceActivity()
	{	super(DESCRIPTION_KEY);
	}

	/**
	 * Includes maintenance then other events. 
	 */
	protected List<Class<? extends AbstractEvent>> getHandledEventCategories()
	{
		List<Class<? extends AbstractEvent>> handledEventCategories;
		// A new list is built on every call, so changing one result never affects a later call.
		handledEventCategories = new ArrayList<Class<? extends AbstractEvent>>();
		// Maintenance is added before the other-events category.
		handledEventCategories.add(MaintenanceEvent.class);
		handledEventCategories.add(OtherEvent.class);
		return handledEventCategories;
	}

	/**
	 * Returns display name of the alarm history supervisor.
	 */
	protected String getSupervisorDisplayName() {
		return ALARM_HISTO_SUPERVISOR; 
	}

}
