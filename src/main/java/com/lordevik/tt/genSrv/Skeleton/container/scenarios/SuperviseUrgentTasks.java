/*
 * Supervises current failure status on the current-status screen through the status base scenario.
 * It handles the same single failure category as SuperviseRedLeds but sets no column profile of
 * its own.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.FailureStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Supervise status scenario : class for supervising current failure status.
 *
 */
public class SuperviseUrgentTasks extends SupervisionStatusScenario
{

	private static final long serialVersionUID = 7145275699692721775L;
	
	private static final String DESCRIPTION_KEY = "superviseUrgentTasks";

	public SuperviseUrgentTasks()
	{
	    super(DESCRIPTION_KEY);
	}	

	@Override
	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		// Called from the base constructor; the list holds one id, taken from a fresh
		// FailureStatus.
		List<Integer> handledEventCategories = new ArrayList<Integer>();
        
        // handle FailureStatus
		handledEventCategories.add(new FailureStatus().getCatId());

		return handledEventCategories;
	}

    @Override
    protected String getSupervisorDisplayName()
    {
        return STATUS_CURRENT_SUPERVISOR;
    }

}
