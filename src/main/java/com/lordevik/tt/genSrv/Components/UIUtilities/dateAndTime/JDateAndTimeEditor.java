package com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime;

import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;
import com.lordevik.tt.genSrv.Components.Utilities.JPVDateExMD;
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

import pv.jfcx.JPVDate;
import pv.jfcx.JPVTime;

/**
 * This class is a panel that may contain calendar icon, date editor field and time editor field
 * according to the given construction parameter. It has setter and getter method for retrieving the
 * time in a Date object. It works together with the JLocalizedCalendar class as a complete date
 * editor.<br>
 */
public class JDateAndTimeEditor extends JPanel {
    private static final long serialVersionUID = 1L;

    /* Instances variables */
    private JDialog m_popupDial;

    private CalendarListener m_calendarListener;

    private int m_type;

    /* These are available settings for calendar */
    /**
     * Construction for only display month and day field without year.
     */
    public static final int DAY_MONTH_ONLY = -1;

    /**
     * Construction for only display date field.
     */
    public static final int DATE_ONLY = 0;

    /**
     * Construction for display date, hours, minutes and seconds fields.
     */
    public static final int DATE_AND_TIME = 1;

    /**
     * Construction for only display hours, minutes and seconds fields.
     */
    public static final int TIME_ONLY = 2;

    /**
     * Construction for only display hours, minutes and seconds fields, on a cleared (epoch) date.
     */
    public static final int TIME_ONLY_EPOCH = 3;

    private JButton m_calButton;

    private JLocalizedCalendar m_jCal;

    private JPVDate m_jDate;

    private JPVTime m_jTime;

    private List<DateListener> m_dateListeners;

    /**
     * Builds an editor showing both date and time.
     */
    public JDateAndTimeEditor() {
        this(DATE_AND_TIME);
    }

