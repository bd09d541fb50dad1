/*
 * Sets up a status supervision scenario limited to the failure status category, read through the
 * status history supervisor.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.FailureStatus;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeUrgentTasks extends SupervisionStatusScenario {

	private static final long serialVersionUID = 417312959189838124L;

	private static final String DESCRIPTION_KEY = "analyzeUrgentTasks";

	public AnalyzeUrgentTasks()
	{	super(DESCRIPTION_KEY);
	}

	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		List<Integer> handledEventCategories = new ArrayList<Integer>();
		// The id is read from a new FailureStatus instance, so it always matches that class's
		// category id.
		handledEventCategories.add(new FailureStatus().getCatId());
		return handledEventCategories;
	}

	/**
	 * @return the name of the status history supervisor.
	 */
	protected String getSupervisorDisplayName()
	{	return STATUS_HISTO_SUPERVISOR;
	} 

}
