/*
 * A filter panel where the user picks a start and an end moment, which it turns into a time-slot
 * filter for queries. The two date-and-time editors hold its only state, and getFdp, getSummary
 * and getUserProfile all read them. Each of these three reacts differently to an unparsable date,
 * as noted on each. The inherited active flag decides whether a filter or summary is produced at
 * all, and setSelectionActive enables or greys out the controls to match.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.PkfTimeSlotFDP;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TimeFilterPanel extends ActiveFilterPanel<TimeFilterUserProfile> {

    private static final long serialVersionUID = 3258408426475632951L;

    /**
     * Message keys for the panel title, the summary category and the two connecting words shown
     * between the dates.
     */
    private static final String IDI18N_TIME_TYPE    = "filter.time";
    private static final String IDI18N_TIME_CATEGORY= "filter.time.category";
    private static final String IDI18N_TIME_BETWEEN = "filter.time.between";
    private static final String IDI18N_TIME_AND     = "filter.time.and";
    /**
     * Error text and its dialog title, shown when an editor holds an invalid date.
     */
    public static final String IDI18N_PERIOD_ERROR  = "filter.period.error";
    public static final String IDI18N_ERROR         = "filter.error.title";

    private JLabel              m_beweenLabel   = null;
    private JLabel              m_andLabel      = null;

    private JDateAndTimeEditor  m_dateTo        = null;
    private JDateAndTimeEditor  m_dateFrom      = null;

    public TimeFilterPanel(TranslatableBundle translatableBundle){
        this(translatableBundle, new TimeFilterUserProfile());
    }

    /**
     * Both editors start at the current time truncated to the minute; for example 14:37:52.418
     * becomes 14:37:00.000. Only the profile's active flag is applied here, and its dates are
     * applied by setUserProfile. The labels and editors sit in one row placed at the LINE_END
     * position.
     */
    public TimeFilterPanel(TranslatableBundle translatableBundle, TimeFilterUserProfile userProfile) {
        super(translatableBundle, translatableBundle.getMessage(IDI18N_TIME_TYPE));
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        m_dateFrom = new JDateAndTimeEditor(DateFormat.MEDIUM);
        m_dateFrom.setDate(cal.getTime());

        m_dateTo = new JDateAndTimeEditor(DateFormat.MEDIUM);
        m_dateTo.setDate(cal.getTime());

        m_beweenLabel = new JLabel(getTranslatableBundle().getMessage(IDI18N_TIME_BETWEEN));
        m_andLabel = new JLabel(getTranslatableBundle().getMessage(IDI18N_TIME_AND));

        JPanel east = new JPanel();
        east.add(m_beweenLabel);
        east.add(m_dateFrom);
        east.add(m_andLabel);
        east.add(m_dateTo);

        setActive(userProfile.isActive());
        add(east, BorderLayout.LINE_END);
    }

    /**
     * Returns null in two cases. If the panel is inactive, nothing else happens. If an editor
     * holds an invalid date, an error dialog is shown first. Otherwise the slot runs from the from
     * editor to the to editor, and their order is not checked here.
     */
    @Override
    public IFdp getFdp() {
        if (!isActive()) {
            return null;
        }

        try {
            return new PkfTimeSlotFDP(getFromDate(), getToDate());
        } catch (InvalidDateException ide) {
            JOptionPane.showMessageDialog(null, getTranslatableBundle().getMessage(IDI18N_PERIOD_ERROR), getTranslatableBundle().getMessage(IDI18N_ERROR), JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    @Override
    public String getSummaryCategory() {
        return getTranslatableBundle().getMessage(IDI18N_TIME_CATEGORY);
    }

    /**
     * Produces nothing when inactive. When active it yields four entries: the "between" word, the
     * start time, the "and" word and the end time. The times use a time-only format in the default
     * locale, so the calendar day is not shown. Any failure clears the partial list and leaves the
     * single error message, for example when the end date is invalid after the start was already
     * added.
     */
    @Override
    public Collection<String> getSummary() {
        Collection<String> displays = new ArrayList<String>();
        if ( isActive()){
            try {

                DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, JComponent.getDefaultLocale());

                displays.add(getTranslatableBundle().getMessage(IDI18N_TIME_BETWEEN));
                displays.add(df.format(getFromDate()));

                displays.add(getTranslatableBundle().getMessage(IDI18N_TIME_AND));
                displays.add(df.format(getToDate()));
            }
            catch ( Exception e )
            {
                displays.clear();
                displays.add(getTranslatableBundle().getMessage(IDI18N_PERIOD_ERROR));
            }
         }
        return displays;
    }

    /**
     * If either editor holds an invalid date, it shows the error dialog and returns null.
     * Otherwise it returns a new profile with the current active flag and both dates.
     */
    @Override
    public TimeFilterUserProfile getUserProfile() {
        TimeFilterUserProfile userProfile = null;
        try
        {
            userProfile = new TimeFilterUserProfile(isActive(), m_dateFrom.getDate(), m_dateTo.getDate());
        }
        catch ( InvalidDateException e )
        {
            JOptionPane.showMessageDialog(null, getTranslatableBundle().getMessage(IDI18N_PERIOD_ERROR), getTranslatableBundle().getMessage(IDI18N_ERROR), JOptionPane.ERROR_MESSAGE);
        }
        return userProfile;
    }

    /**
     * Expects a non-null profile; it applies the profile's active flag and puts both of its dates
     * into the editors.
     */
    @Override
    public void setUserProfile(TimeFilterUserProfile userProfile) {
        setActive(userProfile.isActive());
        m_dateFrom.setDate(userProfile.getDateFrom());
        m_dateTo.setDate(userProfile.getDateTo());
    }

    /**
     * Enables or disables both editors and both labels together.
     */
    @Override
    protected void setSelectionActive(boolean active) {
        m_dateFrom.setEnabled(active);
        m_dateTo.setEnabled(active);
        m_beweenLabel.setEnabled(active);
        m_andLabel.setEnabled(active);
    }

    /**
     * the start date for the query
     *
     * @return start date
     * @throws InvalidDateException
     */
    public Date getFromDate() throws InvalidDateException {
        return  m_dateFrom.getDate();
    }

    /**
     * the end date for the query
     *
     * @return end date
     * @throws InvalidDateException
     */
    public Date getToDate() throws InvalidDateException {
        return  m_dateTo.getDate();
    }

    /**
     * set the start date of the time filter dialog
     *
     * @param iDate start date of the time filter dialog
     */
    public void setFromDate(Date iDate) {
        m_dateFrom.setDate(iDate);
    }

    /**
     * set the end date of the time filter dialog
     *
     * @param iDate end date of the time filter dialog
     */
    public void setToDate(Date iDate) {
        m_dateTo.setDate(iDate);

    }
}