    /**
     * Basic constructor, to make a date chooser bean by giving int value.
     * 
     * @param type Type can be DAY_MONTH_ONLY, DATE_ONLY, DATE_AND_TIME, TIME_ONLY or
     *            TIME_ONLY_EPOCH.
     */
    public JDateAndTimeEditor(final int type) {
        super();

        m_type = type;
        m_dateListeners = new ArrayList<>();

        // Types up to DATE_AND_TIME get the calendar button and date field; types from
        // DATE_AND_TIME up get the time field. DATE_AND_TIME gets both.
        if (m_type <= DATE_AND_TIME) {
            final TranslatableBundle tb = new TranslatableBundle(this);
            /* Construct the date button */
            m_calButton = tb.translate(new JButton("calendarButton"));
            m_calButton.setRolloverIcon(tb.getIcon("rollOverCalendarButton"));
            m_calButton.setRolloverEnabled(true);
            m_calButton.setBorder(BorderFactory.createEmptyBorder());

            /* Add this button to current panel */
            m_calendarListener = new CalendarListener();

            m_calButton.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    setCalendarVisible(true);
                }
            });
            add(m_calButton);

            /* Construct the JLocalizedCalendar */
            m_jCal = new JLocalizedCalendar();
            m_jCal.addActionListener(m_calendarListener);

            /* Pop up the JLocalizedCalendar when ever the calendar button is pressed */
            m_popupDial = new JDialog(MainFrame.getMainFrame(), true);
            m_popupDial.getContentPane().add(m_jCal);
            m_popupDial.setResizable(false);
            m_popupDial.setTitle(tb.getMessage("chooseDate"));
            m_popupDial.pack();

            /* Construct the date editor */
            if (type == DAY_MONTH_ONLY) {
                /* Add the JDate to current panel */
                m_jDate = new JPVDateExMD();
            } else {
                /* Add the JDate to current panel */
                m_jDate = new JPVDateEx();
            }

            // Both actions and every text edit notify listeners, so one keystroke can fire several
            // events.
            m_jDate.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    fireDateChanged();
                }
            });

            m_jDate.addTextListener(new TextListener() {
                public void textValueChanged(final TextEvent e) {
                    fireDateChanged();
                }
            });

            add(m_jDate);
        }

        if (m_type >= DATE_AND_TIME) {
            /* Add the JTime to current panel */
            m_jTime = new JPVTimeEx();
            m_jTime.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    fireDateChanged();
                }
            });
            
            m_jTime.addTextListener(new TextListener() {
                public void textValueChanged(final TextEvent e) {
                    fireDateChanged();
                }
            });
            add(m_jTime);
        }
    }

    private void setCalendarVisible(final boolean isVisible) {
        if (isVisible) {
            // Places the popup just below the button; the button must be showing on screen or
            // getLocationOnScreen fails.
            final Point p = m_calButton.getLocationOnScreen();
            m_popupDial.setLocation(p.x, p.y + m_calButton.getHeight());
            m_popupDial.setVisible(true);
        } else {
            m_popupDial.setVisible(false);
        }
    }

    /**
     * Set whether the date and time is enabled to use.
     * 
     * @param enabled, boolean value.
     */
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The same type ranges as the constructor guard these calls, because the absent components
        // are null.
        if (m_type <= DATE_AND_TIME) {
            m_calButton.setEnabled(enabled);
            m_jDate.setEnabled(enabled);
        }

        if (m_type >= DATE_AND_TIME) {
            m_jTime.setEnabled(enabled);
        }
    }

    /**
     * The method returns the edited date and time.
     * 
     * @return Return the data as Date type.
     * @throws InvalidDateException If the date entered is invalid.
     */
    public Date getDate() throws InvalidDateException {
        // Date-only types return the date field as it stands, with no time combined.
        if (m_type == DATE_ONLY) {
            final Date date = m_jDate.getDate();
            if (date == null) {
                throw new InvalidDateException();
            }

            return date;
        } else if (m_type == DAY_MONTH_ONLY) {
            final Date date = m_jDate.getDate();
            if (date == null) {
                throw new InvalidDateException();
            }

            return date;
        }
        /* Get the Date part */
        Calendar cal1;
        cal1 = Calendar.getInstance();
        if (m_type == TIME_ONLY_EPOCH) {
            // clear() keeps only the time of day that is set below. For example, 01:30:00 gives 1
            // January 1970 01:30:00 in the default time zone.
            cal1.clear();
        } else if (m_type == TIME_ONLY) {
            // TIME_ONLY puts the entered time on today's date.
            cal1.setTime(new Date());
        } else {
            final Date date = m_jDate.getDate();
            if (date == null) {
                throw new InvalidDateException();
            }

            cal1.setTime(date);
        }

        /* Get the Time part */
        final Calendar cal2 = Calendar.getInstance();
        final Date time = m_jTime.getTime();
        if (time == null) {
            // A missing time is reported as an invalid date, not as InvalidTimeException.
            throw new InvalidDateException();
        }

        cal2.setTime(time);

        /* Combine Date and Time */
        cal1.set(Calendar.HOUR_OF_DAY, cal2.get(Calendar.HOUR_OF_DAY));
        cal1.set(Calendar.MINUTE, cal2.get(Calendar.MINUTE));
        cal1.set(Calendar.SECOND, cal2.get(Calendar.SECOND));
        return cal1.getTime();
    }

    /**
     * Set the display date value to that of the specified date.
     * 
     * @param date The Date object to which the date to be set.
     */
    public void setDate(final Date date) {
        if (m_type <= DATE_AND_TIME) {
            m_jDate.setDate(date);
            // The same date is also selected in the popup calendar so it opens on that date.
            m_jCal.addSelDate(date);
        }

        if (m_type >= DATE_AND_TIME) {
            m_jTime.setTime(date);
        }
    }

    private void fireDateChanged() {
        for (final Iterator<DateListener> iter = m_dateListeners.iterator(); iter.hasNext();) {
            iter.next().dateChanged();
        }
    }

    public void addDateListener(final DateListener dateListener) {
        m_dateListeners.add(dateListener);
    }

    public String toString() {
        String s;
        try {
            s = getDate().toString();
        } catch (InvalidDateException e) {
            s = "Invalid date";
        }

        return s;
    }

    private class CalendarListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            /* The calendar reports its action kind through the event modifiers */
            switch (e.getModifiers()) {
            // These two modifier values mean a date was chosen. Falling through also closes the
            // popup.
            case 134217728:
            case JLocalizedCalendar.DATE_SELECTED:
                /* A date was chosen: copy it to the editor, then close the popup */
                m_jDate.setDate(m_jCal.getSelDate());
                fireDateChanged();
                // no break
            case JLocalizedCalendar.CLOSED:
                setCalendarVisible(false);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Shows or hides the calendar button.
     * @param visible
     */
    public void showDateChooser(final boolean visible) {
        // Only valid for types that have a calendar button; for time-only types m_calButton is
        // null.
        m_calButton.setVisible(visible);
    }
}
