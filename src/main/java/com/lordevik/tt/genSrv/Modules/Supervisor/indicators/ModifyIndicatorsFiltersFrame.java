/*
 * A filter dialog for the indicator supervision screen that fills in the hooks its
 * ModifyFiltersFrame base calls, adding a last-communication date panel and an indicator-state
 * panel. When filters are applied, each active panel adds a condition to the AND composite it is
 * given and pushes its text summary to the supervisor display. Saved profiles are three-slot
 * arrays: the state profile from getUserProfilData, the base's parent profile, and the date
 * panel's profile, which applyDateUserProfile reads back from slot 2. The init methods create both
 * panels, so every other override depends on the base class calling them first.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DateReceivedFDP;
import com.lordevik.tt.genSrv.Components.filter.IndicStateFDP;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullUserProfile;
import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyFiltersFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisorFilterUserProfile;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JPanel;

public class ModifyIndicatorsFiltersFrame extends ModifyFiltersFrame<IndicatorSupervisionScreen>
{
    /*----------- Static Data ----------------------------------------------------------------------------------------*/
    private static final long serialVersionUID = 7715547535323645380L;
    private static final String IDI18N_FILTER_LASTCOM_TITLE="filter.lastcom.title";
    /*----------- Object Data ----------------------------------------------------------------------------------------*/
    /**
     * the filter for last com
     */
    private DateFullFilterPanel             m_lastComDateFilterPanel;
    /**
     * the filter for states of the indicators
     */
    private IndicStateFilterPanel           m_indicStateFilterPanel;

    public ModifyIndicatorsFiltersFrame(String title, TranslatableBundle translatableBundle, IndicatorSupervisionScreen host,
            String idProfileKey)
    {
        super(title, translatableBundle, host, idProfileKey);
    }

    @Override
    protected void applyDateUserProfile(Object[] userProfiles)
    {
        // A null third slot resets the date panel to a fresh default profile; an array shorter
        // than three throws instead.
        m_lastComDateFilterPanel.setUserProfile(userProfiles[2] == null ? new DateFullUserProfile() : (DateFullUserProfile) userProfiles[2]);
    }

    @Override
    protected void getSpecificDateSummary(CompositeFdp andFdp, StringBuffer dateSummary, DateAndTimeFormatter dateFormatter) throws InvalidDateException
    {
        // Only when active, appends "  from -> to" and adds a DateReceivedFDP with the same
        // bounds. The summary is sent to the display either way, so an inactive panel leaves
        // whatever the caller already put in the buffer.
        if (m_lastComDateFilterPanel.isActive())
        {
            dateSummary.append("  ");
            dateSummary.append(dateFormatter.formatDateAndTime(m_lastComDateFilterPanel.getFromDate()));
            dateSummary.append(" -> ");
            dateSummary.append(dateFormatter.formatDateAndTime(m_lastComDateFilterPanel.getToDate()));
            andFdp.addFdp(new DateReceivedFDP(m_lastComDateFilterPanel.getFromDate(), m_lastComDateFilterPanel.getToDate()));
        }
        getSupervisorDisplay().updateCurrentDateFilterSummary(dateSummary.toString());
    }

    @Override
    protected StringBuffer getSpecificStateSummary(CompositeFdp andFdp, CompositeFdp orFdp, StringBuffer stateSummary, StringBuffer categorySummary)
    {
        // Each selected state's message is followed by ", ", including the last one, so selecting
        // A and B gives "  A, B, ". An active panel with nothing selected still adds an
        // IndicStateFDP over an empty collection.
        if (m_indicStateFilterPanel.isActive())
        {
            Object[] sel = m_indicStateFilterPanel.getSelectedObjects();
            Collection<IndicState> filteredIndicStates = new ArrayList<IndicState>();
            stateSummary.append("  ");
            for (int i = 0; i < sel.length; i++)
            {
                // Selections must be IndicState values, or the cast throws ClassCastException.
                IndicState state = (IndicState) sel[i];
                stateSummary.append(state.getMessage());
                stateSummary.append(", ");
                filteredIndicStates.add((IndicState) sel[i]);
            }
            andFdp.addFdp(new IndicStateFDP(filteredIndicStates));
        }
        getSupervisorDisplay().updateCurrentStateFilterSummary(stateSummary.toString());
        return stateSummary;
    }

    @Override
    protected SupervisorFilterUserProfile getUserProfilData()
    {
        // Only the state filter goes into this profile; the date filter is saved separately in the
        // third slot by saveDateProfileData.
        SupervisorFilterUserProfile userProfil = new SupervisorFilterUserProfile();
        userProfil.setIndicStateFilterIsActive(m_indicStateFilterPanel.isActive());
        userProfil.setIndicStateFilter(m_indicStateFilterPanel.getSelectedObjects());

        return userProfil;
    }

    @Override
    protected void initCategoryFilters()
    {
        String title = getTranslatableBundle().getMessage("filter.state.title");
        m_indicStateFilterPanel = new IndicStateFilterPanel(getSupervisorDisplay(), title, getTranslatableBundle());
    }

    @Override
    protected void initDateFilterPanels(JPanel panel)
    {
        m_lastComDateFilterPanel = new DateFullFilterPanel(getTranslatableBundle().getMessage(IDI18N_FILTER_LASTCOM_TITLE), getTranslatableBundle()
                .getMessage("filter.active"));
        // The last-communication filter starts active and sits at the north of the panel the base
        // supplies.
        m_lastComDateFilterPanel.setToDateType(2);
        m_lastComDateFilterPanel.setActive(true);
        panel.add(m_lastComDateFilterPanel, BorderLayout.NORTH);
    }

    @Override
    protected void initSpecificFiltersPanels()
    {
        // Relies on initCategoryFilters having already created the state panel; otherwise null is
        // added.
        getFiltersPanel().add(m_indicStateFilterPanel, BorderLayout.CENTER);
    }

    @Override
    protected void rescueSpecificFilters(SupervisorFilterUserProfile userProfil)
    {
        // Restores exactly what getUserProfilData saved: the active flag and the selected states.
        m_indicStateFilterPanel.setActive(userProfil.getIndicStateFilterIsActive());
        m_indicStateFilterPanel.setSelectedObjects(userProfil.getIndicStateFilter());
    }

    @Override
    public void saveDateProfileData(Map<String, Object> profilesMap, String newProfileName)
    {
        // Slot order matters: applyDateUserProfile reads slot 2 as the date profile.
        profilesMap.put(newProfileName, new Object[] { getUserProfilData(), getParentUP(), m_lastComDateFilterPanel.getUserProfile() });
    } 
}
