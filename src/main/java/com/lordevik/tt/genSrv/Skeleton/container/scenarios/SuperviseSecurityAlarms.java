/*
 * Supervises current alarms of four event kinds on the current-alarm screen. On selection, the
 * alarm base scenario walks the server's event-type tree and keeps each category node whose
 * category class is in the list built here. It then adds all of that node's event types to the
 * filter.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SecurityEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.SystemEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Supervise alarms scenario : class for supervising current security, system, alarm and default events.
 *
 */
public class SuperviseSecurityAlarms extends SupervisionAlarmsScenario
{

    private static final long serialVersionUID = 3908062492507301555L;

    private static final String DESCRIPTION_KEY = "superviseSecurityAlarms";
    
	public SuperviseSecurityAlarms()
	{
	    super(DESCRIPTION_KEY);
	}	
	
	@Override
	protected List<Class<? extends AbstractEvent>> getHandledEventCategories()
	{
		// Runs from the base constructor, so it must not read instance fields. The order of
		// entries does not matter, since the list is only checked with contains.
		List<Class<? extends AbstractEvent>> handledEventCategories = new ArrayList<Class<? extends AbstractEvent>>();
        
		// handle SecurityEvent, SystemEvent, AlarmEvent and DefaultEvent
		handledEventCategories.add(SecurityEvent.class);
		handledEventCategories.add(SystemEvent.class);
		handledEventCategories.add(AlarmEvent.class);
		handledEventCategories.add(DefaultEvent.class);
		
		return handledEventCategories;
	}

    @Override
    protected String getSupervisorDisplayName()
    {
        return ALARM_CURRENT_SUPERVISOR;
    }
	
}
