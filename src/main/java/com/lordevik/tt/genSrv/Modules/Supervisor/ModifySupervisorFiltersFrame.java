/*
 * Abstract base for supervision filter frames that owns two date-range panels, one for received
 * dates and one for emitted dates. initDateFilterPanels creates both panels, and every other
 * method here dereferences them, so it must run first. getSpecificDateSummary turns each active
 * panel into a date-range FDP added to the AND composite and into a line of summary text.
 * saveDateProfileData stores a four-slot array under a profile name, and applyDateUserProfile
 * reads the two date slots of such an array back into the panels.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DateEmittedFDP;
import com.lordevik.tt.genSrv.Components.filter.DateReceivedFDP;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullUserProfile;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JPanel;

/**
 * - Abstract Frame containing the common supervisors panel filters (i.e. those
 * with 2 dates (received + emitted)
 */
public abstract class ModifySupervisorFiltersFrame<T extends SupervisionScreen<?>>
    extends ModifyFiltersFrame<T>
{

    // Date filters - Elements :
    private DateFullFilterPanel m_dateReceivedFilterPanel;
    private DateFullFilterPanel m_dateEmittedFilterPanel;

    // -------------------------------------------------------------- CONSTANTS

    // i18n :
    private static final String IDI18N_FILTER_DATE_RECEIVED_TITLE = "filter.date.received.title";
    private static final String IDI18N_FILTER_DATE_EMITTED_TITLE = "filter.date.emitted.title";

    /**
     * Creates a new instance of ModifySupervisorFiltersFrame
     */
    public ModifySupervisorFiltersFrame(
        String                      title, 
        TranslatableBundle          translatableBundle, 
        T                           host,
        String                      idProfileKey
    )
    {
        super        (
                        title,
                        translatableBundle,
                        host,
                        idProfileKey
                     );
    }

    /**
     * The emitted range is handled before the received range, and both are ANDed, so an item must
     * fall inside every active range. With both panels active the summary reads "emitted-title :
     * from -> to", a newline, then "received-title : from -> to". With only one active there is no
     * newline. With neither active, nothing is added.
     */
    protected void getSpecificDateSummary(
        CompositeFdp andFdp,
        StringBuffer dateSummary, 
        DateAndTimeFormatter dateFormatter)
        throws InvalidDateException
    {
        if (this.m_dateEmittedFilterPanel.isActive())
        {
            DateRangeFdp de = 
                new DateEmittedFDP(
                    this.m_dateEmittedFilterPanel.getFromDate(), 
                    this.m_dateEmittedFilterPanel.getToDate());
            
            dateSummary.append(getTranslatableBundle().getMessage(IDI18N_FILTER_DATE_EMITTED_TITLE));
            dateSummary.append(" : ");
            dateSummary.append(dateFormatter.formatDateAndTime(this.m_dateEmittedFilterPanel.getFromDate()));
            dateSummary.append(" -> ");
            dateSummary.append(dateFormatter.formatDateAndTime(this.m_dateEmittedFilterPanel.getToDate()));
            // The newline is appended only when a received line will follow, so the summary never
            // ends with a trailing newline.
            if (this.m_dateReceivedFilterPanel.isActive())
                dateSummary.append("\n");
            andFdp.addFdp(de); 
        }
        if (this.m_dateReceivedFilterPanel.isActive())
        {
            DateRangeFdp dr = 
                new DateReceivedFDP(
                    this.m_dateReceivedFilterPanel.getFromDate(),
                    this.m_dateReceivedFilterPanel.getToDate());
            
            dateSummary.append(getTranslatableBundle().getMessage(IDI18N_FILTER_DATE_RECEIVED_TITLE));
            dateSummary.append(" : ");
            dateSummary.append(dateFormatter.formatDateAndTime(this.m_dateReceivedFilterPanel.getFromDate()));
            dateSummary.append(" -> ");
            dateSummary.append(dateFormatter.formatDateAndTime(this.m_dateReceivedFilterPanel.getToDate()));
            andFdp.addFdp(dr);
        }
    }

    /**
     * panel is expected to use BorderLayout: the received panel goes NORTH and the emitted panel
     * goes SOUTH. Both panels start active with to-date type 2, so a fresh frame filters on both
     * date ranges until the user unchecks them.
     */
    protected void initDateFilterPanels(JPanel panel)
    {
        // date filter panel - received (North) :
        String activeText = getTranslatableBundle().getMessage("filter.active");
        
        this.m_dateReceivedFilterPanel =
            new DateFullFilterPanel(
                getTranslatableBundle().getMessage(IDI18N_FILTER_DATE_RECEIVED_TITLE), activeText);
        this.m_dateReceivedFilterPanel.setToDateType(2);
        this.m_dateReceivedFilterPanel.setActive(true);
        panel.add(m_dateReceivedFilterPanel, BorderLayout.NORTH);

        // date filter panel - emitted (South) :
        this.m_dateEmittedFilterPanel =
            new DateFullFilterPanel(
                getTranslatableBundle().getMessage(IDI18N_FILTER_DATE_EMITTED_TITLE),
                activeText);
        this.m_dateEmittedFilterPanel.setToDateType(2);
        this.m_dateEmittedFilterPanel.setActive(true);
        panel.add(this.m_dateEmittedFilterPanel, BorderLayout.SOUTH);
    }

    /**
     * The slot order is fixed: 0 holds the subclass profile, 1 the parent profile, 2 the
     * emitted-date profile and 3 the received-date profile. applyDateUserProfile reads slots 2 and
     * 3 by position, so the order must be kept in step with it.
     */
    public void saveDateProfileData(Map<String,Object> profilesMap, String newProfileName) throws InvalidDateException
    {
        profilesMap.put(newProfileName,new Object [] {getUserProfilData(),getParentUP(),
                                                      m_dateEmittedFilterPanel.getUserProfile(),
                                                      m_dateReceivedFilterPanel.getUserProfile()});
    }

    /**
     * userProfiles needs at least four elements. A null in slot 2 or 3 is replaced by a newly
     * constructed DateFullUserProfile, so the matching panel is always given a profile. A non-null
     * value that is not a DateFullUserProfile fails the cast.
     */
    protected void applyDateUserProfile(Object[] userProfiles)
    {
        DateFullUserProfile emiDateFullUP;

        if (userProfiles[2] == null)
            emiDateFullUP = new DateFullUserProfile();
        else
            emiDateFullUP = (DateFullUserProfile) userProfiles[2];
        m_dateEmittedFilterPanel.setUserProfile(emiDateFullUP);

        DateFullUserProfile recDateFullUP;

        if (userProfiles[3] == null)
            recDateFullUP = new DateFullUserProfile();
        else
            recDateFullUP = (DateFullUserProfile) userProfiles[3];
        m_dateReceivedFilterPanel.setUserProfile(recDateFullUP);
    }

}
