/*
 * Panel that combines a date field with a calendar popup button, or a time field, or both, chosen
 * by a type constant, and merges them into a single Date. The constants are ordered so that types
 * up to DATE_AND_TIME build the date field, button and calendar dialog, and types from
 * DATE_AND_TIME up build the time field; DATE_AND_TIME gets both. setEnabled and setDate use the
 * same comparisons, so they touch only the widgets that exist. Every edit in either field, and
 * every date applied from the calendar, notifies the registered DateListeners.
 */
package com.lordevik.tt.cmmtool.gui.common.dateAndTime;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JLocalizedCalendar;
import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;
import com.lordevik.tt.genSrv.Components.Utilities.JPVTimeEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class JDateAndTimeEditor extends JPanel {

    private JDialog m_popupDial;

    private CalendarListener m_calendarListener;

    private int m_type;

    public static final int DATE_ONLY = 0;

    public static final int DATE_AND_TIME = 1;

    public static final int TIME_ONLY = 2;

    public static final int TIME_ONLY_EPOCH = 3;

    private JButton m_calButton;

    private JLocalizedCalendar m_jCal;

    private JPVDateEx m_jDate;

    private JPVTimeEx m_jTime;

    /**
     * Raw list of DateListener objects, notified in the order added; a listener added twice is
     * notified twice.
     */
    private List m_dateListeners;

    public JDateAndTimeEditor() {
        this(DATE_AND_TIME);
    }

    public JDateAndTimeEditor(int type) {
        super();
        m_type = type;
        m_dateListeners = new ArrayList();
        // Components not built for the type stay null, so any code that touches them must test
        // m_type the same way.
        if (type <= DATE_AND_TIME) {
            TranslatableBundle tb = new TranslatableBundle(this);
            m_calButton = tb.translate(new JButton("calendarButton"));
            m_calButton.setRolloverIcon(tb.getIcon("rollOverCalendarButton"));
            m_calButton.setRolloverEnabled(true);
            m_calButton.setBorder(BorderFactory.createEmptyBorder());
            m_calendarListener = new CalendarListener();
            m_calButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setCalendarVisible(true);

                }
            });
            add(m_calButton);

            m_jCal = new JLocalizedCalendar();
            m_jCal.addActionListener(m_calendarListener);

            // The dialog is modal, so setVisible(true) in setCalendarVisible blocks until the
            // calendar listener hides it.
            m_popupDial = new JDialog(MainFrame.getMainFrame(), true);
            m_popupDial.getContentPane().add(m_jCal);
            m_popupDial.setResizable(false);
            m_popupDial.setTitle(tb.getMessage("chooseDate"));
            m_popupDial.pack();

            m_jDate = new JPVDateEx();
            m_jDate.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    fireDateChanged();

                }
            });
            m_jDate.addTextListener(new TextListener() {

                public void textValueChanged(TextEvent e) {
                    fireDateChanged();
                }
            });
            add(m_jDate);
        }

        if (type >= DATE_AND_TIME) {
            m_jTime = new JPVTimeEx();
            m_jTime.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    fireDateChanged();
                }
            });
            m_jTime.addTextListener(new TextListener() {

                public void textValueChanged(TextEvent e) {
                    fireDateChanged();
                }
            });
            add(m_jTime);
        }
    }

    private void setCalendarVisible(boolean isVisible) {
        if (isVisible) {
            Point p = m_calButton.getLocationOnScreen();
            // Places the dialog just below the button's bottom-left corner, in screen coordinates.
            m_popupDial.setLocation(p.x, p.y + m_calButton.getHeight());
            m_popupDial.setVisible(true);
        } else {
            m_popupDial.setVisible(false);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (m_type <= DATE_AND_TIME) {
            m_calButton.setEnabled(enabled);
            m_jDate.setEnabled(enabled);
        }
        if (m_type >= DATE_AND_TIME) {
            m_jTime.setEnabled(enabled);
        }
    }

    /**
     * Throws InvalidDateException whenever a field it needs returns null.
     */
    public Date getDate() throws InvalidDateException {
        if (m_type == DATE_ONLY) {
            Date date = m_jDate.getDate();
            if (date == null) {
                throw new InvalidDateException();
            }
            return date;
        }

        // cal1 supplies the day and cal2 only the time of day; hour, minute and second are copied
        // from cal2, while the milliseconds stay those of cal1.
        Calendar cal1 = Calendar.getInstance();

        if (m_type == TIME_ONLY_EPOCH) {
            // Clearing every field makes the result the entered time on the Calendar epoch day.
            cal1.clear();
        } else if (m_type == TIME_ONLY) {
            // The current day is used, so a time field reading 14:30:05 yields today at 14:30:05,
            // keeping the current milliseconds.
            cal1.setTime(new Date());
        } else {
            Date date = m_jDate.getDate();
            if (date == null) {
                throw new InvalidDateException();
            }
            cal1.setTime(date);
        }

        Calendar cal2 = Calendar.getInstance();
        Date time = m_jTime.getTime();
        if (time == null) {
            throw new InvalidDateException();
        }

        cal2.setTime(time);
        cal1.set(Calendar.HOUR_OF_DAY, cal2.get(Calendar.HOUR_OF_DAY));
        cal1.set(Calendar.MINUTE, cal2.get(Calendar.MINUTE));
        cal1.set(Calendar.SECOND, cal2.get(Calendar.SECOND));

        return cal1.getTime();
    }

    public void setDate(Date date) {
        if (m_type <= DATE_AND_TIME) {
            m_jDate.setDate(date);
            // The same Date is also marked as selected in the calendar, and whenever a time field
            // exists it receives this Date as well.
            m_jCal.addSelDate(date);
        }
        if (m_type >= DATE_AND_TIME) {
            m_jTime.setTime(date);
        }
    }

    private void fireDateChanged() {
        for (Iterator iter = m_dateListeners.iterator(); iter.hasNext();) {
            DateListener dateListener = (DateListener) iter.next();
            dateListener.dateChanged();
        }
    }

    public void addDateListener(DateListener dateListener) {
        m_dateListeners.add(dateListener);
    }

    /**
     * Falls back to a fixed message when getDate throws.
     */
    public String toString() {
        try {
            return getDate().toString();
        } catch (InvalidDateException e) {
            return "Invalid date";
        }
    }

    /**
     * Reacts to action events from the calendar according to the event's modifier value.
     */
    private class CalendarListener implements ActionListener {

        /**
         * Gère le calendrier
         */
        public void actionPerformed(ActionEvent e) {
            // The first two cases copy the calendar selection into the date field and notify
            // listeners, then fall through to the third case, which only closes the dialog; any
            // other value leaves the dialog open.
            switch (e.getModifiers()) {

                case 134217728:
                case 268435456:
                    // apply the selected date, then close the calendar
                    m_jDate.setDate(m_jCal.getSelDate());
                    fireDateChanged();

                case 536870912:
                    setCalendarVisible(false);
                    break;
                default:
                    break;
            }
        }
    }
}
