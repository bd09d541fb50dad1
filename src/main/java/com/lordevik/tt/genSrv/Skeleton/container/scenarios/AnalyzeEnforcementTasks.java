package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.HighEnforcementStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Status scenario limited to a single status category, the high enforcement one.
 */
public class AnalyzeEnforcementTasks extends SupervisionStatusScenario {

	private static final long serialVersionUID = -2798388530344128933L;

	private static final String DESCRIPTION_KEY = "analyzeEnforcementTasks";

	public AnalyzeEnforcementTasks()
	{	super(DESCRIPTION_KEY);
	}

	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		List<Integer> handledEventCategories = new ArrayList<Integer>();
		// The id is taken from a fresh status instance, so it always follows that class's category id
		// instead of a copied constant.
		handledEventCategories.add(new HighEnforcementStatus().getCatId());
		return handledEventCategories;
	}

	/**
	 * @return the name of the status history supervisor.
	 */
	protected String getSupervisorDisplayName()
	{	return STATUS_HISTO_SUPERVISOR;
	} 

}
