/*
 * Supervises current system status: the status base scenario keeps only the system category of the
 * server's status-type tree and sends the result to the current-status screen.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.SystemStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Supervise status scenario : class for supervising current system status.
 *
 */
public class SuperviseSystemTasks extends SupervisionStatusScenario
{
    private static final long serialVersionUID = -3904698518032596132L;

    private static final String DESCRIPTION_KEY = "superviseSystemTasks";
    
    public SuperviseSystemTasks()
	{
	    super(DESCRIPTION_KEY);
	}	
	
	@Override
	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		// Called from the base constructor, so only a fresh SystemStatus supplies the single
		// category id.
		List<Integer> handledEventCategories = new ArrayList<Integer>();
        
        // handle SystemStatus
		handledEventCategories.add(new SystemStatus().getCatId());

		return handledEventCategories;
	}

    @Override
    protected String getSupervisorDisplayName()
    {
        return STATUS_CURRENT_SUPERVISOR;
    }
}
