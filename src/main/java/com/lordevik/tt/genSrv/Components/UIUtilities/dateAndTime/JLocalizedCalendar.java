/*
 * Shows one month as a seven-column grid: weekday names, blank cells up to the first day, then one
 * button per day. The arrow buttons move the shown month and rebuild the grid. m_month is kept on
 * the first day of the shown month, and refresh relies on that to count the leading blanks.
 * Clicking a day stores that date as the selection and notifies the listeners. The grid marks the
 * selection only when it is next rebuilt.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Month calendar in the default locale, to pick a date. Choosing a day notifies the action
 * listeners with the modifiers {@link #DATE_SELECTED}; the close button with {@link #CLOSED}.
 */
public class JLocalizedCalendar extends JPanel
{
    private static final long serialVersionUID = 1L;

    /** Modifiers of the event sent when a day is chosen. */
    public static final int DATE_SELECTED = 268435456;

    /** Modifiers of the event sent when the calendar is closed without choosing. */
    public static final int CLOSED = 536870912;

    private final List<ActionListener> m_listeners = new ArrayList<ActionListener>();

    /**
     * Stays on the first of the shown month; the arrows add or subtract one month from it.
     */
    private final Calendar m_month = Calendar.getInstance();

    private Date m_selDate;

    private final JLabel m_title = new JLabel("", SwingConstants.CENTER);

    private final JPanel m_days = new JPanel(new GridLayout(0, 7));

    public JLocalizedCalendar()
    {
        super(new BorderLayout());
        JPanel north = new JPanel(new BorderLayout());
        JButton previous = new JButton("<");
        previous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_month.add(Calendar.MONTH, -1);
                refresh();
            }
        });
        JButton next = new JButton(">");
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_month.add(Calendar.MONTH, 1);
                refresh();
            }
        });
        north.add(previous, BorderLayout.LINE_START);
        north.add(m_title, BorderLayout.CENTER);
        north.add(next, BorderLayout.LINE_END);
        JButton close = new JButton("X");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fire(CLOSED);
            }
        });
        add(north, BorderLayout.PAGE_START);
        add(m_days, BorderLayout.CENTER);
        add(close, BorderLayout.PAGE_END);
        // Must come before the first refresh, since the blank-cell count is taken from this
        // calendar's own day of week.
        m_month.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    public void addActionListener(ActionListener listener)
    {
        m_listeners.add(listener);
    }

    /** Selects the date and shows its month. */
    public void addSelDate(Date date)
    {
        m_selDate = date;
        if (date != null)
        {
            // Jumps to the date's month. A null date keeps the shown month and only clears the
            // selection.
            m_month.setTime(date);
            m_month.set(Calendar.DAY_OF_MONTH, 1);
        }
        refresh();
    }

    public Date getSelDate()
    {
        return m_selDate;
    }

    private void fire(int modifiers)
    {
        ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "", modifiers);
        // Listeners are called from a copy, so one may add another listener while handling the
        // event.
        for (ActionListener l : new ArrayList<ActionListener>(m_listeners))
        {
            l.actionPerformed(ev);
        }
    }

    private void refresh()
    {
        m_title.setText(new SimpleDateFormat("MMMM yyyy").format(m_month.getTime()));
        m_days.removeAll();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int first = m_month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++)
        {
            // getShortWeekdays is indexed 1 to 7 with Sunday at 1, so the names are rotated to
            // start at the locale's first day; e.g. with first=2 (Monday), i=0 gives index 2 and
            // i=6 gives (1+6)%7+1=1, Sunday.
            m_days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
        }
        Calendar day = (Calendar) m_month.clone();
        // Number of blanks before day 1; e.g. a month starting on a Wednesday (4) with Monday
        // first (2) gives (4-2+7)%7=2 blanks.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < offset; i++)
        {
            m_days.add(new JLabel());
        }
        int max = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++)
        {
            // Only the clone moves from day to day, so m_month stays on the first. Each button
            // keeps its own Date for its listener.
            day.set(Calendar.DAY_OF_MONTH, d);
            final Date date = day.getTime();
            JButton button = new JButton(String.valueOf(d));
            button.setSelected(m_selDate != null && sameDay(date, m_selDate));
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The grid is not rebuilt here, so the clicked button is only marked after the
                    // next refresh.
                    m_selDate = date;
                    fire(DATE_SELECTED);
                }
            });
            m_days.add(button);
        }
        revalidate();
        repaint();
    }

    /**
     * Compares year and day of year in the default calendar, so the times of day are ignored.
     */
    private static boolean sameDay(Date d1, Date d2)
    {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
            && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
