/*
 * Supervision status scenario that passes its description key to the superclass and reports a
 * single handled category, the one of SystemStatus, under the status history supervisor.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.SystemStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Status scenario limited to system statuses.
 */
public class AnalyzeSystemTasks extends SupervisionStatusScenario {


	private static final long serialVersionUID = 7738489820894175403L;

	private static final String DESCRIPTION_KEY = "analyzeSystemTasks";

	public AnalyzeSystemTasks()
	{	super(DESCRIPTION_KEY);
	}

	/**
	 * Builds a new one-element list on each call, so a caller changing it does not affect later
	 * calls.
	 */
	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		List<Integer> handledEventCategories = new ArrayList<Integer>();
		// The id is read from a new SystemStatus instance, so it tracks that class's category id.
		handledEventCategories.add(new SystemStatus().getCatId());
		return handledEventCategories;
	}

	/**
	 * @return the name of the status history supervisor.
	 */
	protected String getSupervisorDisplayName()
	{	return STATUS_HISTO_SUPERVISOR;
	} 

}
