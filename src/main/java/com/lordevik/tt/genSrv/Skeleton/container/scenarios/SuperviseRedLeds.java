/*
 * Supervises current failure status with its own table columns. The status base scenario keeps
 * only the failure category of the server's status-type tree and sends that filter to the
 * current-status screen. Afterwards, a column profile built from three getter names is set unless
 * a profile under the description key already exists.
 */
package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.FailureStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Supervise status scenario : class for supervising current failure status.
 *
 */
public class SuperviseRedLeds extends SupervisionStatusScenario
{
	private static final long serialVersionUID = -3011081435862794771L;
	
	private static final String DESCRIPTION_KEY = "superviseRedLeds";
	
	public SuperviseRedLeds()
	{
	    super(DESCRIPTION_KEY);
	}	

	@Override
	protected List<Integer> getHandledStatusCategoriesIDs()
	{
		// Called from the base constructor before this object's fields are set, so it builds the
		// list from a fresh FailureStatus only.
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
	
	/**
	 * Columns names for the columns to display.
	 * @return the column list
	 */
	protected String[] getIndicColumns()
	{
		String[] indicColumns = new String[]{
			"getDeviceId",
			"getStatusDesc",
			"getStartDateTD"
		};
		
		return indicColumns;
	}
	
	@Override
	protected void doSelectionImpl() throws Exception
	{
        // The base step runs first: it builds the failure filter and notifies the screen before
        // any profile is set.
        super.doSelectionImpl();

		// get supervision screen
        SupervisionScreen<?> display = (SupervisionScreen<?>) getDisplayScreen();

		// creates user profile if doesn't exist
		if (!display.getDefinedProfilesNames().contains(getDescriptionKey()))
		{
			display.setCvUP(getColumnViewUserProfile()); 
		}
	}

	private ColumnViewUserProfile getColumnViewUserProfile()
	{
		return new ColumnViewUserProfile(getIndicColumns());
	}
	

}
