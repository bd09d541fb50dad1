package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.DefectStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Status scenario limited to defect statuses.
 */
public class AnalyzePreventiveTasks extends SupervisionStatusScenario {

	private static final long serialVersionUID = 7325400861676992025L;

	private static final String DESCRIPTION_KEY = "analyzePreventiveTasks";

	public AnalyzePreventiveTasks()
	{	super(DESCRIPTION_KEY);
	}

	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		List<Integer> handledEventCategories = new ArrayList<Integer>();
		// Like the enforcement and system scenarios, this adds a category id rather than a
		// status type id.
		handledEventCategories.add(new DefectStatus().getCatId());
		return handledEventCategories;
	}

	/**
	 * @return the name of the status history supervisor.
	 */
	protected String getSupervisorDisplayName()
	{	return STATUS_HISTO_SUPERVISOR;
	} 


}
