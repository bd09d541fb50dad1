package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;

import java.util.Collections;

/**
 * Supervise indicators scenario : class for supervising current state of device.
 *
 */
public abstract class SupervisionIndicatorsScenario extends SupervisionModuleScenario
{

    private static final long serialVersionUID = -1940863983009279854L;

    /**
     * Constructor.
     * 
     * @param descriptionKey the description key of the scenario
     */
    public SupervisionIndicatorsScenario(String descriptionKey)
    {
        super(descriptionKey);
    }

    /**
     * Returns the columns to display in the view.
     * @return the columns to display in the view
     */
    protected abstract String[] getIndicColumns();

    /**
     * Specific select scenario.
     */
    @Override
    protected void doSelectionImpl() throws Exception
    {
        // get supervision screen
        SupervisionScreen<?> display = (SupervisionScreen<?>) getDisplayScreen();
        
     // creates user profile if doesn't exist
        if (!display.getDefinedProfilesNames().contains(getDescriptionKey()))
        {
        	// A profile already saved under the description key is kept, so changing these columns
        	// only affects users who have no saved profile yet.
        	display.setCvUP(getColumnViewUserProfile()); 
        }
        
        // Unlike the status and alarm scenarios, no FDP is built here, so the current filter is
        // sent as it stands.
        display.notifyCurrentFDPChanged(getFdp());
        display.notifyTreeSelectionChanged(Collections.singletonList(display.getHost().getTreeNode()));

    }

    private ColumnViewUserProfile getColumnViewUserProfile()
	{
		return new ColumnViewUserProfile(getIndicColumns());
	}
    
    @Override
    protected String getSupervisorDisplayName()
    {
    	return INDICATOR_SUPERVISOR;
    }


}
