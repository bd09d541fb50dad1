/*
 * Status supervision filter frame that adds an event-status filter panel to the two date filters
 * inherited from its superclass. initCategoryFilters creates the panel and must run before
 * initSpecificFiltersPanels places it in the center of the filters panel, or a null field would be
 * added. While the panel is active, getSpecificStateSummary adds its status-type filter to the OR
 * composite and appends readable category and type text. getUserProfilData captures the panel's
 * state and rescueSpecificFilters restores it.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.StatusSupervisionScreen;

import java.awt.BorderLayout;

/**
 * - Frame containing the status panel filters (Category/Type, ...)
 */
public class ModifyStatusFiltersFrame extends ModifySupervisorFiltersFrame<StatusSupervisionScreen>
{
	private static final long serialVersionUID = -7594373255143721807L;

	// i18n :

	private static final String IDI18N_FILTER_STATUS_TITLE = "filter.category.title";

	// Event status filter - Elements :
	private EventStatusCategoryFilterPanel m_eventStatusFilterPanel;

	public ModifyStatusFiltersFrame(
		String 						title,
		TranslatableBundle 			translatableBundle,
		StatusSupervisionScreen 	host, 
		String 						idProfileKey
	)
	{
		super(title, translatableBundle, host, idProfileKey);
	}

	protected void initSpecificFiltersPanels()
	{	
		getFiltersPanel().add(this.m_eventStatusFilterPanel, BorderLayout.CENTER);
	}

	protected void initCategoryFilters()
	{
		// event status type filter panel - content :
		String statusTypeTitle = getTranslatableBundle().getMessage(IDI18N_FILTER_STATUS_TITLE);
		
		//------- Status Filter Panel --------//
		this.m_eventStatusFilterPanel =  new EventStatusCategoryFilterPanel(getSupervisorDisplay(), statusTypeTitle, getTranslatableBundle());
	}

	/**
	 * This method only acts while the status panel is active. It adds to orFdp, appends to
	 * categorySummary, and returns stateSummary unchanged. For example, a category summary "A" and
	 * a type summary "B" produce "A, B". An empty category summary with "B" produces just "B",
	 * with no leading comma.
	 */
	protected StringBuffer getSpecificStateSummary(CompositeFdp andFdp, CompositeFdp orFdp, StringBuffer stateSummary, StringBuffer categorySummary)
	{
		// -- Status filter --
		if (this.m_eventStatusFilterPanel.isActive())
		{
		    orFdp.addFdp(this.m_eventStatusFilterPanel.getStatusTypeFDP());
		    categorySummary.append(this.m_eventStatusFilterPanel.getCategoryFilterSummary());
			if (!this.m_eventStatusFilterPanel.getTypeFilterSummary().equals(""))
			{
				if (!this.m_eventStatusFilterPanel.getCategoryFilterSummary().equals(""))
					categorySummary.append(", ");
				categorySummary.append(this.m_eventStatusFilterPanel.getTypeFilterSummary());
			}
		}
		return stateSummary;
	}

	protected SupervisorFilterUserProfile getUserProfilData()
	{
		SupervisorFilterUserProfile userProfil = new SupervisorFilterUserProfile();
		
		userProfil.setStatusTypeFilterIsActive(this.m_eventStatusFilterPanel.isActive());
		// A new StatusTypeFDP is built from the filtered types, so the profile never holds the
		// panel's own FDP instance.
		userProfil.setStatusTypeFilter(new StatusTypeFDP(this.m_eventStatusFilterPanel.getStatusTypeFDP().getFilteredStatusTypes()));
		
		return userProfil;
		
	}
	
	protected void rescueSpecificFilters(SupervisorFilterUserProfile userProfil)
	{
		// Restores the active flag first, then the filtered status types.
		this.m_eventStatusFilterPanel.setActive(userProfil.getStatusTypeFilterIsActive());
		this.m_eventStatusFilterPanel.setEventTypeFDP(userProfil.getStatusTypeFilter());
	}
}
