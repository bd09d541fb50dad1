/*
 * Alarm-screen form of ModifySupervisorFiltersFrame that adds a state filter panel and an
 * event-type filter panel. initCategoryFilters creates both panels, and initSpecificFiltersPanels
 * adds them to the filters panel, so creation must come first. getSpecificStateSummary turns each
 * active panel into a filter in the given AND or OR composite and into summary text.
 * getUserProfilData saves the panels' active flags and selections into a
 * SupervisorFilterUserProfile, and rescueSpecificFilters restores them.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.EventStateFDP;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.AlarmSupervisionScreen;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

public class ModifyAlarmFiltersFrame extends
		ModifySupervisorFiltersFrame<AlarmSupervisionScreen> {

	private static final long serialVersionUID = -3563408506357760592L;
	
	private static final String IDI18N_FILTER_CATEGORY_TITLE =  "filter.category.title"; //$NON-NLS-1$
	private StateCategoryFilterPanel m_stateFilterPanel;
	private EventTypeCategoryFilterPanel m_eventTypeFilterPanel;

	public ModifyAlarmFiltersFrame(String title,
			TranslatableBundle translatableBundle, AlarmSupervisionScreen host,
			String idProfileKey) {
		super(title, translatableBundle, host, idProfileKey);
	}

	@Override
	protected void initSpecificFiltersPanels() {
		// The state panel goes on the trailing side, which is the right in a left-to-right layout,
		// and the event-type panel fills the centre.
		getFiltersPanel().add(m_stateFilterPanel, BorderLayout.AFTER_LINE_ENDS);
		getFiltersPanel().add(m_eventTypeFilterPanel, BorderLayout.CENTER);
	}

	@Override
	protected  void initCategoryFilters() {
		String stateTitle = getTranslatableBundle().getMessage( "filter.state.title");//$NON-NLS-1$
		m_stateFilterPanel = new StateCategoryFilterPanel(getSupervisorDisplay(),
				stateTitle, getTranslatableBundle());

		// Create the category filter panel
		String eventTypeTitle = (getTranslatableBundle().getMessage(
				IDI18N_FILTER_CATEGORY_TITLE));
		m_eventTypeFilterPanel = new EventTypeCategoryFilterPanel(
				getSupervisorDisplay(), eventTypeTitle,
				getTranslatableBundle());
	}

	@Override
	protected StringBuffer getSpecificStateSummary(CompositeFdp andFdp,
			CompositeFdp orFdp, StringBuffer stateSummary,
			StringBuffer categorySummary) {
		// Only an active panel adds a filter or summary text.
		if (m_stateFilterPanel.isActive()) {
			Object[] sel = m_stateFilterPanel.getSelectedObjects();
			Collection<EventState> filteredEventStates = new ArrayList<EventState>();
			for(int i=0; i<sel.length; i++) {	
				EventState eventState = (EventState) sel[i];
				stateSummary.append(m_stateFilterPanel.getEventStateTranslation(eventState));
				stateSummary.append(", ");//$NON-NLS-1$
				filteredEventStates.add(eventState);
			}
			// The selected states are ANDed with the other filters.
			andFdp.addFdp(new EventStateFDP(filteredEventStates));
			// Removes the trailing separator: states X and Y give "X, Y, " and then "X, Y". A new
			// buffer replaces the old one, so callers see the trimmed text only through the return
			// value.
			if (sel.length > 0)
				stateSummary = new StringBuffer(stateSummary.substring(0, stateSummary.length()-2));
		}
		if (m_eventTypeFilterPanel.isActive()) {
			// The event-type filter goes into the OR composite.
			orFdp.addFdp(m_eventTypeFilterPanel.getEventTypeFDP());
			categorySummary.append(m_eventTypeFilterPanel.getCategoryFilterSummary());
			// A separator is added only when both summaries are non-empty: category "A" and type
			// "B" give "A, B", while an empty category with type "B" gives "B".
			if(!(m_eventTypeFilterPanel.getTypeFilterSummary().equals(""))) {
				if(!(m_eventTypeFilterPanel.getCategoryFilterSummary().equals("")))
					categorySummary.append(", ");
				categorySummary.append(m_eventTypeFilterPanel.getTypeFilterSummary());
			}
		}
		return stateSummary;
	}

	@Override
	protected SupervisorFilterUserProfile getUserProfilData() {
		SupervisorFilterUserProfile userProfil = new SupervisorFilterUserProfile();
		userProfil.setEventTypeFilterIsActive(m_eventTypeFilterPanel.isActive());
		// Stores a new EventTypeFDP built from the panel's filtered types, distinct from the
		// object the panel edits.
		userProfil.setEventTypeFilter(new EventTypeFDP(m_eventTypeFilterPanel.getEventTypeFDP().getFilteredEventTypes()));
		userProfil.setStateFilterIsActive(m_stateFilterPanel.isActive());
		userProfil.setStateFilter(m_stateFilterPanel.getSelectedObjects());
		return userProfil;
	}

	@Override
	protected void rescueSpecificFilters(SupervisorFilterUserProfile userProfil) {
		// setActive also updates each panel's check box, so the restored state is visible.
		m_eventTypeFilterPanel.setActive(userProfil.getEventTypeFilterIsActive());
		m_eventTypeFilterPanel.setEventTypeFDP(userProfil.getEventTypeFilter());
		m_stateFilterPanel.setActive(userProfil.getStateFilterIsActive());
		m_stateFilterPanel.setSelectedObjects(userProfil.getStateFilter());
	}
	

}
